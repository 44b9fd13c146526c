/*
 * One click listener class serves three controls of the retro games screen, selected by the which
 * value. A value of 0 handles a system filter chip, 1 opens a settings dialog, and any other value
 * opens the online rooms screen. For a chip, the clicked view's id sets the fragment's
 * currentFilter, all four chips are restyled as active or inactive, and only then is the fragment
 * asked to reapply the filter. Case 1 builds the dialog contents in code and hands the created
 * dialog to three option actions.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.mobile.R;

public final class GamesMenuClickListener implements View.OnClickListener {
    public final int which;
    public final RetroFragment fragment;

    public GamesMenuClickListener(RetroFragment retroFragment, int i) {
        this.which = i;
        this.fragment = retroFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                RetroFragment retroFragment = this.fragment;
                int id = view.getId();
                // An id that matches none of the chips falls back to "all". For example, the SNES
                // chip id gives "snes" and the All chip id gives "all".
                retroFragment.currentFilter = id == R.id.btn_retro_filter_snes ? "snes" : id == R.id.btn_retro_filter_ps1 ? "ps1" : id == R.id.btn_retro_filter_neogeo ? "neogeo" : "all";
                int id2 = view.getId();
                View view2 = retroFragment.btnRetroFilterAll;
                // currentFilter is already updated at this point. A null chip field throws an
                // uninitialized-property exception naming that field, which leaves applyFilter
                // uncalled and the chips possibly only partly restyled.
                if (view2 != null) {
                    // A chip gets the active background, and white text (-1), only when its own id
                    // equals the clicked view's id. Every other chip gets the inactive style.
                    view2.setBackgroundResource(id2 == R.id.btn_retro_filter_all ? R.drawable.bg_category_chip_active : R.drawable.bg_category_chip);
                    TextView view3 = retroFragment.btnRetroFilterAll;
                    if (view3 != null) {
                        view3.setTextColor(id2 == R.id.btn_retro_filter_all ? -1 : Color.parseColor("#94A3B8"));
                        View view4 = retroFragment.btnRetroFilterSnes;
                        if (view4 != null) {
                            view4.setBackgroundResource(id2 == R.id.btn_retro_filter_snes ? R.drawable.bg_category_chip_active : R.drawable.bg_category_chip);
                            TextView view5 = retroFragment.btnRetroFilterSnes;
                            if (view5 != null) {
                                view5.setTextColor(id2 == R.id.btn_retro_filter_snes ? -1 : Color.parseColor("#94A3B8"));
                                View view6 = retroFragment.btnRetroFilterPs1;
                                if (view6 != null) {
                                    view6.setBackgroundResource(id2 == R.id.btn_retro_filter_ps1 ? R.drawable.bg_category_chip_active : R.drawable.bg_category_chip);
                                    TextView view7 = retroFragment.btnRetroFilterPs1;
                                    if (view7 != null) {
                                        view7.setTextColor(id2 == R.id.btn_retro_filter_ps1 ? -1 : Color.parseColor("#94A3B8"));
                                        View view8 = retroFragment.btnRetroFilterNeogeo;
                                        if (view8 != null) {
                                            view8.setBackgroundResource(id2 == R.id.btn_retro_filter_neogeo ? R.drawable.bg_category_chip_active : R.drawable.bg_category_chip);
                                            TextView view9 = retroFragment.btnRetroFilterNeogeo;
                                            if (view9 != null) {
                                                view9.setTextColor(id2 == R.id.btn_retro_filter_neogeo ? -1 : Color.parseColor("#94A3B8"));
                                                // Filtering runs only after currentFilter is set and
                                                // all four chips have been restyled.
                                                retroFragment.applyFilter();
                                                return;
                                            }
                                            // Each chip is checked twice, once for its background
                                            // and once for its text, so each name appears in two
                                            // throw sites.
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnRetroFilterNeogeo");
                                            throw null;
                                        }
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnRetroFilterNeogeo");
                                        throw null;
                                    }
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnRetroFilterPs1");
                                    throw null;
                                }
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnRetroFilterPs1");
                                throw null;
                            }
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnRetroFilterSnes");
                            throw null;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnRetroFilterSnes");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnRetroFilterAll");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnRetroFilterAll");
                throw null;
            case 1:
                RetroFragment retroFragment2 = this.fragment;
                Context context = retroFragment2.requireContext();
                // Sizes are given in dp and scaled by screen density. At density 2.0 the side
                // padding is 48 px and the top and bottom padding is 40 px.
                float density = retroFragment2.getResources().getDisplayMetrics().density;
                LinearLayout linearLayout = new LinearLayout(context);
                // Orientation 1 is vertical, so the title and each option row stack downward.
                linearLayout.setOrientation(1);
                int i = (int) (24.0f * density);
                linearLayout.setPadding(i, (int) (20.0f * density), i, (int) (density * 20.0f));
                linearLayout.setBackgroundColor(-15461356);
                TextView textView = new TextView(context);
                textView.setText("Configurações da Área Games");
                textView.setTextColor(-1096636);
                textView.setTextSize(20.0f);
                textView.setTypeface(null, 1);
                textView.setPadding(0, 0, 0, (int) (density * 16.0f));
                linearLayout.addView(textView);
                // The dialog is created before the options are added so that each action receives
                // it along with the fragment.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                alertBuilder.setView(linearLayout);
                AlertDialog create = alertBuilder.create();
                // The panel appends its option rows to the same layout that already holds the
                // title, so they appear below it in the order they are added.
                OptionsPanel optionsPanel = new OptionsPanel(context, linearLayout, density, 1);
                optionsPanel.addOption("Mapear Controles", new TaskRunner(create, 6, retroFragment2));
                // The two confirm factories differ only in their final integer: 1 for clearing
                // cache and saves, 0 for deleting downloaded games.
                optionsPanel.addOption("Limpar Cache e Salve dos Jogos", new ConfirmDialogFactory(create, retroFragment2, context, 1));
                optionsPanel.addOption("Excluir Jogos Baixados", new ConfirmDialogFactory(create, retroFragment2, context, 0));
                create.show();
                // After show, the window is set to 320 dp wide (640 px at density 2.0), with its
                // height wrapping the content (-2). A null window skips this step.
                Window window = create.getWindow();
                if (window != null) {
                    window.setLayout((int) (density * 320.0f), -2);
                    window.setGravity(17);
                    window.setBackgroundDrawable(new ColorDrawable(-15461356));
                    return;
                }
                return;
            default:
                // Any which value other than 0 and 1 arrives here and starts the online rooms
                // activity from the fragment's context.
                this.fragment.startActivity(new Intent(this.fragment.requireContext(), OnlineRoomsActivity.class));
                return;
        }
    }
}
