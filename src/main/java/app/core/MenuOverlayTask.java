/*
 * Runs one UI action on a NativeGameActivity, with the integer action chosen at construction
 * deciding the branch. Some branches only show a toast or end the activity. Others pause or resume
 * the EmulatorView, or set its message. Case 2 rebuilds the on-screen controls overlay from the
 * "retro_input_settings" preferences, and case 7 rebuilds the edit-mode banner. Both read and
 * write view fields on the activity, so earlier views can be removed before new ones are added.
 * The default branch starts netplay connection or host-sync threads, guarded by activity fields so
 * each starts only once.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribenia.flix.NativeGameActivity;

/** Runs one of several UI actions on the game activity, selected by {@code action}. */
public final class MenuOverlayTask implements Runnable {
    /**
     * Branch selector for run(): 0–15 map to explicit cases, and any other value falls into the
     * netplay start-up branch.
     */
    public final int action;
    /**
     * Activity whose fields (rootLayout, controlsOverlay, editBanner, emulatorView, netplay state)
     * the branches read and overwrite.
     */
    public final NativeGameActivity activity;

    public MenuOverlayTask(NativeGameActivity nativeGameActivity, int i) {
        this.action = i;
        this.activity = nativeGameActivity;
    }

    /**
     * Each call reads the action, does that one branch's work and returns; no state is kept in
     * this object between runs.
     */
    @Override // java.lang.Runnable
    public final void run() {
        NativeGameActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // Toast confirming a save; nothing else is done here.
                Toast.makeText(activity, "Jogo Salvo (F5)", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText(activity, "Jogo Carregado (F6)", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                // A null rootLayout skips the rebuild entirely, leaving any existing overlay
                // untouched.
                ViewGroup viewGroup = activity.rootLayout;
                if (viewGroup != null) {
                    RelativeLayout oldOverlay = activity.controlsOverlay;
                    if (oldOverlay != null) {
                        // The previous overlay is removed first so repeated runs of case 2 replace
                        // the controls instead of stacking copies.
                        viewGroup.removeView(oldOverlay);
                    }
                    // Defaults to true, so virtual controls are built when the preference has
                    // never been written.
                    boolean virtualEnabled = activity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).getBoolean("virtual_enabled", true);
                    String packageName = activity.getApplicationContext().getPackageName();
                    // When the package name lacks "mobile", the old overlay has already been
                    // removed and no new overlay is added.
                    if (kotlin.text.StringsKt.contains(packageName, "mobile", false)) {
                        if (virtualEnabled) {
                            RelativeLayout overlay = new RelativeLayout(activity);
                            overlay.setMotionEventSplittingEnabled(true);
                            // -1 is MATCH_PARENT, so the overlay covers the whole root in both
                            // directions.
                            overlay.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE);
                            float scale = sharedPreferences.getFloat("virtual_scale", 1.0f);
                            float opacity = sharedPreferences.getFloat("virtual_opacity", 0.6f);
                            // Layout worked through the flags below: "snes" keeps X/Y and L1/R1
                            // but hides L2/R2; "ps1" shows everything; any other value shows only
                            // A/B plus SELECT/START and hides both shoulder rows.
                            String string = sharedPreferences.getString("virtual_layout", "snes");
                            if (string == null) {
                                // A null from getString falls back to "snes", the same as a
                                // missing key.
                                string = "snes";
                            }
                            boolean isPs1 = string.equals("ps1");
                            // The two flags are computed identically, so X/Y and the shoulder rows
                            // are always visible or hidden together; L2/R2 depend on isPs1
                            // instead.
                            boolean hasXyButtons = string.equals("snes") || string.equals("ps1");
                            boolean hasShoulderButtons = string.equals("snes") || string.equals("ps1");
                            // One DensityScaler with the stored scale is reused for every size and
                            // margin below, so all controls grow or shrink by the same factor.
                            DensityScaler densityScaler = new DensityScaler(activity, scale);
                            // Opacity is applied once on the parent, so every child control fades
                            // by the same amount.
                            overlay.setAlpha(opacity);
                            RelativeLayout dpadLayout = new RelativeLayout(activity);
                            dpadLayout.setId(View.generateViewId());
                            // The d-pad box is square: the same scaled 180 value is used for width
                            // and height.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((Number) densityScaler.invoke(180)).intValue(), ((Number) densityScaler.invoke(180)).intValue());
                            // Rules 12 and 9 are ALIGN_PARENT_BOTTOM and ALIGN_PARENT_LEFT,
                            // pinning the d-pad to the bottom-left corner before margins.
                            layoutParams.addRule(12);
                            layoutParams.addRule(9);
                            layoutParams.leftMargin = ((Number) densityScaler.invoke(24)).intValue();
                            layoutParams.bottomMargin = ((Number) densityScaler.invoke(24)).intValue();
                            dpadLayout.setLayoutParams(layoutParams);
                            // The saved drag offset is applied as a translation, so the layout
                            // rules still give the base position and the offset moves it from
                            // there.
                            dpadLayout.setTranslationX(sharedPreferences.getFloat("dpad_tx", 0.0f));
                            dpadLayout.setTranslationY(sharedPreferences.getFloat("dpad_ty", 0.0f));
                            // The same callback1 instance is handed to the button factory,
                            // supplies the centre piece's background and goes to the d-pad
                            // listener, so all of them share it.
                            CallbackDispatcher callback1 = new CallbackDispatcher(densityScaler, 5);
                            ButtonFactory buttonFactory = new ButtonFactory(activity, scale, callback1, densityScaler);
                            // Each arrow's view is cast to TextView because the listener below
                            // receives the buttons as TextView.
                            TextView upButton = (TextView) buttonFactory.g("\u25b2", new ButtonAction(8));
                            TextView downButton = (TextView) buttonFactory.g("\u25bc", new ButtonAction(9));
                            TextView leftButton = (TextView) buttonFactory.g("\u25c0", new ButtonAction(10));
                            TextView rightButton = (TextView) buttonFactory.g("\u25b6", new ButtonAction(11));
                            View centerView = new TextView(activity);
                            centerView.setBackground((Drawable) callback1.invoke(Boolean.FALSE));
                            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(((Number) densityScaler.invoke(44)).intValue(), ((Number) densityScaler.invoke(44)).intValue());
                            // Rule 13 is CENTER_IN_PARENT, placing the scaled 44 centre piece in
                            // the middle of the d-pad box.
                            layoutParams2.addRule(13);
                            centerView.setLayoutParams(layoutParams2);
                            dpadLayout.addView(upButton);
                            dpadLayout.addView(downButton);
                            dpadLayout.addView(leftButton);
                            dpadLayout.addView(rightButton);
                            dpadLayout.addView(centerView);
                            overlay.addView(dpadLayout);
                            // One new press holder per direction plus one pair of coordinate
                            // holders, all created fresh on each rebuild, so no state carries over
                            // from a previous overlay.
                            BooleanHolder upPressed = new BooleanHolder();
                            BooleanHolder downPressed = new BooleanHolder();
                            BooleanHolder leftPressed = new BooleanHolder();
                            BooleanHolder rightPressed = new BooleanHolder();
                            FloatHolder dpadTouchX = new FloatHolder();
                            FloatHolder dpadTouchY = new FloatHolder();
                            // Touch handling sits on the container, not on each arrow; the
                            // listener gets every arrow with its own press holder, plus the
                            // layout, prefs and scaler.
                            dpadLayout.setOnTouchListener(new DpadTouchListener(activity, dpadTouchX, dpadTouchY, sharedPreferences, upPressed, upButton, callback1, downPressed, downButton, leftPressed, leftButton, rightPressed, rightButton, dpadLayout, densityScaler));
                            RelativeLayout actionLayout = new RelativeLayout(activity);
                            actionLayout.setId(View.generateViewId());
                            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(((Number) densityScaler.invoke(180)).intValue(), ((Number) densityScaler.invoke(180)).intValue());
                            layoutParams3.addRule(12);
                            // Rule 11 is ALIGN_PARENT_RIGHT, mirroring the d-pad into the
                            // bottom-right corner with the same scaled size and margins.
                            layoutParams3.addRule(11);
                            layoutParams3.rightMargin = ((Number) densityScaler.invoke(24)).intValue();
                            layoutParams3.bottomMargin = ((Number) densityScaler.invoke(24)).intValue();
                            actionLayout.setLayoutParams(layoutParams3);
                            boolean ps1Actions = string.equals("ps1");
                            // The action-button state is built from the ps1 flag and shared by the
                            // factory that makes A/B/X/Y and by the action touch listener.
                            ActionButtonState actionButtonState = new ActionButtonState(ps1Actions, densityScaler);
                            ActionButtonFactory actionButtonFactory = new ActionButtonFactory(activity, ps1Actions, scale, actionButtonState, densityScaler);
                            TextView aButton = (TextView) actionButtonFactory.g("A", new ButtonAction(4));
                            TextView bButton = (TextView) actionButtonFactory.g("B", new ButtonAction(5));
                            TextView xButton = (TextView) actionButtonFactory.g("X", new ButtonAction(6));
                            // Hidden buttons are still created and added, so the touch listener
                            // always receives four button references; GONE only stops them from
                            // being laid out or drawn.
                            if (!hasXyButtons) {
                                xButton.setVisibility(View.GONE);
                            }
                            TextView yButton = (TextView) actionButtonFactory.g("Y", new ButtonAction(7));
                            if (!hasXyButtons) {
                                yButton.setVisibility(View.GONE);
                            }
                            actionLayout.addView(aButton);
                            actionLayout.addView(bButton);
                            actionLayout.addView(xButton);
                            actionLayout.addView(yButton);
                            overlay.addView(actionLayout);
                            actionLayout.setTranslationX(sharedPreferences.getFloat("action_tx", 0.0f));
                            actionLayout.setTranslationY(sharedPreferences.getFloat("action_ty", 0.0f));
                            FloatHolder actionTouchX = new FloatHolder();
                            FloatHolder actionTouchY = new FloatHolder();
                            BooleanHolder aPressed = new BooleanHolder();
                            BooleanHolder bPressed = new BooleanHolder();
                            BooleanHolder xPressed = new BooleanHolder();
                            BooleanHolder yPressed = new BooleanHolder();
                            // The action listener gets hasXyButtons as well as the X/Y views, and
                            // each button has its own press holder.
                            actionLayout.setOnTouchListener(new ActionTouchListener(activity, actionTouchX, actionTouchY, sharedPreferences, densityScaler, hasXyButtons, aPressed, aButton, actionButtonState, bPressed, bButton, xPressed, xButton, yPressed, yButton));
                            LinearLayout centerLayout = new LinearLayout(activity);
                            // Orientation 0 is horizontal and gravity 17 is CENTER, so SELECT and
                            // START sit side by side.
                            centerLayout.setOrientation(0);
                            centerLayout.setGravity(17);
                            // -2 is WRAP_CONTENT; rules 12 and 14 (ALIGN_PARENT_BOTTOM,
                            // CENTER_HORIZONTAL) keep this row at bottom centre.
                            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
                            layoutParams4.addRule(12);
                            layoutParams4.addRule(14);
                            layoutParams4.bottomMargin = ((Number) densityScaler.invoke(24)).intValue();
                            centerLayout.setLayoutParams(layoutParams4);
                            // This factory uses a different constructor from the d-pad one, taking
                            // the activity again and a trailing 0; the shoulder factory below
                            // passes 1.
                            ButtonFactory buttonFactory2 = new ButtonFactory(activity, scale, densityScaler, activity, 0);
                            TextView selectButton = (TextView) buttonFactory2.g(7, "SELECT");
                            TextView startButton = (TextView) buttonFactory2.g(6, "START");
                            centerLayout.addView(selectButton);
                            centerLayout.addView(startButton);
                            overlay.addView(centerLayout);
                            centerLayout.setTranslationX(sharedPreferences.getFloat("center_tx", 0.0f));
                            centerLayout.setTranslationY(sharedPreferences.getFloat("center_ty", 0.0f));
                            FloatHolder centerTouchX = new FloatHolder();
                            FloatHolder centerTouchY = new FloatHolder();
                            // Each draggable group gets its own MenuTouchListener and coordinate
                            // holders, with a distinct trailing int: 0 centre row, 1 left-top, 2
                            // right-top, 3 full-overlay MENU, 4 minimal-overlay MENU.
                            centerLayout.setOnTouchListener(new MenuTouchListener(activity, centerTouchX, centerTouchY, sharedPreferences, 0));
                            LinearLayout leftTopLayout = new LinearLayout(activity);
                            leftTopLayout.setOrientation(0);
                            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, -2);
                            // Rules 10 and 9 are ALIGN_PARENT_TOP and ALIGN_PARENT_LEFT, putting
                            // the left shoulder row in the top-left corner.
                            layoutParams5.addRule(10);
                            layoutParams5.addRule(9);
                            layoutParams5.leftMargin = ((Number) densityScaler.invoke(24)).intValue();
                            layoutParams5.topMargin = ((Number) densityScaler.invoke(24)).intValue();
                            leftTopLayout.setLayoutParams(layoutParams5);
                            // The row is hidden here but still gets its offset, listener and
                            // buttons, so it is complete if the layout value changes on a later
                            // rebuild.
                            if (!hasShoulderButtons) {
                                leftTopLayout.setVisibility(View.GONE);
                            }
                            leftTopLayout.setTranslationX(sharedPreferences.getFloat("left_top_tx", 0.0f));
                            leftTopLayout.setTranslationY(sharedPreferences.getFloat("left_top_ty", 0.0f));
                            FloatHolder leftTopTouchX = new FloatHolder();
                            FloatHolder leftTopTouchY = new FloatHolder();
                            leftTopLayout.setOnTouchListener(new MenuTouchListener(activity, leftTopTouchX, leftTopTouchY, sharedPreferences, 1));
                            LinearLayout rightTopLayout = new LinearLayout(activity);
                            rightTopLayout.setOrientation(0);
                            RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-2, -2);
                            layoutParams6.addRule(10);
                            layoutParams6.addRule(11);
                            layoutParams6.rightMargin = ((Number) densityScaler.invoke(24)).intValue();
                            layoutParams6.topMargin = ((Number) densityScaler.invoke(24)).intValue();
                            rightTopLayout.setLayoutParams(layoutParams6);
                            if (!hasShoulderButtons) {
                                rightTopLayout.setVisibility(View.GONE);
                            }
                            rightTopLayout.setTranslationX(sharedPreferences.getFloat("right_top_tx", 0.0f));
                            rightTopLayout.setTranslationY(sharedPreferences.getFloat("right_top_ty", 0.0f));
                            FloatHolder rightTopTouchX = new FloatHolder();
                            FloatHolder rightTopTouchY = new FloatHolder();
                            rightTopLayout.setOnTouchListener(new MenuTouchListener(activity, rightTopTouchX, rightTopTouchY, sharedPreferences, 2));
                            ButtonFactory buttonFactory3 = new ButtonFactory(activity, scale, densityScaler, activity, 1);
                            TextView l1Button = (TextView) buttonFactory3.g(10, "L1");
                            View l2Button = (TextView) buttonFactory3.g(12, "L2");
                            // L2 exists in every layout but is only visible for "ps1".
                            if (!isPs1) {
                                l2Button.setVisibility(View.GONE);
                            }
                            TextView r1Button = (TextView) buttonFactory3.g(11, "R1");
                            View r2Button = (TextView) buttonFactory3.g(13, "R2");
                            if (!isPs1) {
                                r2Button.setVisibility(View.GONE);
                            }
                            leftTopLayout.addView(l1Button);
                            leftTopLayout.addView(l2Button);
                            // R2 is added before R1, so in this horizontal row R1 sits at the
                            // outer right edge, mirroring L1 at the outer left on the other side.
                            rightTopLayout.addView(r2Button);
                            rightTopLayout.addView(r1Button);
                            overlay.addView(leftTopLayout);
                            overlay.addView(rightTopLayout);
                            // MENU is built inline rather than through a factory; the same
                            // construction is repeated in the controls-disabled branch.
                            TextView menuButton = new TextView(activity);
                            menuButton.setText("MENU");
                            menuButton.setTextColor(-1);
                            // Text size follows the stored scale: with scale 1.5 the label is 16.5
                            // sp.
                            menuButton.setTextSize(scale * 11.0f);
                            menuButton.setTypeface(Typeface.DEFAULT_BOLD);
                            menuButton.setGravity(17);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(((Number) densityScaler.invoke(6)).intValue());
                            gradientDrawable.setColor(Color.parseColor("#88EF4444"));
                            gradientDrawable.setStroke(((Number) densityScaler.invoke(1)).intValue(), -1);
                            menuButton.setBackground(gradientDrawable);
                            // The scaled 60 by 30 box is placed at top centre by rules 10 and 14
                            // (ALIGN_PARENT_TOP, CENTER_HORIZONTAL).
                            RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(((Number) densityScaler.invoke(60)).intValue(), ((Number) densityScaler.invoke(30)).intValue());
                            layoutParams7.addRule(10);
                            layoutParams7.addRule(14);
                            layoutParams7.topMargin = ((Number) densityScaler.invoke(24)).intValue();
                            menuButton.setLayoutParams(layoutParams7);
                            menuButton.setTranslationX(sharedPreferences.getFloat("menu_tx", 0.0f));
                            menuButton.setTranslationY(sharedPreferences.getFloat("menu_ty", 0.0f));
                            FloatHolder menuTouchX = new FloatHolder();
                            FloatHolder menuTouchY = new FloatHolder();
                            menuButton.setOnTouchListener(new MenuTouchListener(activity, menuTouchX, menuTouchY, sharedPreferences, 3));
                            // The button has both a touch listener for dragging and a click
                            // listener; this branch passes 0 to ClickHandler and the minimal
                            // branch passes 1.
                            menuButton.setOnClickListener(new ClickHandler(activity, 0));
                            overlay.addView(menuButton);
                            // Stored on the activity so the next run of case 2 can find and remove
                            // this overlay.
                            activity.controlsOverlay = overlay;
                            // The overlay fills the root with match-parent FrameLayout params.
                            viewGroup.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
                        } else {
                            // Virtual controls disabled: only the MENU button is shown
                            RelativeLayout overlay = new RelativeLayout(activity);
                            overlay.setMotionEventSplittingEnabled(true);
                            overlay.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                            // A fixed scale of 1.0 means the minimal MENU button ignores
                            // virtual_scale, and its text size below is likewise a plain 11.
                            DensityScaler menuButtonFactory = new DensityScaler(activity, 1.0f);
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE);
                            TextView menuButton = new TextView(activity);
                            menuButton.setText("MENU");
                            menuButton.setTextColor(-1);
                            menuButton.setTextSize(11.0f);
                            menuButton.setTypeface(Typeface.DEFAULT_BOLD);
                            menuButton.setGravity(17);
                            GradientDrawable gradientDrawable2 = new GradientDrawable();
                            gradientDrawable2.setCornerRadius(((Number) menuButtonFactory.invoke(6)).intValue());
                            gradientDrawable2.setColor(Color.parseColor("#88EF4444"));
                            gradientDrawable2.setStroke(((Number) menuButtonFactory.invoke(1)).intValue(), -1);
                            menuButton.setBackground(gradientDrawable2);
                            RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(((Number) menuButtonFactory.invoke(60)).intValue(), ((Number) menuButtonFactory.invoke(30)).intValue());
                            layoutParams8.addRule(10);
                            layoutParams8.addRule(14);
                            layoutParams8.topMargin = ((Number) menuButtonFactory.invoke(24)).intValue();
                            menuButton.setLayoutParams(layoutParams8);
                            // The same menu_tx/menu_ty keys are read in both branches, so a MENU
                            // dragged in one mode keeps that offset in the other.
                            menuButton.setTranslationX(sharedPreferences.getFloat("menu_tx", 0.0f));
                            menuButton.setTranslationY(sharedPreferences.getFloat("menu_ty", 0.0f));
                            FloatHolder menuTouchX = new FloatHolder();
                            FloatHolder menuTouchY = new FloatHolder();
                            menuButton.setOnTouchListener(new MenuTouchListener(activity, menuTouchX, menuTouchY, sharedPreferences, 4));
                            menuButton.setOnClickListener(new ClickHandler(activity, 1));
                            overlay.addView(menuButton);
                            // As in the full branch, the new overlay is recorded for removal on
                            // the next rebuild.
                            activity.controlsOverlay = overlay;
                            viewGroup.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
                        }
                    }
                }
                return;
            case 3:
                activity.updateUi();
                return;
            case 4:
                Toast.makeText(activity, "A sala foi encerrada pelo criador.", Toast.LENGTH_LONG).show();
                activity.finish();
                return;
            case 5:
                Toast.makeText(activity, "O criador da sala saiu do jogo.", Toast.LENGTH_LONG).show();
                activity.finish();
                return;
            case 6:
                Toast.makeText(activity, "Conex\u00e3o perdida com a sala.", Toast.LENGTH_LONG).show();
                activity.finish();
                return;
            case 7:
                // Case 7 rebuilds the edit banner; a null root skips it.
                ViewGroup viewGroup2 = activity.rootLayout;
                if (viewGroup2 != null) {
                    LinearLayout oldBanner = activity.editBanner;
                    if (oldBanner != null) {
                        viewGroup2.removeView(oldBanner);
                        // The field is cleared right after removal, so when editMode is off the
                        // activity is left with no banner reference.
                        activity.editBanner = null;
                    }
                    if (activity.editMode) {
                        LinearLayout banner = new LinearLayout(activity);
                        banner.setOrientation(0);
                        banner.setGravity(17);
                        banner.setBackgroundColor(Color.parseColor("#E50914"));
                        // Padding is converted with the activity's dpToPx here, not the
                        // DensityScaler, so the banner does not follow virtual_scale.
                        banner.setPadding(activity.dpToPx(16), activity.dpToPx(8), activity.dpToPx(16), activity.dpToPx(8));
                        TextView hintText = new TextView(activity);
                        hintText.setText("\ud83d\udd27 Modo Edi\u00e7\u00e3o: Arraste os bot\u00f5es para a posi\u00e7\u00e3o desejada.");
                        hintText.setTextColor(-1);
                        hintText.setTextSize(13.0f);
                        hintText.setTypeface(Typeface.DEFAULT_BOLD);
                        banner.addView(hintText);
                        View spacer = new View(activity);
                        // Fixed-width spacer of 16 dp and 1 px height, separating the hint from
                        // the save button.
                        spacer.setLayoutParams(new LinearLayout.LayoutParams(activity.dpToPx(16), 1));
                        banner.addView(spacer);
                        TextView saveButton = new TextView(activity);
                        saveButton.setText("\u2714\ufe0f Salvar");
                        saveButton.setTextColor(-1);
                        saveButton.setTextSize(13.0f);
                        saveButton.setTypeface(Typeface.DEFAULT_BOLD);
                        saveButton.setGravity(17);
                        GradientDrawable gradientDrawable3 = new GradientDrawable();
                        gradientDrawable3.setCornerRadius(activity.dpToPx(4));
                        gradientDrawable3.setColor(Color.parseColor("#AA000000"));
                        gradientDrawable3.setStroke(activity.dpToPx(1), -1);
                        saveButton.setBackground(gradientDrawable3);
                        saveButton.setPadding(activity.dpToPx(12), activity.dpToPx(6), activity.dpToPx(12), activity.dpToPx(6));
                        // ClickHandler 2 is attached to the save button.
                        saveButton.setOnClickListener(new ClickHandler(activity, 2));
                        banner.addView(saveButton);
                        FrameLayout.LayoutParams layoutParams9 = new FrameLayout.LayoutParams(-2, -2);
                        // 81 is Gravity.BOTTOM | CENTER_HORIZONTAL (80 | 1), centring the banner
                        // horizontally near the bottom.
                        layoutParams9.gravity = 81;
                        // The 140 dp bottom margin lifts the banner above the bottom edge of the
                        // root.
                        layoutParams9.bottomMargin = activity.dpToPx(140);
                        viewGroup2.addView(banner, layoutParams9);
                        // Kept on the activity so the next run of case 7 can remove it.
                        activity.editBanner = banner;
                    }
                }
                return;
            // Pauses the core while a new player joins; cases 9–12 are the branches that resume
            // it.
            case 8:
                Toast.makeText(activity, "\u23f3 Novo jogador entrando... Sincronizando tela...", Toast.LENGTH_LONG).show();
                EmulatorView emulatorView = activity.emulatorView;
                if (emulatorView != null) {
                    emulatorView.setCorePaused(true);
                }
                return;
            // Cases 9, 10 and 11 behave the same: resume the core if the view exists, with no
            // message.
            case 9:
                EmulatorView emulatorView2 = activity.emulatorView;
                if (emulatorView2 != null) {
                    emulatorView2.setCorePaused(false);
                }
                return;
            case 10:
                EmulatorView emulatorView3 = activity.emulatorView;
                if (emulatorView3 != null) {
                    emulatorView3.setCorePaused(false);
                }
                return;
            case 11:
                EmulatorView emulatorView4 = activity.emulatorView;
                if (emulatorView4 != null) {
                    emulatorView4.setCorePaused(false);
                }
                return;
            // Resumes the core and picks the toast by player: player 1 (the host) sees that player
            // 2 connected, anyone else sees that they synced with the host.
            case 12:
                Toast.makeText(activity, activity.playerNumber == 1 ? "\ud83c\udfae Player 2 conectado! O jogo come\u00e7ou!" : "\ud83c\udfae Sincronizado com o Host! O jogo come\u00e7ou!", Toast.LENGTH_SHORT).show();
                EmulatorView emulatorView5 = activity.emulatorView;
                if (emulatorView5 != null) {
                    emulatorView5.setCorePaused(false);
                }
                return;
            case 13:
                // Warning toast only; port 9000 matches the default netplay_port used in the
                // default branch.
                Toast.makeText(activity, "\u26a0\ufe0f Aguardando Player 2... Verifique se a porta 9000 est\u00e1 liberada!", Toast.LENGTH_LONG).show();
                return;
            case 14:
                EmulatorView emulatorView6 = activity.emulatorView;
                if (emulatorView6 != null) {
                    // A null emulatorView means the waiting message is simply not shown.
                    emulatorView6.setMessage("\u23f3 Aguardando outro jogador...");
                }
                return;
            case 15:
                Toast.makeText(activity, "Conex\u00e3o perdida com o outro jogador.", Toast.LENGTH_LONG).show();
                EmulatorView emulatorView7 = activity.emulatorView;
                if (emulatorView7 != null) {
                    // An empty string replaces any waiting message on the view.
                    emulatorView7.setMessage("");
                }
                // Only joining players (number above 1) close the activity on connection loss; the
                // host stays in the game.
                if (activity.playerNumber > 1) {
                    activity.finish();
                }
                return;
            default:
                // Netplay start-up runs only when netplayEnabled is set; otherwise this branch
                // does nothing.
                if (activity.netplayEnabled) {
                    String host = activity.getIntent().getStringExtra("netplay_host");
                    if (host == null) {
                        host = "";
                    }
                    // A missing port extra falls back to 9000.
                    int port = activity.getIntent().getIntExtra("netplay_port", 9000);
                    String roomId = activity.getIntent().getStringExtra("netplay_room_id");
                    if (roomId == null) {
                        roomId = "";
                    }
                    // Null extras were turned into empty strings above, so a missing, empty or
                    // whitespace-only host or room id ends the branch before any thread starts.
                    if (kotlin.text.StringsKt.isBlank(host) || kotlin.text.StringsKt.isBlank(roomId)) {
                        return;
                    }
                    int playerNumber = activity.playerNumber;
                    // Players above 1 join a room; player 1 or lower takes the host path.
                    if (playerNumber > 1) {
                        // Joining player: connect to the room once
                        if (activity.netplaySession == null) {
                            activity.netplaySession = new NetplaySession(port, playerNumber, host, roomId);
                            // This thread is not marked as a daemon, unlike the host-sync thread
                            // below.
                            new Thread(new RelayTask(activity, host, port, roomId), "netplay-connect").start();
                        }
                    } else if (activity.hostSyncThread == null) {
                        // Host: start polling for sync in the background
                        activity.hostSyncActive = true;
                        activity.hostSynced = false;
                        // Argument order (roomId, host, port) selects a different RelayTask
                        // constructor than the joining path (host, port, roomId).
                        Thread thread = new Thread(new RelayTask(activity, roomId, host, port), "host-sync-polling");
                        // As a daemon thread, polling does not keep the JVM alive on its own.
                        thread.setDaemon(true);
                        thread.start();
                        // Stored only after start, so this field is non-null from then on and
                        // later calls skip this block.
                        activity.hostSyncThread = thread;
                    }
                }
                return;
        }
    }
}
