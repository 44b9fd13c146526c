/*
 * Lists online netplay rooms from a panel API and lets the user create or join one. loadRooms
 * sends a g_get_rooms request with the device MAC, and updateRooms fills the adapter and switches
 * between the list and the empty message. While the screen is resumed, refreshTask is posted on
 * the main handler 5 seconds after each resume, and it is removed on pause and destroy.
 * downloadAndLaunchRom reuses or downloads a ROM under files/retro_roms, then launchGame starts
 * NativeGameActivity with the netplay host, port, room and player number.
 */
package com.lanvefen;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.flix.NativeGameActivity;
import com.lanvefen.mobile.R;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import app.core.ServiceLocator;
import app.core.StringUtils;
import app.core.JoinRoomCallback;
import app.core.FocusStrokeListener;
import app.core.MacPollRunnable;
import app.core.StringUtils2;
import app.core.IptvSyncManager;
import app.core.OnlineRoomAdapter;
import app.core.RoomsButtonListener;
import app.core.BaseActivity;
import app.core.RoomClickCallback;
import app.core.DeviceIdentity;
import app.core.RomDownloadTask;
import app.core.Strings;
import app.core.OnlineRoomCallback;

public final class OnlineRoomsActivity extends BaseActivity {
    public static final int $r8$clinit = 0;
    public RecyclerView rvRooms;
    public OnlineRoomAdapter adapter;
    public String panelUrl;
    public TextView tvEmptyMessage;
    public PanelApiServiceExtended api;
    public String userMac;
    public ProgressBar progressBar;
    /**
     * Bound to the main looper, so refreshTask runs on the UI thread, where it may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted in onResume and removed in onPause and onDestroy, so it does not run while the screen
     * is away.
     */
    public final MacPollRunnable refreshTask = new MacPollRunnable(this, 15);

    public OnlineRoomsActivity() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * A static helper that takes the activity explicitly. An empty list shows tvEmptyMessage and
     * hides rvRooms; otherwise the reverse. Either way the list becomes the adapter's data.
     */
    public static final void updateRooms(OnlineRoomsActivity onlineRoomsActivity, List list) {
        boolean isEmpty = list.isEmpty();
        TextView textView = onlineRoomsActivity.tvEmptyMessage;
        if (isEmpty) {
            if (textView == null) {
                StringUtils2.throwUninitialized("tvEmptyMessage");
                throw null;
            }
            textView.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = onlineRoomsActivity.rvRooms;
            if (recyclerView == null) {
                StringUtils2.throwUninitialized("rvRooms");
                throw null;
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            if (textView == null) {
                StringUtils2.throwUninitialized("tvEmptyMessage");
                throw null;
            }
            textView.setVisibility(View.GONE);
            RecyclerView recyclerView2 = onlineRoomsActivity.rvRooms;
            if (recyclerView2 == null) {
                StringUtils2.throwUninitialized("rvRooms");
                throw null;
            }
            recyclerView2.setVisibility(View.VISIBLE);
        }
        OnlineRoomAdapter onlineRoomAdapter = onlineRoomsActivity.adapter;
        if (onlineRoomAdapter == null) {
            StringUtils2.throwUninitialized("adapter");
            throw null;
        }
        // The adapter now holds this exact list, not a copy, and is fully redrawn.
        onlineRoomAdapter.rooms = list;
        onlineRoomAdapter.notifyDataSetChanged();
    }

    /**
     * str is the platform, str2 is used only for the file name, and str3 is the download URL. str4
     * through i2 go unchanged to launchGame as the title, netplay host, port, room id and player
     * number.
     */
    public static final void downloadAndLaunchRom(OnlineRoomsActivity onlineRoomsActivity, String str, String str2, String str3, String str4, String str5, int i, String str6, int i2) {
        File file = new File(onlineRoomsActivity.getFilesDir(), "retro_roms");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Every character other than a letter, digit, dot or hyphen becomes "_"; for example,
        // "Super Mario: World" becomes "Super_Mario__World".
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9.-]");
        String safeName = pattern.matcher(str2).replaceAll("_");
        // The extension comes from the URL after stripQuery, so two rooms with the same game name
        // and extension share one cached file.
        File file2 = new File(file, Strings.join(safeName, ".", StringUtils.fileExtension(StringUtils.stripQuery(str3))));
        // reuse a ROM that was already downloaded
        if (file2.exists() && file2.length() > 0) {
            onlineRoomsActivity.launchGame(file2, str, str4, str5, i, str6, i2);
        } else {
            Toast.makeText(onlineRoomsActivity, "Baixando ROM do jogo...", Toast.LENGTH_SHORT).show();
            ProgressBar progressBar = onlineRoomsActivity.progressBar;
            if (progressBar == null) {
                StringUtils2.throwUninitialized("progressBar");
                throw null;
            }
            progressBar.setVisibility(View.VISIBLE);
            // The download runs on its own "download-rom" thread, so the UI stays responsive.
            // RomDownloadTask gets the target file and every launch argument it needs to continue
            // afterwards.
            new Thread(new RomDownloadTask(str3, file2, onlineRoomsActivity, str, str4, str5, i, str6, i2), "download-rom").start();
        }
    }

    /**
     * Builds two rounded backgrounds in the same color; only the second has a 4 px stroke in -1
     * (opaque white). The button starts with the plain one, and FocusStrokeListener gets both to
     * switch on focus changes.
     */
    public static void styleButton(TextView textView, int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(20.0f);
        gradientDrawable.setColor(i);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(20.0f);
        gradientDrawable2.setColor(i);
        gradientDrawable2.setStroke(4, -1);
        textView.setBackground(gradientDrawable);
        textView.setOnFocusChangeListener(new FocusStrokeListener(gradientDrawable2, gradientDrawable, 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_online_rooms);
        String str = "";
        try {
            str = DeviceIdentity.getMacAddress(this);
        } catch (Exception unused) {
            // fall back to an empty device identifier
        }
        this.userMac = str;
        SecurityUtils securityUtils = SecurityUtils.INSTANCE;
        this.panelUrl = "https://panel.example/";
        UnitVApp unitVApp = UnitVApp.instance;
        IptvSyncManager iptvSyncManager = ServiceLocator.getApp().getPanelClient();
        String str2 = this.panelUrl;
        if (str2 == null) {
            StringUtils2.throwUninitialized("panelUrl");
            throw null;
        }
        // api must be built here, before loadRooms, joinRoom or createRoom, since each of them
        // sends through it.
        this.api = iptvSyncManager.panelApi(str2);
        View findViewById = findViewById(R.id.rvRooms);
        this.rvRooms = (RecyclerView) findViewById;
        View findViewById2 = findViewById(R.id.tvEmptyMessage);
        this.tvEmptyMessage = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.progressBar);
        this.progressBar = (ProgressBar) findViewById3;
        int parseColor = Color.parseColor("#8B5CF6");
        ((TextView) findViewById(R.id.tvOnlineTitle)).setTextColor(parseColor);
        TextView textView = (TextView) findViewById(R.id.btnCreateRoom);
        styleButton(textView, parseColor);
        textView.setOnClickListener(new RoomsButtonListener(this, 0));
        TextView textView2 = (TextView) findViewById(R.id.btnRefreshRooms);
        styleButton(textView2, Color.parseColor("#2A2A3E"));
        textView2.setOnClickListener(new RoomsButtonListener(this, 1));
        RecyclerView recyclerView = this.rvRooms;
        if (recyclerView == null) {
            StringUtils2.throwUninitialized("rvRooms");
            throw null;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets two RoomClickCallback handlers, selectors 0 and 1, for the actions on a
        // room row.
        OnlineRoomAdapter onlineRoomAdapter = new OnlineRoomAdapter(this, new RoomClickCallback(this, 0), new RoomClickCallback(this, 1));
        this.adapter = onlineRoomAdapter;
        RecyclerView recyclerView2 = this.rvRooms;
        if (recyclerView2 == null) {
            StringUtils2.throwUninitialized("rvRooms");
            throw null;
        }
        recyclerView2.setAdapter(onlineRoomAdapter);
        // On first launch onResume runs right after this, so loadRooms is called twice.
        loadRooms();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacks(this.refreshTask);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.handler.removeCallbacks(this.refreshTask);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadRooms();
        // Each resume loads the list at once and schedules refreshTask 5000 ms later.
        this.handler.postDelayed(this.refreshTask, 5000L);
    }

    /**
     * str is the room id and is also handed to JoinRoomCallback (kind 19), so the response can be
     * tied to that room. str2 and str3 go to the request as they are.
     */
    public final void joinRoom(String str, String str2, String str3) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar == null) {
            StringUtils2.throwUninitialized("progressBar");
            throw null;
        }
        progressBar.setVisibility(View.VISIBLE);
        PanelApiServiceExtended panelApiServiceExtended = this.api;
        if (panelApiServiceExtended == null) {
            StringUtils2.throwUninitialized("api");
            throw null;
        }
        String str4 = this.userMac;
        if (str4 == null) {
            StringUtils2.throwUninitialized("userMac");
            throw null;
        }
        panelApiServiceExtended.joinRoom("g_join_room", str, str4, str2, str3).enqueue(new JoinRoomCallback(this, 19, str));
    }

    public final void launchGame(File file, String str, String str2, String str3, int i, String str4, int i2) {
        Intent intent = new Intent(this, NativeGameActivity.class);
        // NativeGameActivity reads these extras; netplay is always enabled when launched from
        // here.
        intent.putExtra("local_rom_file", file.getAbsolutePath());
        intent.putExtra("local_rom_platform", str);
        intent.putExtra("local_rom_title", str2);
        intent.putExtra("netplay_enabled", true);
        intent.putExtra("netplay_host", str3);
        intent.putExtra("netplay_port", i);
        intent.putExtra("netplay_room_id", str4);
        intent.putExtra("netplay_player", i2);
        startActivity(intent);
    }

    /**
     * Creates a room for a game picked in the create-room dialog; JoinRoomCallback kind 20 reloads
     * the list when the panel confirms it.
     */
    public final void createRoom(RetroGame game) {
        // Unlike the other request methods, the fields are not checked for null here, so onCreate
        // must have run first. The device model is sent along with the game fields.
        progressBar.setVisibility(View.VISIBLE);
        api.createRoom("g_create_room", userMac, android.os.Build.MODEL, game.getNome(), game.getNome(),
                game.getCategoria(), game.getDownloadUrl(), game.getCapa()).enqueue(new JoinRoomCallback(this, 20, null));
    }

    /**
     * Shows progress and hides the empty message before the request. OnlineRoomCallback (kind 1)
     * handles the g_get_rooms response for this MAC.
     */
    public final void loadRooms() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar == null) {
            StringUtils2.throwUninitialized("progressBar");
            throw null;
        }
        progressBar.setVisibility(View.VISIBLE);
        TextView textView = this.tvEmptyMessage;
        if (textView == null) {
            StringUtils2.throwUninitialized("tvEmptyMessage");
            throw null;
        }
        textView.setVisibility(View.GONE);
        PanelApiServiceExtended panelApiServiceExtended = this.api;
        if (panelApiServiceExtended == null) {
            StringUtils2.throwUninitialized("api");
            throw null;
        }
        String str = this.userMac;
        if (str == null) {
            StringUtils2.throwUninitialized("userMac");
            throw null;
        }
        panelApiServiceExtended.getRooms("g_get_rooms", str).enqueue(new OnlineRoomCallback(this, 1));
    }
}
