package com.pribenia.flix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import app.core.ControllerMapper;
import app.core.DispatchRunnable;
import app.core.EmulatorView;
import app.core.MenuOverlayTask;
import app.core.NetplaySession;
import app.core.TaskRunner;

/**
 * Runs a retro game through NativeRetroCore. The ROM, its platform and the netplay settings come
 * from the intent extras (local_rom_file, local_rom_platform, local_rom_title, netplay_enabled,
 * netplay_host, netplay_port, netplay_room_id, netplay_player). Frames and audio are produced by
 * EmulatorView's loop; this activity feeds it the input of gamepad, keyboard and the touch
 * overlay, and owns the in-game menu (save/load state, reset, controller settings, exit).
 */
public final class NativeGameActivity extends Activity {
    public static final int INIT_MARKER = 0;
    public static final int DEFAULT_INT = 0;
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "NativeGame";

    /** ControllerMapper's button index (up, down, left, right, A, B, Start, Select, X, Y, L1, R1, L2, R2, L3, R3) to libretro id. */
    private static final int[] RETRO_IDS = {4, 5, 6, 7, 8, 0, 3, 2, 9, 1, 10, 11, 12, 13, 14, 15};

    public FrameLayout rootLayout;
    public EmulatorView emulatorView;
    public RelativeLayout controlsOverlay;
    public LinearLayout editBanner;
    public Dialog dialog;
    public volatile boolean paused;
    public boolean editMode;

    public String romPath;
    public String platform;
    public String title;
    public File systemDir;
    public File saveDir;

    public boolean netplayEnabled;
    public boolean netplayMode;
    public int playerNumber = 1;
    public volatile NetplaySession netplaySession;
    public volatile Thread hostSyncThread;
    public volatile boolean hostSyncActive;
    public volatile boolean hostSynced;

    /** Pressed buttons as libretro bits (bit n = button id n); read by EmulatorView in lockstep. */
    private volatile int buttonMask;
    private List<String> coreCandidates;

    public static void log(String level, String message) {
        switch (level) {
            case "ERROR":
                Log.e(TAG, message);
                break;
            case "WARN":
                Log.w(TAG, message);
                break;
            default:
                Log.i(TAG, message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.romPath = getIntent().getStringExtra("local_rom_file");
        String platformExtra = getIntent().getStringExtra("local_rom_platform");
        this.platform = platformExtra != null ? platformExtra : "snes";
        this.title = getIntent().getStringExtra("local_rom_title");
        this.netplayEnabled = getIntent().getBooleanExtra("netplay_enabled", false);
        this.netplayMode = this.netplayEnabled;
        this.playerNumber = getIntent().getIntExtra("netplay_player", 1);
        this.systemDir = new File(getFilesDir(), "retro_system");
        this.saveDir = new File(getFilesDir(), "retro_saves");
        this.systemDir.mkdirs();
        this.saveDir.mkdirs();

        this.rootLayout = new FrameLayout(this);
        EmulatorView view = new EmulatorView(this);
        view.setGameActivity(this);
        view.setPlatform(this.platform);
        view.setNetplayMode(this.netplayMode);
        view.netplayRole = this.playerNumber;
        this.emulatorView = view;
        this.rootLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(this.rootLayout);
        view.requestFocus();

        if (this.romPath == null || !new File(this.romPath).exists()) {
            Toast.makeText(this, "ROM n\u00e3o encontrada", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        if (!NativeRetroCore.INSTANCE.getLibraryLoaded()) {
            Toast.makeText(this, "Emulador indispon\u00edvel: " + NativeRetroCore.INSTANCE.getLoadError(), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        this.coreCandidates = NativeRetroCore.INSTANCE.getCoreLibraryPaths(getApplicationInfo().nativeLibraryDir, this.platform);
        if (this.coreCandidates.isEmpty()) {
            Toast.makeText(this, "Plataforma n\u00e3o suportada (" + NativeRetroCore.INSTANCE.getSupportedAbis() + ")", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        runOnUiThread(new MenuOverlayTask(this, 2));
        startCore(0);
        if (this.netplayEnabled) {
            // Any action without a case of its own starts netplay as host or guest.
            new MenuOverlayTask(this, 100).run();
        }
    }

    /** Creates the core from candidate index on a worker thread (DispatchRunnable kind 2). */
    public final void startCore(int index) {
        if (index >= this.coreCandidates.size()) {
            Toast.makeText(this, "Nenhum core compat\u00edvel conseguiu iniciar o jogo.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        new Thread(new DispatchRunnable(2, this, index, this.coreCandidates.get(index), this.emulatorView), "core-create").start();
    }

    /** The core failed to start: the next candidate library is tried. */
    public final void onCoreFailed(int index, String corePath) {
        log("WARN", "Core falhou: " + corePath);
        startCore(index + 1);
    }

    /** Called on the UI thread with a created core: EmulatorView's loop starts running frames. */
    public final void onCoreReady(long handle, EmulatorView view) {
        if (isFinishing()) {
            NativeRetroCore.INSTANCE.nativeDestroy(handle);
            return;
        }
        view.setHandle(handle);
        view.netplaySession = this.netplaySession;
        view.getRunning().set(true);
        Thread loop = new Thread(view, "emulator-loop");
        view.setThread(loop);
        loop.start();
    }

    /** Regular setup of a freshly created core (not done when an initial netplay state was loaded). */
    public final void setupCore(long handle) {
        NativeRetroCore.INSTANCE.nativeReset(handle);
    }

    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final int getButtonMask() {
        return this.buttonMask;
    }

    /** Sets one libretro button; outside netplay it goes straight to the core. */
    public final void setButton(int retroId, boolean pressed) {
        int mask = this.buttonMask;
        this.buttonMask = pressed ? (mask | (1 << retroId)) : (mask & ~(1 << retroId));
        EmulatorView view = this.emulatorView;
        if (!this.netplayMode && view != null && view.getHandle() != 0) {
            NativeRetroCore.INSTANCE.nativeSetButton(view.getHandle(), retroId, pressed);
        }
    }

    /** Direction 0 up, 1 down, 2 left, 3 right, from the touch d-pad. */
    public final void setDpadState(int direction, boolean pressed) {
        setButton(RETRO_IDS[direction], pressed);
    }

    /** Opens the in-game menu and pauses the core while it shows. */
    public final void launch() {
        this.paused = true;
        if (this.emulatorView != null) {
            this.emulatorView.setCorePaused(true);
        }
        String[] items = {"Salvar estado (F5)", "Carregar estado (F6)", "Reiniciar", "Configurar controles",
                "Editar posi\u00e7\u00e3o dos bot\u00f5es", "Sair do jogo"};
        AlertDialog menu = new AlertDialog.Builder(this)
                .setTitle(this.title != null ? this.title : "Menu")
                .setItems(items, (d, which) -> {
                    switch (which) {
                        case 0:
                            saveState();
                            resumeFromMenu();
                            break;
                        case 1:
                            loadState();
                            resumeFromMenu();
                            break;
                        case 2:
                            EmulatorView view = this.emulatorView;
                            if (view != null && view.getHandle() != 0) {
                                synchronized (view.getLock()) {
                                    NativeRetroCore.INSTANCE.nativeReset(view.getHandle());
                                }
                            }
                            resumeFromMenu();
                            break;
                        case 3:
                            new TaskRunner(this, 5, this).run();
                            break;
                        case 4:
                            this.editMode = true;
                            runOnUiThread(new MenuOverlayTask(this, 7));
                            break;
                        default:
                            finish();
                    }
                })
                .setOnCancelListener(d -> resumeFromMenu())
                .create();
        this.dialog = menu;
        menu.show();
    }

    private void resumeFromMenu() {
        this.paused = false;
        hideMenu();
        if (this.emulatorView != null) {
            this.emulatorView.setCorePaused(false);
        }
        resumeCore();
    }

    public final void hideMenu() {
        Dialog current = this.dialog;
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        this.dialog = null;
        if (!this.editMode) {
            // Leaving edit mode: the overlay is rebuilt from the positions just saved.
            runOnUiThread(new MenuOverlayTask(this, 2));
        }
    }

    /** Ends edit mode (if on) and gives focus back to the game view. */
    public final void resumeCore() {
        this.editMode = false;
        if (this.emulatorView != null) {
            this.emulatorView.requestFocus();
        }
    }

    /** Rebuilds the touch controls and the edit banner after a settings change. */
    public final void updateUi() {
        new MenuOverlayTask(this, 2).run();
        new MenuOverlayTask(this, 7).run();
    }

    private File stateFile() {
        return new File(this.saveDir, new File(this.romPath).getName() + ".state");
    }

    public final void saveState() {
        EmulatorView view = this.emulatorView;
        if (view == null || view.getHandle() == 0) {
            return;
        }
        try {
            byte[] state;
            synchronized (view.getLock()) {
                state = NativeRetroCore.INSTANCE.nativeSerialize(view.getHandle());
            }
            if (state == null || state.length == 0) {
                Toast.makeText(this, "Falha ao salvar o jogo", Toast.LENGTH_SHORT).show();
                return;
            }
            try (FileOutputStream out = new FileOutputStream(stateFile())) {
                out.write(state);
            }
            runOnUiThread(new MenuOverlayTask(this, 0));
        } catch (Exception e) {
            log("ERROR", "Erro ao salvar estado: " + e.getMessage());
            Toast.makeText(this, "Falha ao salvar o jogo", Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadState() {
        EmulatorView view = this.emulatorView;
        File file = stateFile();
        if (view == null || view.getHandle() == 0 || !file.exists()) {
            Toast.makeText(this, "Nenhum jogo salvo", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            byte[] state = Files.readAllBytes(file.toPath());
            boolean ok;
            synchronized (view.getLock()) {
                ok = NativeRetroCore.INSTANCE.nativeUnserialize(view.getHandle(), state);
            }
            if (ok) {
                runOnUiThread(new MenuOverlayTask(this, 1));
            } else {
                Toast.makeText(this, "Falha ao carregar o jogo", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            log("ERROR", "Erro ao carregar estado: " + e.getMessage());
            Toast.makeText(this, "Falha ao carregar o jogo", Toast.LENGTH_SHORT).show();
        }
    }

    /** Libretro id of a key: the mapping saved for this console first, then the usual defaults. */
    private int retroIdFor(int keyCode) {
        for (int i = 0; i < RETRO_IDS.length; i++) {
            int saved = ControllerMapper.getSavedKeyCode(i, this, this.platform);
            if (saved != 0 && saved == keyCode) {
                return RETRO_IDS[i];
            }
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: return 4;
            case KeyEvent.KEYCODE_DPAD_DOWN: return 5;
            case KeyEvent.KEYCODE_DPAD_LEFT: return 6;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return 7;
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_X:
                return 8;
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_Z:
                return 0;
            case KeyEvent.KEYCODE_BUTTON_X:
            case KeyEvent.KEYCODE_S:
                return 9;
            case KeyEvent.KEYCODE_BUTTON_Y:
            case KeyEvent.KEYCODE_A:
                return 1;
            case KeyEvent.KEYCODE_BUTTON_L1:
            case KeyEvent.KEYCODE_Q:
                return 10;
            case KeyEvent.KEYCODE_BUTTON_R1:
            case KeyEvent.KEYCODE_W:
                return 11;
            case KeyEvent.KEYCODE_BUTTON_L2: return 12;
            case KeyEvent.KEYCODE_BUTTON_R2: return 13;
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_SPACE:
                return 3;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            case KeyEvent.KEYCODE_SHIFT_LEFT:
                return 2;
            default:
                return -1;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            if (!this.paused && event.getRepeatCount() == 0) {
                launch();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_F5) {
            saveState();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_F6) {
            loadState();
            return true;
        }
        int id = retroIdFor(keyCode);
        if (id >= 0) {
            setButton(id, true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        int id = retroIdFor(keyCode);
        if (id >= 0) {
            setButton(id, false);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Outside netplay the game stops while the screen is hidden; a netplay peer keeps going.
        if (!this.netplayMode && this.emulatorView != null) {
            this.emulatorView.setCorePaused(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.paused && this.emulatorView != null) {
            this.emulatorView.setCorePaused(false);
        }
    }

    @Override
    protected void onDestroy() {
        this.hostSyncActive = false;
        Thread sync = this.hostSyncThread;
        if (sync != null) {
            sync.interrupt();
        }
        NetplaySession session = this.netplaySession;
        if (session != null) {
            session.close();
        }
        if (this.emulatorView != null) {
            this.emulatorView.releaseCore();
        }
        super.onDestroy();
    }
}
