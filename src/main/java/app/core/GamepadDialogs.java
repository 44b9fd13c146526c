/*
 * Builds the app's dark, full-screen gamepad and touch-control settings dialogs entirely in code,
 * and also holds small helpers for panel API calls, HTTP response handling and Gson-style object
 * construction. The settings, control-type, mapping and touch-control methods each dismiss all
 * three static dialog slots before building their own, so moving between screens replaces the
 * current dialog instead of stacking another on top. Rapid mapping shows one capture dialog per
 * button index and hands back to the mapping dialog once the list or the sixteen-step limit runs
 * out. The two network helpers call the API synchronously, catch every exception and turn any
 * failure into default values or false. Instances carry an int code and serve, through separate
 * methods, as a byte-array converter, a body-buffering converter, an HTTP logger, an object
 * constructor and a signature reader.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.ReflectionAccessFilterHelper;
import com.google.gson.internal.reflect.ReflectionHelper;
import com.google.gson.reflect.TypeToken;
import com.lanvefen.BaseResponse;
import com.lanvefen.PanelApiServiceExtended;
import com.lanvefen.RoomStatusResponse;
import com.lanvefen.SecurityUtils;
import com.lanvefen.UnitVApp;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.regex.Pattern;

import com.bumptech.glide.load.model.ByteArrayLoader;

/**
 * A single object fills several roles: apply serves Function, convert(byte[]) and getDataClass
 * serve the Glide byte-array converter, convert(Object) serves the Retrofit converter, log serves
 * the OkHttp logger, construct serves ObjectConstructor and getSignatures serves SignatureReader.
 */
public class GamepadDialogs implements ByteArrayLoader.Converter<Object>, java.util.function.Function<Object, Object>, ActivityHook, ValueConsumer<Object>, ObjectConstructor<Object>, retrofit2.Converter<Object, Object>, okhttp3.logging.HttpLoggingInterceptor.Logger, SignatureReader {

    /**
     * Read in this file only by toString, where code 23 is the one special case; every other
     * method behaves the same whatever the code.
     */
    public final int code;
    /**
     * Shared preset instances with fixed codes; none of them uses 23, so each prints with the
     * default Object toString.
     */
    public static final GamepadDialogs CODE_1 = new GamepadDialogs(1);
    public static final GamepadDialogs CODE_2 = new GamepadDialogs(2);
    public static final GamepadDialogs CODE_3 = new GamepadDialogs(3);
    public static final GamepadDialogs CODE_6 = new GamepadDialogs(6);
    public static final GamepadDialogs CODE_7 = new GamepadDialogs(7);
    public static final GamepadDialogs CODE_8 = new GamepadDialogs(8);
    public static final GamepadDialogs CODE_9 = new GamepadDialogs(9);
    public static final GamepadDialogs CODE_10 = new GamepadDialogs(10);
    public static final GamepadDialogs CODE_11 = new GamepadDialogs(11);
    public static final GamepadDialogs CODE_12 = new GamepadDialogs(12);
    public static final GamepadDialogs CODE_13 = new GamepadDialogs(13);
    public static final GamepadDialogs CODE_14 = new GamepadDialogs(14);
    public static final GamepadDialogs CODE_15 = new GamepadDialogs(15);
    public static final GamepadDialogs CODE_16 = new GamepadDialogs(16);
    public static final GamepadDialogs CODE_17 = new GamepadDialogs(17);

    /**
     * Static slots for the one dialog of each kind that may be open; the show methods dismiss all
     * three before assigning a new one, and a later call dismisses whatever is still held here.
     */
    public static android.app.AlertDialog settingsDialog;
    public static android.app.AlertDialog mappingDialog;
    public static android.app.AlertDialog controlDialog;
    /**
     * Set by showGamesSettings only when it receives a non-null callback, so it keeps the last
     * non-null value across calls.
     */
    public static Action pendingCallback;

    public GamepadDialogs(int i) {
        this.code = i;
    }

    /**
     * Rebuilds the response through newBuilder with a null body, keeping status, headers and the
     * other builder fields. A response with no body, or a null argument, is returned as it came
     * in.
     */
    public static final okhttp3.Response stripBody(okhttp3.Response mediaSpec) {
        if ((mediaSpec != null ? mediaSpec.body() : null) != null) {
            okhttp3.Response.Builder builder = mediaSpec.newBuilder();
            builder.body(null);
            mediaSpec = builder.build();
        }
        return mediaSpec;
    }

    /**
     * Shows capture step i for the button names in list and ends the run by reopening the mapping
     * dialog. The KeyCaptureDialog and the skip listener both receive the position, console and
     * list, so later steps start from those.
     */
    public static void showRapidMapping(int i, final Activity activity, final String consoleName, final List<String> list) {
        // Stops after at most sixteen steps even for longer lists: with 20 names, index 15 is the
        // last shown (title "16/20") and index 16 ends the run with a toast.
        if (i >= list.size() || i >= 16) {
            Toast.makeText(activity, "Mapeamento rápido concluído!", Toast.LENGTH_SHORT).show();
            showMappingDialog(activity, consoleName, null);
            return;
        }
        final int position = i;
        final String buttonName = list.get(i);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp(activity, 24), dp(activity, 24), dp(activity, 24), dp(activity, 24));
        layout.setBackgroundColor(Color.parseColor("#141414"));
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView tvTitle = new TextView(activity);
        // Counts from one for display, so index 0 of a 5-item list reads "(1/5)".
        tvTitle.setText("Mapeamento Rápido (" + (position + 1) + "/" + list.size() + ")");
        tvTitle.setTextColor(Color.parseColor("#EF4444"));
        tvTitle.setTextSize(18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, 0, 0, dp(activity, 12));
        layout.addView(tvTitle);

        TextView tvInstruction = new TextView(activity);
        tvInstruction.setText("Pressione a tecla ou botão para:");
        tvInstruction.setTextColor(Color.WHITE);
        tvInstruction.setTextSize(14);
        tvInstruction.setGravity(Gravity.CENTER);
        tvInstruction.setPadding(0, 0, 0, dp(activity, 8));
        layout.addView(tvInstruction);

        TextView tvBtnName = new TextView(activity);
        tvBtnName.setText(buttonName);
        tvBtnName.setTextColor(Color.WHITE);
        tvBtnName.setTextSize(22);
        tvBtnName.setTypeface(Typeface.DEFAULT_BOLD);
        tvBtnName.setGravity(Gravity.CENTER);
        // Focusable in touch mode as well, so the name can take focus without a D-pad; its focus
        // listener then swaps between readyBg and waitBg.
        tvBtnName.setFocusable(true);
        tvBtnName.setFocusableInTouchMode(true);
        tvBtnName.setPadding(dp(activity, 16), dp(activity, 16), dp(activity, 16), dp(activity, 16));

        GradientDrawable waitBg = new GradientDrawable();
        // ARGB literal: alpha 0x22 (34 of 255, about 13%) over the same red as the stroke, giving
        // a faint tint while waiting.
        waitBg.setColor(0x22ef4444);
        waitBg.setCornerRadius(dp(activity, 8));
        waitBg.setStroke(dp(activity, 2), Color.parseColor("#EF4444"));

        GradientDrawable readyBg = new GradientDrawable();
        readyBg.setColor(Color.parseColor("#EF4444"));
        readyBg.setCornerRadius(dp(activity, 8));
        readyBg.setStroke(dp(activity, 2), Color.parseColor("#EF4444"));

        // Starts in the waiting look; the ready background appears only once the view gains focus.
        tvBtnName.setBackground(waitBg);
        tvBtnName.setOnFocusChangeListener(new FocusBackgroundListener(tvBtnName, readyBg, waitBg, 2));

        layout.addView(tvBtnName);

        TextView tvHint = new TextView(activity);
        tvHint.setText("Aperte o botão correspondente no controle/teclado.\n(Ou clique em Pular para ignorar)");
        tvHint.setTextColor(Color.parseColor("#888888"));
        tvHint.setTextSize(11);
        tvHint.setGravity(Gravity.CENTER);
        tvHint.setPadding(0, dp(activity, 16), 0, dp(activity, 16));
        layout.addView(tvHint);

        // The Action passed here is replaced below, because a view holds a single click listener
        // and the SkipClickListener set later overwrites the one makeMenuButton installed.
        TextView btnSkip = makeMenuButton(activity, "Pular este botão", new ListSupplier(3));
        LinearLayout.LayoutParams skipParams = new LinearLayout.LayoutParams(-1, -2);
        layout.addView(btnSkip, skipParams);

        // Layout is built first and attached with setView before show, since the dialog's content
        // must be in place when the window is created.
        KeyCaptureDialog dialog = new KeyCaptureDialog(position, activity, consoleName, list);
        dialog.setView(layout);
        // Back presses and outside touches do not close this dialog.
        dialog.setCancelable(false);

        // The listener is attached only after the dialog exists, because it needs that dialog
        // instance.
        btnSkip.setOnClickListener(new SkipClickListener(dialog, activity, consoleName, list, position));

        // show() must come first: the window's layout is applied when the dialog is shown, so
        // sizing it earlier would be overwritten.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Fixed 320dp width with wrap-content height (-2); the transparent background lets the
            // dark layout show without the default frame.
            window.setLayout(dp(activity, 320), -2);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Posted rather than run directly so the task executes from the view's queue after show()
        // has attached the dialog's views.
        tvBtnName.post(new ViewFocusTask(tvBtnName, 1));
    }

    /**
     * Returns a user-facing message for types that cannot be created directly, or null when the
     * class is neither an interface nor abstract.
     */
    public static String instantiationError(Class<?> cls) {
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + cls.getName();
        }
        // Interfaces also carry the abstract modifier, which is why the interface test must come
        // first to get its own message.
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: " + cls.getName();
        }
        return null;
    }

    /**
     * Creates a bold, centred, focusable text button whose background is swapped on focus between
     * a dark grey and a red drawable, and whose click runs onClick through ActionClickListener.
     */
    public static TextView makeMenuButton(Activity activity, String text, Action onClick) {
        TextView btn = new TextView(activity);
        btn.setText(text);
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(15);
        btn.setTypeface(Typeface.DEFAULT_BOLD);
        btn.setGravity(Gravity.CENTER);
        btn.setFocusable(true);
        btn.setClickable(true);
        btn.setIncludeFontPadding(false);

        GradientDrawable bgNormal = new GradientDrawable();
        bgNormal.setCornerRadius(dp(activity, 8));
        bgNormal.setColor(Color.parseColor("#262626"));

        GradientDrawable bgFocused = new GradientDrawable();
        bgFocused.setCornerRadius(dp(activity, 8));
        bgFocused.setColor(Color.parseColor("#E50914"));

        btn.setBackground(bgNormal);
        btn.setPadding(dp(activity, 16), dp(activity, 12), dp(activity, 16), dp(activity, 12));
        // The focus listener swaps backgrounds explicitly, since bgNormal is set directly and is
        // not a state list.
        btn.setOnFocusChangeListener(new FocusBackgroundListener(btn, bgFocused, bgNormal, 3));
        btn.setOnClickListener(new ActionClickListener(onClick, 3));
        return btn;
    }

    /**
     * Converts dp to pixels by multiplying with the display density and truncating: 24dp at
     * density 2.75 gives 66.0, so 66 px; at density 1.5, 7dp gives 10.5, truncated to 10.
     */
    public static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Fetches a room's status synchronously and always returns a RoomStatus, never null or an
     * exception. On Android the blocking execute() must run off the main thread.
     */
    public static RoomStatus fetchRoomStatus(String roomCode) {
        try {
            SecurityUtils securityUtils = SecurityUtils.INSTANCE;
            UnitVApp unitVApp = UnitVApp.instance;
            // The service is fetched from the shared panel client on every call rather than cached
            // here.
            PanelApiServiceExtended apiService = ServiceLocator.getInstance().getPanelClient().panelApi("https://panel.example/");
            // execute() blocks until the response arrives or fails; any network or parsing error
            // lands in the catch below.
            retrofit2.Response<RoomStatusResponse> result = apiService.getRoomStatus("g_room_status", roomCode).execute();
            RoomStatusResponse responseBody = (RoomStatusResponse) result.body();
            // A success status with an empty body is treated like a failed request.
            if (result.isSuccessful() && responseBody != null) {
                boolean success = responseBody.getSuccess();
                String syncState = responseBody.getSyncState();
                if (syncState == null) {
                    syncState = "";
                }
                Integer playersCount = responseBody.getPlayersCount();
                // Missing counts become 0 and missing strings become empty, so callers never see
                // nulls in the result.
                int playersCountInt = playersCount != null ? playersCount.intValue() : 0;
                String status = responseBody.getStatus();
                if (status == null) {
                    status = "";
                }
                return new RoomStatus(playersCountInt, syncState, status, success);
            }
            // Non-success responses and exceptions both yield the same zeroed result with success
            // false, so the two cannot be told apart by callers.
            return new RoomStatus(0, "", "", false);
        } catch (Exception e) {
            e.printStackTrace();
            return new RoomStatus(0, "", "", false);
        }
    }

    /**
     * Returns true only when the name matches none of the eight listed headers, compared
     * case-insensitively; "keep-alive" or "TE" gives false, "Content-Type" gives true.
     */
    public static boolean isHopByHopHeader(String name) {
        return !"Connection".equalsIgnoreCase(name) && !"Keep-Alive".equalsIgnoreCase(name) &&
               !"Proxy-Authenticate".equalsIgnoreCase(name) && !"Proxy-Authorization".equalsIgnoreCase(name) &&
               !"TE".equalsIgnoreCase(name) && !"Trailers".equalsIgnoreCase(name) &&
               !"Transfer-Encoding".equalsIgnoreCase(name) && !"Upgrade".equalsIgnoreCase(name);
    }

    /**
     * Lists every button of the console with its saved key and focuses the entry at
     * initialSelectedIndex when one is given, which lets a caller return to the row just edited.
     */
    public static void showMappingDialog(final Activity activity, final String consoleName, final Integer initialSelectedIndex) {
        // Clears all three slots so that only the new mapping dialog remains open.
        if (settingsDialog != null) settingsDialog.dismiss();
        if (controlDialog != null) controlDialog.dismiss();
        if (mappingDialog != null) mappingDialog.dismiss();

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp(activity, 24), dp(activity, 20), dp(activity, 24), dp(activity, 20));

        TextView tvTitle = new TextView(activity);
        tvTitle.setText("Mapeamento - " + ControllerMapper.consoleName(consoleName));
        tvTitle.setTextColor(Color.parseColor("#EF4444"));
        tvTitle.setTextSize(20);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(0, 0, 0, dp(activity, 16));
        layout.addView(tvTitle);

        LinearLayout buttonList = new LinearLayout(activity);
        buttonList.setOrientation(LinearLayout.VERTICAL);
        buttonList.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        TextView btnFocusedView = null;
        List<String> buttons = ControllerMapper.getButtonNames(consoleName);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-1, -2);
        btnParams.bottomMargin = dp(activity, 8);

        int index = 0;
        for (String btnName : buttons) {
            int position = index;
            index++;
            // A saved key code of 0 means no custom mapping for that button index.
            int keyCode = ControllerMapper.getSavedKeyCode(position, activity, consoleName);
            // Trims the framework's constant name for display: a key code of 96 renders as
            // "KEYCODE_BUTTON_A", shown as "BUTTON_A".
            String mappedKeyStr = keyCode == 0 ? "Padrão" : KeyEvent.keyCodeToString(keyCode).replace("KEYCODE_", "");
            
            // Each row's action receives its own index and name, so a click edits only that
            // button.
            TextView btn = makeMenuButton(activity, btnName + ": " + mappedKeyStr, new MapButtonAction(activity, consoleName, position, btnName));
            buttonList.addView(btn, btnParams);
            
            // Only the row whose index equals initialSelectedIndex is remembered; a null or
            // out-of-range index leaves no row focused.
            if (initialSelectedIndex != null && position == initialSelectedIndex.intValue()) {
                btnFocusedView = btn;
            }
        }
        layout.addView(buttonList);

        // Caixas de botões de rodapé (Mapeamento Rápido, Restaurar Padrões, Voltar) empilhadas
        LinearLayout buttonContainer = new LinearLayout(activity);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        buttonContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -2);
        containerParams.topMargin = dp(activity, 16);
        buttonContainer.setLayoutParams(containerParams);
        layout.addView(buttonContainer);

        // Botão de Mapeamento Rápido (com margem inferior de 12dp)
        TextView btnRapid = new TextView(activity);
        btnRapid.setText("Mapeamento Rápido");
        btnRapid.setTextColor(Color.parseColor("#EF4444"));
        btnRapid.setTextSize(14);
        btnRapid.setTypeface(Typeface.DEFAULT_BOLD);
        btnRapid.setGravity(Gravity.CENTER);
        btnRapid.setFocusable(true);
        btnRapid.setClickable(true);
        btnRapid.setPadding(dp(activity, 16), dp(activity, 10), dp(activity, 16), dp(activity, 10));

        GradientDrawable bgRapidNormal = new GradientDrawable();
        bgRapidNormal.setColor(0x11ffffff);
        bgRapidNormal.setCornerRadius(dp(activity, 6));
        bgRapidNormal.setStroke(dp(activity, 1), 0x33ffffff);

        GradientDrawable bgRapidFocused = new GradientDrawable();
        bgRapidFocused.setColor(Color.parseColor("#E50914"));
        bgRapidFocused.setCornerRadius(dp(activity, 6));

        btnRapid.setBackground(bgRapidNormal);
        btnRapid.setOnFocusChangeListener(new FocusBackgroundListener(btnRapid, bgRapidFocused, bgRapidNormal, 1));
        // Rapid mapping is started through ClickHandler2 with the console name.
        btnRapid.setOnClickListener(new ClickHandler2(activity, 13, consoleName));
        LinearLayout.LayoutParams rapidParams = new LinearLayout.LayoutParams(-1, -2);
        rapidParams.bottomMargin = dp(activity, 12);
        buttonContainer.addView(btnRapid, rapidParams);

        LinearLayout actionRow = new LinearLayout(activity);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(-1, -2);
        actionRow.setLayoutParams(actionParams);
        buttonContainer.addView(actionRow);

        TextView btnReset = new TextView(activity);
        btnReset.setText("Restaurar Padrões");
        btnReset.setTextColor(Color.parseColor("#888888"));
        btnReset.setTextSize(14);
        btnReset.setFocusable(true);
        btnReset.setClickable(true);
        btnReset.setPadding(dp(activity, 12), dp(activity, 8), dp(activity, 12), dp(activity, 8));
        
        GradientDrawable bgResetFocused = new GradientDrawable();
        bgResetFocused.setColor(0x22ffffff);
        bgResetFocused.setCornerRadius(dp(activity, 4));
        
        ColorDrawable bgResetNormal = new ColorDrawable(Color.TRANSPARENT);
        StateListDrawable bgResetState = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, and the empty set matches
        // every state, so the focused entry must be added before it.
        bgResetState.addState(new int[]{android.R.attr.state_focused}, bgResetFocused);
        bgResetState.addState(new int[]{}, bgResetNormal);
        btnReset.setBackground(bgResetState);
        btnReset.setOnClickListener(new DialogClickListener(activity, consoleName, activity, 4));
        actionRow.addView(btnReset);

        View spacer = new View(activity);
        // A 24dp-wide, 1px-high blank view separates the two text buttons in the row.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(dp(activity, 24), 1));
        actionRow.addView(spacer);

        TextView btnBack = new TextView(activity);
        btnBack.setText("Voltar");
        btnBack.setTextColor(Color.parseColor("#EF4444"));
        btnBack.setTextSize(14);
        btnBack.setTypeface(Typeface.DEFAULT_BOLD);
        btnBack.setFocusable(true);
        btnBack.setClickable(true);
        btnBack.setPadding(dp(activity, 12), dp(activity, 8), dp(activity, 12), dp(activity, 8));
        
        GradientDrawable bgBackFocused = new GradientDrawable();
        bgBackFocused.setColor(0x22ef4444);
        bgBackFocused.setCornerRadius(dp(activity, 4));
        
        ColorDrawable bgBackNormal = new ColorDrawable(Color.TRANSPARENT);
        StateListDrawable bgBackState = new StateListDrawable();
        bgBackState.addState(new int[]{android.R.attr.state_focused}, bgBackFocused);
        bgBackState.addState(new int[]{}, bgBackNormal);
        btnBack.setBackground(bgBackState);
        btnBack.setOnClickListener(new BackClickListener(activity, 1));
        actionRow.addView(btnBack);

        // The content sits inside a scroll view so long button lists stay reachable on short
        // screens.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        scrollView.setBackgroundColor(Color.parseColor("#141414"));
        scrollView.addView(layout);

        // The translucent full-screen theme removes the stock dialog frame; the instance is stored
        // so later show calls can dismiss it.
        mappingDialog = new android.app.AlertDialog.Builder(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(scrollView).create();
        mappingDialog.setOnDismissListener(new DialogDismissListener(2));
        mappingDialog.show();

        // Sized after show() for the same reason as the capture dialog: 360dp wide, height
        // wrapping the content.
        Window window = mappingDialog.getWindow();
        if (window != null) {
            window.setLayout(dp(activity, 360), -2);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Focus is posted to run once the shown dialog's views are attached.
        if (btnFocusedView != null) {
            btnFocusedView.post(new ViewFocusTask(btnFocusedView, 0));
        }
    }

    /**
     * Offers the three controller profiles, marking the active one with a check, and shows the
     * list in the shared controlDialog slot.
     */
    public static void showControlTypeDialog(Activity activity) {
        if (settingsDialog != null) settingsDialog.dismiss();
        if (controlDialog != null) controlDialog.dismiss();
        if (mappingDialog != null) mappingDialog.dismiss();

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp(activity, 24), dp(activity, 20), dp(activity, 24), dp(activity, 20));

        TextView tvTitle = new TextView(activity);
        tvTitle.setText("Escolher Tipo de Controle");
        tvTitle.setTextColor(Color.parseColor("#EF4444"));
        tvTitle.setTextSize(20);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(0, 0, 0, dp(activity, 16));
        layout.addView(tvTitle);

        LinearLayout buttonList = new LinearLayout(activity);
        buttonList.setOrientation(LinearLayout.VERTICAL);

        // The three profile keys, in display order.
        List<String> consoles = ArrayUtils.listOf(new String[]{"snes", "ps1", "neogeo"});
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-1, -2);
        btnParams.bottomMargin = dp(activity, 10);

        for (String console : consoles) {
            // Re-read for each profile; a missing value or a stored null both fall back to "snes".
            String activeProfile = activity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).getString("active_profile", "snes");
            if (activeProfile == null) {
                activeProfile = "snes";
            }
            // Compares after normalizing the stored value, so with an active profile of "snes" the
            // SNES row gets the "✓ " prefix and the other two rows do not.
            String displayStr = ControllerMapper.normalizeName(activeProfile).equals(console)
                    ? "✓ " + ControllerMapper.consoleName(console)
                    : ControllerMapper.consoleName(console);
            // PinVerifier receives the chosen profile key; the switch runs through that action.
            TextView btn = makeMenuButton(activity, displayStr, new PinVerifier(activity, console, activity, 2));
            buttonList.addView(btn, btnParams);
        }
        layout.addView(buttonList);

        TextView btnBack = new TextView(activity);
        btnBack.setText("Voltar");
        btnBack.setTextColor(Color.parseColor("#EF4444"));
        btnBack.setTextSize(14);
        btnBack.setTypeface(Typeface.DEFAULT_BOLD);
        btnBack.setGravity(Gravity.CENTER);
        btnBack.setFocusable(true);
        btnBack.setClickable(true);
        btnBack.setPadding(dp(activity, 16), dp(activity, 10), dp(activity, 16), dp(activity, 10));
        
        GradientDrawable bgBackFocused = new GradientDrawable();
        bgBackFocused.setColor(0x22ef4444);
        bgBackFocused.setCornerRadius(dp(activity, 4));
        
        ColorDrawable bgBackNormal = new ColorDrawable(Color.TRANSPARENT);
        StateListDrawable bgBackState = new StateListDrawable();
        bgBackState.addState(new int[]{android.R.attr.state_focused}, bgBackFocused);
        bgBackState.addState(new int[]{}, bgBackNormal);
        btnBack.setBackground(bgBackState);
        
        // Wrap-content size with END gravity puts the back button at the trailing edge of the
        // vertical layout instead of stretching it.
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(-2, -2);
        backParams.gravity = Gravity.END;
        backParams.topMargin = dp(activity, 12);
        btnBack.setLayoutParams(backParams);
        btnBack.setOnClickListener(new BackClickListener(activity, 0));
        layout.addView(btnBack);

        ScrollView scrollView = new ScrollView(activity);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        scrollView.setBackgroundColor(Color.parseColor("#141414"));
        scrollView.addView(layout);

        // Uses the same slot as showTouchControls, so opening either dismisses the other.
        controlDialog = new android.app.AlertDialog.Builder(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(scrollView).create();
        controlDialog.setOnDismissListener(new DialogDismissListener(1));
        controlDialog.show();

        Window window = controlDialog.getWindow();
        if (window != null) {
            window.setLayout(dp(activity, 340), -2);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Top-level games settings menu; a non-null addGameCallback is kept in pendingCallback for
     * later use.
     */
    public static void showGamesSettings(Activity activity, Action addGameCallback) {
        if (settingsDialog != null) settingsDialog.dismiss();
        if (controlDialog != null) controlDialog.dismiss();
        if (mappingDialog != null) mappingDialog.dismiss();

        // A null argument leaves any earlier callback in place instead of clearing it.
        if (addGameCallback != null) {
            pendingCallback = addGameCallback;
        }

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp(activity, 24), dp(activity, 20), dp(activity, 24), dp(activity, 20));

        TextView tvTitle = new TextView(activity);
        tvTitle.setText("Configurações da Área Games");
        tvTitle.setTextColor(Color.parseColor("#EF4444"));
        tvTitle.setTextSize(20);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(0, 0, 0, dp(activity, 16));
        layout.addView(tvTitle);

        TextView btnOpenMapping = makeMenuButton(activity, "Configurar controles por emulador", new SettingsMenuAction(activity, 0));

        TextView btnOpenTouchControls = makeMenuButton(activity, "Configurar controle virtual de toque", new SettingsMenuAction(activity, 3));

        TextView btnBluetooth = makeMenuButton(activity, "Bluetooth / controle", new SettingsMenuAction(activity, 4));

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-1, -2);
        btnParams.bottomMargin = dp(activity, 12);
        layout.addView(btnOpenMapping, btnParams);

        String packageName = activity.getPackageName();
        // The touch-control entry is added only when StringUtils.contains reports "mobile" in the
        // package name; the button is still built in every case but otherwise never attached.
        if (StringUtils.contains(packageName, "mobile", false)) {
            layout.addView(btnOpenTouchControls, btnParams);
        }
        layout.addView(btnBluetooth, btnParams);

        TextView btnClose = new TextView(activity);
        btnClose.setText("Fechar");
        btnClose.setTextColor(Color.parseColor("#EF4444"));
        btnClose.setTextSize(14);
        btnClose.setTypeface(Typeface.DEFAULT_BOLD);
        btnClose.setGravity(Gravity.CENTER);
        btnClose.setFocusable(true);
        btnClose.setClickable(true);
        btnClose.setPadding(dp(activity, 16), dp(activity, 10), dp(activity, 16), dp(activity, 10));
        
        GradientDrawable bgCloseFocused = new GradientDrawable();
        bgCloseFocused.setColor(0x22ef4444);
        bgCloseFocused.setCornerRadius(dp(activity, 4));
        
        ColorDrawable bgCloseNormal = new ColorDrawable(Color.TRANSPARENT);
        StateListDrawable bgCloseState = new StateListDrawable();
        bgCloseState.addState(new int[]{android.R.attr.state_focused}, bgCloseFocused);
        bgCloseState.addState(new int[]{}, bgCloseNormal);
        btnClose.setBackground(bgCloseState);
        
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(-2, -2);
        closeParams.gravity = Gravity.END;
        closeParams.topMargin = dp(activity, 8);
        btnClose.setLayoutParams(closeParams);
        btnClose.setOnClickListener(new CloseClickListener(1));
        layout.addView(btnClose);

        ScrollView scrollView = new ScrollView(activity);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        scrollView.setBackgroundColor(Color.parseColor("#141414"));
        scrollView.addView(layout);

        settingsDialog = new android.app.AlertDialog.Builder(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(scrollView).create();
        settingsDialog.setOnDismissListener(new DialogDismissListener(3));
        settingsDialog.show();

        Window window = settingsDialog.getWindow();
        if (window != null) {
            window.setLayout(dp(activity, 340), -2);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Requested after show() so the first menu entry starts focused for D-pad navigation.
        btnOpenMapping.requestFocus();
    }

    /**
     * Shows the virtual touch-control options from the "retro_input_settings" preferences and
     * stores the dialog in the controlDialog slot.
     */
    public static void showTouchControls(Activity activity) {
        if (settingsDialog != null) settingsDialog.dismiss();
        if (controlDialog != null) controlDialog.dismiss();
        if (mappingDialog != null) mappingDialog.dismiss();

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp(activity, 24), dp(activity, 20), dp(activity, 24), dp(activity, 20));

        TextView tvTitle = new TextView(activity);
        tvTitle.setText("Controle de Toque");
        tvTitle.setTextColor(Color.parseColor("#EF4444"));
        tvTitle.setTextSize(20);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(0, 0, 0, dp(activity, 16));
        layout.addView(tvTitle);

        SharedPreferences prefs = activity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE);

        TextView tvEnable = new TextView(activity);
        tvEnable.setText("Exibir controle virtual:");
        tvEnable.setTextColor(Color.WHITE);
        tvEnable.setTextSize(14);
        tvEnable.setPadding(0, dp(activity, 8), 0, dp(activity, 4));
        layout.addView(tvEnable);

        // Defaults when nothing is saved: enabled true, scale 1.0, opacity 0.6 and layout "snes".
        boolean isEnabled = prefs.getBoolean("virtual_enabled", true);
        TextView btnEnable = makeMenuButton(activity, isEnabled ? "Ativado (Toque)" : "Desativado (Oculto)",
                new TouchSettingAction(activity, activity, 1));
        layout.addView(btnEnable);

        // Scale is stored as a fraction and shown as a percentage: 1.25 is displayed as 125%.
        float scale = prefs.getFloat("virtual_scale", 1.0f);
        TextView tvScale = new TextView(activity);
        tvScale.setText("Tamanho dos botões: " + ((int) (scale * 100)) + "%");
        tvScale.setTextColor(Color.WHITE);
        tvScale.setTextSize(14);
        tvScale.setPadding(0, dp(activity, 8), 0, dp(activity, 4));
        layout.addView(tvScale);

        SeekBar seekBar = new SeekBar(activity);
        seekBar.setMax(150);
        // The bar position is the percentage minus 50, passed through RangeUtils.coerceIn with
        // bounds 0 and 150 to match setMax(150): a scale of 1.0 gives 50, and 2.5 gives 200, kept
        // within the bar's maximum.
        seekBar.setProgress(RangeUtils.coerceIn(((int) (scale * 100)) - 50, 0, 150));
        seekBar.setOnSeekBarChangeListener(new ScaleSeekListener(tvScale, activity, activity));
        layout.addView(seekBar);

        TextView tvOpacity = new TextView(activity);
        tvOpacity.setText("Transparência dos botões:");
        tvOpacity.setTextColor(Color.WHITE);
        tvOpacity.setTextSize(14);
        tvOpacity.setPadding(0, dp(activity, 12), 0, dp(activity, 4));
        layout.addView(tvOpacity);

        float opacity = prefs.getFloat("virtual_opacity", 0.6f);
        // Shows the stored opacity as a whole percentage: the default 0.6 is labelled "60%".
        TextView btnOpacity = makeMenuButton(activity, ((int) (opacity * 100)) + "%",
                new TouchSettingAction(activity, activity, 2));
        layout.addView(btnOpacity);

        TextView tvLayout = new TextView(activity);
        tvLayout.setText("Layout dos botões:");
        tvLayout.setTextColor(Color.WHITE);
        tvLayout.setTextSize(14);
        tvLayout.setPadding(0, dp(activity, 12), 0, dp(activity, 4));
        layout.addView(tvLayout);

        // Only "ps1" selects the PS1 label; any other saved value, or null, shows the Super
        // Nintendo one.
        String savedLayout = prefs.getString("virtual_layout", "snes");
        TextView btnLayout = makeMenuButton(activity, (savedLayout != null ? savedLayout : "snes").equals("ps1") ? "PS1 (Completo)" : "Super Nintendo (4 botões)",
                new TouchSettingAction(activity, activity, 0));
        layout.addView(btnLayout);

        View spacer = new View(activity);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(1, dp(activity, 8)));
        layout.addView(spacer);

        TextView btnEdit = makeMenuButton(activity, "🔧 Ajustar Posição dos Botões (Arrastar)",
                new SettingsMenuAction(activity, 1));
        layout.addView(btnEdit);

        View spacer2 = new View(activity);
        spacer2.setLayoutParams(new LinearLayout.LayoutParams(1, dp(activity, 16)));
        layout.addView(spacer2);

        TextView btnBack = makeMenuButton(activity, "Voltar", new SettingsMenuAction(activity, 2));
        layout.addView(btnBack);

        ScrollView scrollView = new ScrollView(activity);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        scrollView.setBackgroundColor(Color.parseColor("#141414"));
        scrollView.addView(layout);

        controlDialog = new android.app.AlertDialog.Builder(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(scrollView).create();
        controlDialog.setOnDismissListener(new DialogDismissListener(0));
        controlDialog.show();

        Window window = controlDialog.getWindow();
        if (window != null) {
            window.setLayout(dp(activity, 340), -2);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void accept(Object writer) {
    }

    /**
     * Sends the bytes as an octet-stream body under stateKey and returns true only when the
     * request succeeds and the parsed body reports success. Every exception is caught and printed,
     * giving false.
     */
    public static boolean uploadState(String stateKey, byte[] data) {
        boolean uploaded = false;
        try {
            SecurityUtils securityUtils = SecurityUtils.INSTANCE;
            UnitVApp unitVApp = UnitVApp.instance;
            PanelApiServiceExtended apiService = ServiceLocator.getInstance().getPanelClient().panelApi("https://panel.example/");
            Pattern pattern = null; // OkHttp keeps its media type pattern private
            okhttp3.MediaType octetStream = null;
            // MediaType.get throws IllegalArgumentException for a malformed type; the catch leaves
            // octetStream null in that case.
            try {
                octetStream = okhttp3.MediaType.get("application/octet-stream");
            } catch (IllegalArgumentException e) {
            }
            int length = data.length;
            // Checks the range 0..length against the array size, the same span sent below.
            okhttp3.internal.Util.checkOffsetAndCount(data.length, 0L, length);
            // Sends the whole array, offset 0 to length, in a single blocking call.
            retrofit2.Response<BaseResponse> result = apiService.uploadSaveState("g_upload_state", stateKey, okhttp3.RequestBody.create(octetStream, data, 0, length)).execute();
            if (result.isSuccessful()) {
                BaseResponse baseResponse = (BaseResponse) result.body();
                // An HTTP success is not enough; the body must also exist and report success.
                if (baseResponse != null && baseResponse.getSuccess()) {
                    uploaded = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uploaded;
    }

    /**
     * Passes the value through as a byte[]; any other non-null type throws ClassCastException.
     */
    @Override
    public Object apply(Object value) {
        return (byte[]) value;
    }

    /**
     * Wraps the bytes in a stream; getDataClass must report InputStream to match this return type.
     */
    @Override
    public Object convert(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Reads the whole response body into an in-memory Okio buffer and returns a new body with the
     * same content type and length backed by that buffer, so it can be read after the original is
     * closed.
     */
    @Override
    public Object convert(Object value) throws java.io.IOException {
        okhttp3.ResponseBody content = (okhttp3.ResponseBody) value;
        try {
            okio.Buffer buffer = new okio.Buffer();
            // readAll drains the source completely, so the full body is held in memory at once.
            content.source().readAll(buffer);
            return okhttp3.ResponseBody.create(content.contentType(), content.contentLength(), buffer);
        } finally {
            // The original body is closed in every case, including when reading throws.
            content.close();
        }
    }

    /**
     * Tells Glide the type that convert(byte[]) produces.
     */
    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public void writeTo(BaseActivity baseActivity) {
    }

    /**
     * Forwards each message to OkHttp's platform logger at INFO level, with no throwable attached.
     */
    public void log(String message) {
        okhttp3.internal.platform.Platform logger = okhttp3.internal.platform.Platform.get();
        logger.log(message, okhttp3.internal.platform.Platform.INFO, null);
    }

    /**
     * Always creates an empty ArrayList, whatever the instance's code; createAdapter uses a new
     * instance of this class as the fallback for plain collections.
     */
    @Override
    public Object construct() {
        return new ArrayList();
    }

    /**
     * Picks how to create an instance of the token's type, in this order: enum set or map factory,
     * the type's own no-arg constructor, a default collection or map constructor, and finally an
     * error constructor or a reflective one.
     */
    public ObjectConstructor createAdapter(TypeToken typeToken) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        Object cachedAdapter = Collections.EMPTY_MAP.get(type);
        if (cachedAdapter == null) {
            Object cachedAdapter2 = Collections.EMPTY_MAP.get(rawType);
            if (cachedAdapter2 == null) {
                ObjectConstructor enumFactory = null;
                // Enum collections come first because they need the element or key type from the
                // full Type, not only the raw class.
                if (EnumSet.class.isAssignableFrom(rawType)) {
                    enumFactory = new EnumCollectionFactory(2, type);
                } else if (rawType == EnumMap.class) {
                    enumFactory = new EnumCollectionFactory(3, type);
                }
                if (enumFactory != null) {
                    return enumFactory;
                }
                List list = Collections.EMPTY_LIST;
                ReflectionAccessFilterHelper.getFilterResult(list, rawType);
                ObjectConstructor defaultConstructor = null;
                // Abstract classes and interfaces skip the no-arg constructor lookup, since
                // neither can be instantiated through one.
                if (!Modifier.isAbstract(rawType.getModifiers())) {
                    Constructor declaredConstructor = null;
                    try {
                        // A missing no-arg constructor is not an error here; the later branches
                        // handle the type.
                        declaredConstructor = rawType.getDeclaredConstructor(new Class[0]);
                    } catch (NoSuchMethodException e) {
                    }
                    if (declaredConstructor != null) {
                        // Gson 2.11's ReflectionHelper describes the constructor in the message below.
                        String error = null;
                        try {
                            // If the constructor cannot be made accessible, the failure is
                            // deferred into an ErrorConstructor instead of being thrown now.
                            declaredConstructor.setAccessible(true);
                        } catch (Exception e) {
                            error = "Failed making constructor '" + ReflectionHelper.constructorToString(declaredConstructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + e.getMessage();
                        }
                        if (error != null) {
                            defaultConstructor = new ErrorConstructor(error, 1);
                        } else {
                            defaultConstructor = new ReflectiveConstructor(declaredConstructor, 21);
                        }
                    }
                }
                // A concrete class with a no-arg constructor stops here, so a concrete TreeSet or
                // HashMap is built through its own constructor before any collection default is
                // considered.
                if (defaultConstructor != null) {
                    return defaultConstructor;
                }
                ObjectConstructor collectionConstructor = null;
                // Reached by interfaces, abstract types and classes without a no-arg constructor;
                // the most specific interface is tested first, so SortedSet before Set, and
                // ConcurrentNavigableMap before ConcurrentMap.
                if (Collection.class.isAssignableFrom(rawType)) {
                    if (SortedSet.class.isAssignableFrom(rawType)) {
                        collectionConstructor = new PixPayload(21);
                    } else if (Set.class.isAssignableFrom(rawType)) {
                        collectionConstructor = new BufferAllocator(22);
                    } else if (Queue.class.isAssignableFrom(rawType)) {
                        collectionConstructor = new RenewHelper(22);
                    } else {
                        // A Collection that is neither a Set nor a Queue, such as List or
                        // Collection itself, gets a new instance whose construct returns an
                        // ArrayList.
                        collectionConstructor = new GamepadDialogs(22);
                    }
                } else if (Map.class.isAssignableFrom(rawType)) {
                    if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                        collectionConstructor = new SkipListMapFactory();
                    } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                        collectionConstructor = new ConcurrentMapFactory();
                    } else if (SortedMap.class.isAssignableFrom(rawType)) {
                        collectionConstructor = new PixPayload(22);
                    } else if ((type instanceof ParameterizedType) && !String.class.isAssignableFrom(TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                        collectionConstructor = new BufferAllocator(23);
                    } else {
                        collectionConstructor = new RenewHelper(23);
                    }
                }
                if (collectionConstructor != null) {
                    return collectionConstructor;
                }
                // A type that matched nothing gets either an error carrying the message from
                // instantiationError or, for a concrete class without a no-arg constructor, a
                // reflective constructor on the raw class.
                String strInstantiationError = instantiationError(rawType);
                return strInstantiationError != null ? new ErrorConstructor(strInstantiationError, 0) : new ReflectiveConstructor(rawType, 20);
            }
            DebugLog.log();
            return null;
        }
        DebugLog.log();
        return null;
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES, so the returned PackageInfo has its signatures
     * array filled; an unknown package makes getPackageInfo throw NameNotFoundException.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    @Override
    public String toString() {
        // Code 23 prints as the empty map's text, "{}"; every other code uses Object's default
        // class-and-hash form.
        switch (this.code) {
            case 23:
                return Collections.EMPTY_MAP.toString();
            default:
                return super.toString();
        }
    }
}
