/*
 * Shows a full-screen title, meta line and synopsis taken from intent extras, with a back button;
 * the static opener builds the click listener that launches this screen with those same extras.
 */
package com.lanvefen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvefen.mobile.R;

import app.core.ActionClickListener2;
import app.core.BaseActivity;

public final class SynopsisFullActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synopsis_full);

        String titleExtra = getIntent().getStringExtra("TITLE");
        // Each missing extra becomes an empty string, so its text view is cleared rather than left
        // with the layout's default text.
        String title = titleExtra == null ? "" : titleExtra;
        String synopsisExtra = getIntent().getStringExtra("SYNOPSIS");
        String synopsis = synopsisExtra == null ? "" : synopsisExtra;
        String metaExtra = getIntent().getStringExtra("META");
        String meta = metaExtra == null ? "" : metaExtra;

        ((TextView) findViewById(R.id.tv_full_title)).setText(title);
        ((TextView) findViewById(R.id.tv_full_meta)).setText(meta);
        ((TextView) findViewById(R.id.tv_full_synopsis)).setText(synopsis);

        findViewById(R.id.btn_back_synopsis).setOnClickListener(new ActionClickListener2(this, 16));
    }

    /** Click on a details screen's synopsis: opens this screen with its title, meta line (year | genre) and whole synopsis. */
    public static View.OnClickListener opener(Activity from, String title, String meta, String synopsis) {
        // The lambda captures the three strings when opener is called, and the extra keys it
        // writes must match the ones onCreate reads.
        return view -> from.startActivity(new Intent(from, SynopsisFullActivity.class)
                .putExtra("TITLE", title).putExtra("META", meta).putExtra("SYNOPSIS", synopsis));
    }
}
