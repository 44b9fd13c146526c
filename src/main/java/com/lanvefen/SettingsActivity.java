/*
 * Builds the settings screen. Four buttons each get a SettingsClickListener with this activity and
 * a different mode number. Two toggles read booleans from XTREAM_PREFS into BooleanHolder objects
 * that are shared with their ToggleClickListener, and updateToggleView renders the on/off text and
 * checkbox icon. The installed version name is shown, or "1.0" if it cannot be read.
 * deleteRecursively is a static helper that removes a file or a directory tree depth-first.
 */
package com.lanvefen;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvefen.mobile.R;

import java.io.File;

import app.core.BaseActivity;
import app.core.BooleanHolder;
import app.core.SettingsClickListener;
import app.core.ToggleClickListener;

public final class SettingsActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // --- BOTÃO VOLTAR ---
        findViewById(R.id.btn_back_settings).setOnClickListener(new SettingsClickListener(this, 0));

        // --- CHANGE PASSWORD ---
        findViewById(R.id.btn_change_password).setOnClickListener(new SettingsClickListener(this, 1));

        // --- CLEAR CACHE ---
        findViewById(R.id.btn_clear_cache).setOnClickListener(new SettingsClickListener(this, 2));

        // --- TOGGLE: AGRUPAR CANAIS ---
        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE);
        // A holder rather than a plain boolean is passed on, so this screen and the listener share
        // one mutable value; the initial state here is rendered inline, not through
        // updateToggleView.
        BooleanHolder groupDuplicates = new BooleanHolder();
        groupDuplicates.value = prefs.getBoolean("GROUP_DUPLICATES", false);
        TextView tvStatus = findViewById(R.id.tv_group_channels_status);
        ImageView ivIcon = findViewById(R.id.iv_group_channels_icon);
        if (groupDuplicates.value) {
            tvStatus.setText("Ativado");
            ivIcon.setImageResource(android.R.drawable.checkbox_on_background);
        } else {
            tvStatus.setText("Desativado");
            ivIcon.setImageResource(android.R.drawable.checkbox_off_background);
        }
        findViewById(R.id.btn_group_channels).setOnClickListener(new ToggleClickListener(groupDuplicates, prefs, this, tvStatus, ivIcon));

        // --- TOGGLE: CANAIS ADULTOS ---
        BooleanHolder showAdult = new BooleanHolder();
        showAdult.value = prefs.getBoolean("SHOW_ADULT_CHANNELS", false);
        TextView tvAdultStatus = findViewById(R.id.tv_adult_channels_status);
        ImageView ivAdultIcon = findViewById(R.id.iv_adult_channels_icon);
        updateToggleView(showAdult, tvAdultStatus, ivAdultIcon);
        // The argument order differs from the grouping toggle, with the activity before prefs;
        // because these are calls to the same class, swapping the order would select a different
        // constructor.
        findViewById(R.id.btn_adult_channels).setOnClickListener(new ToggleClickListener(showAdult, this, prefs, tvAdultStatus, ivAdultIcon));

        // --- CHECK UPDATES ---
        findViewById(R.id.btn_check_updates).setOnClickListener(new SettingsClickListener(this, 3));

        // --- CARREGA VERSÃO REAL ---
        try {
            // Flag 0 requests no extra package details; any exception, such as the package not
            // being found, falls back to showing "1.0".
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version_code)).setText(versionName);
        } catch (Exception e) {
            ((TextView) findViewById(R.id.tv_version_code)).setText("1.0");
        }
    }

    /**
     * Atualiza o texto e o ícone conforme o estado do toggle.
     */
    public static final void updateToggleView(BooleanHolder holder, TextView tv, ImageView iv) {
        if (holder.value) {
            tv.setText("Ativado");
            iv.setImageResource(android.R.drawable.checkbox_on_background);
        } else {
            tv.setText("Desativado");
            iv.setImageResource(android.R.drawable.checkbox_off_background);
        }
    }

    /**
     * Returns true only if everything was deleted. Children go first because File.delete fails on
     * a non-empty directory, and the first child that fails stops the walk with false, leaving the
     * rest in place. A null listing skips straight to deleting the directory itself. A path that
     * is neither a file nor a directory, such as one that does not exist, returns false.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteRecursively(new File(fileOrDirectory, child))) {
                        return false;
                    }
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }
        return false;
    }
}
