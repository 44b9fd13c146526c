/*
 * Hosts the mobile main screen: a bottom navigation bar that swaps fragments in a single
 * container. onCreate first checks SecurityUtils and ends the process if the check fails. It then
 * sets up edge-to-edge insets, a ProfileController, back handling and the navigation bar, and
 * handles the launch intent. A PLAY_CHANNEL_ID extra, at launch or in a later intent, is saved,
 * switches to the TV tab and is forwarded to a LiveTvFragment if one is showing. Finally, stored
 * subscription status and expiry decide whether the sync manager's checkMac2 is called with a
 * SubscriptionHandler.
 */
package com.lanvefen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvefen.mobile.R;

import java.util.WeakHashMap;

import app.core.AppSession;
import core.BackPressAction;
import core.BackPressCallback;
import app.core.BaseActivity;
import app.core.BaseFragment;
import app.core.DeviceIdentity;
import app.core.LiveTvFragment;
import core.MobileNavListener;
import app.core.ProfileController;
import app.core.ServiceLocator;
import app.core.StringUtils2;
import app.core.SubscriptionHandler;
import app.core.ViewCompatCache;
import app.core.VodFragment;

public final class MobileMainActivity extends BaseActivity {
    /** Read by callbacks only to make sure this class is initialised. */
    public static final int DEFAULT_INDEX = 0;
    public BottomNavigationView bottomNav;
    /**
     * Holds the ProfileController built in onCreate with this activity as host and mode 0.
     * initialize runs before bind.
     */
    public ProfileController vpnController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the context check fails, the task is finished and the process exits, and the return
        // keeps the rest of setup from running.
        if (!SecurityUtils.INSTANCE.isContextValid(this)) {
            finishAffinity();
            System.exit(0);
            return;
        }
        setContentView(R.layout.activity_mobile_main);
        // With decor fitting turned off, the content draws behind the system bars, and insets go
        // to the MobileNavListener installed on the content view.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        View contentView = this.findViewById(android.R.id.content);
        MobileNavListener insetsListener = new MobileNavListener(this);
        WeakHashMap viewMap = ViewCompatCache.viewMap;
        ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsListener);
        ProfileController controller = new ProfileController(this);
        controller.host = this;
        controller.mode = 0;
        this.vpnController = controller;
        controller.initialize();
        ProfileController vpnController = this.vpnController;
        if (vpnController == null) {
            StringUtils2.throwUninitialized("vpnController");
            throw null;
        }
        vpnController.bind();
        // The callback is registered with this activity as lifecycle owner, so the dispatcher
        // removes it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(new BackPressAction(this, 2)));
        View viewFindViewById = findViewById(R.id.mobile_bottom_navigation);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) viewFindViewById;
        this.bottomNav = bottomNavigationView;
        // The nav_retro item is shown only when AppSession.retroMode is 1. The null check covers a
        // menu that lacks the item.
        MenuItem itemFindItem = bottomNavigationView.getMenu().findItem(R.id.nav_retro);
        if (itemFindItem != null) {
            itemFindItem.setVisible(AppSession.retroMode == 1);
        }
        // Only on first creation is VodFragment placed, without animation. After recreation the
        // FragmentManager restores the existing fragment, and replacing it here would discard that
        // state.
        if (savedInstanceState == null) {
            showFragment(new VodFragment(), false);
        }
        BottomNavigationView navView = this.bottomNav;
        if (navView == null) {
            StringUtils2.throwUninitialized("bottomNav");
            throw null;
        }
        // The listener is installed before the initial setSelectedItemId, so that first selection
        // also reaches it.
        navView.setOnItemSelectedListener(new MobileNavListener(this));
        if (savedInstanceState == null) {
            BottomNavigationView navView2 = this.bottomNav;
            if (navView2 == null) {
                StringUtils2.throwUninitialized("bottomNav");
                throw null;
            }
            navView2.setSelectedItemId(R.id.nav_inicio);
        }
        handleIntent(getIntent());
        // USER_EXP_DATE is stored as a string of epoch seconds. A missing, empty or non-numeric
        // value parses to 0, which turns off both date tests and leaves only the "Expired" status
        // check.
        SharedPreferences sharedPreferences = getSharedPreferences("XTREAM_PREFS", 0);
        String string = sharedPreferences.getString("USER_STATUS", "Active");
        String strH = sharedPreferences.getString("USER_EXP_DATE", "");
        if (strH == null) {
            strH = "";
        }
        Long lG = kotlin.text.StringsKt.toLongOrNull(strH);
        long jLongValue = lG != null ? ((Long) lG).longValue() : 0L;
        long jCurrentTimeMillis = System.currentTimeMillis() / 1000;
        // Expired, or expiring within three days (259200 s)
        boolean zI = java.util.Objects.equals(string, "Expired");
        boolean z = false;
        boolean z2 = zI || (jLongValue > 0 && jLongValue <= jCurrentTimeMillis);
        // Example with now = 1,000,000: an expiry of 1,200,000 is 200,000 s away, which is at most
        // 259,200, so z is true and z2 is false. An expiry of 900,000 sets z2, and since its
        // negative difference also passes, z is set too.
        if (jLongValue > 0 && jLongValue - jCurrentTimeMillis <= 259200) {
            z = true;
        }
        if (z2 || z) {
            // The device id, the preferences, both flags, this activity and the raw expiry string
            // go to checkMac2 through SubscriptionHandler.
            String strA = DeviceIdentity.getDeviceId(this);
            UnitVApp unitVApp = UnitVApp.instance;
            ServiceLocator.getInstance().getSyncManager().checkMac2(null, strA, null, new SubscriptionHandler(sharedPreferences, z2, z, this, strH));
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * -1 marks both a null intent and a missing extra, and in that case nothing happens. A valid
     * id is saved with apply, which writes asynchronously, and the TV tab is then selected.
     */
    public final void handleIntent(Intent intent) {
        int iIntExtra = intent != null ? intent.getIntExtra("PLAY_CHANNEL_ID", -1) : -1;
        if (iIntExtra != -1) {
            getSharedPreferences("XTREAM_PREFS", 0).edit().putInt("LAST_PLAYED_CHANNEL_ID_MOBILE", iIntExtra).apply();
            selectNavItem(R.id.nav_tv);
            // FragmentTransaction.commit runs asynchronously, so if the tab change has just
            // replaced the fragment, this lookup can still return the previous one. In that case
            // only the saved preference keeps the id.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mobile_fragment_container);
            LiveTvFragment liveTvFragment = fragment instanceof LiveTvFragment ? (LiveTvFragment) fragment : null;
            if (liveTvFragment != null) {
                liveTvFragment.selectChannelById(iIntExtra);
            }
        }
    }

    /**
     * Replaces whatever is in the container without adding a back-stack entry, so Back does not
     * restore the previous fragment. With animate set, only enter and exit fade; the pop
     * animations are 0.
     */
    public final void showFragment(Fragment fragment, boolean animate) {
        if (animate) {
            FragmentManager screenManager = getSupportFragmentManager();
            FragmentTransaction transaction = screenManager.beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0);
            transaction.replace(R.id.mobile_fragment_container, fragment, null);
            transaction.commit();
            return;
        }
        FragmentManager screenManager2 = getSupportFragmentManager();
        FragmentTransaction transaction2 = screenManager2.beginTransaction();
        transaction2.replace(R.id.mobile_fragment_container, fragment, null);
        transaction2.commit();
    }

    /**
     * Does nothing when bottomNav is not yet assigned or the item is already selected, so
     * re-selecting the current tab never fires the listener again.
     */
    public final void selectNavItem(int itemId) {
        if (this.bottomNav != null) {
            BottomNavigationView navView = this.bottomNav;
            if (navView == null) {
                StringUtils2.throwUninitialized("bottomNav");
                throw null;
            }
            if (navView.getSelectedItemId() != itemId) {
                BottomNavigationView navView2 = this.bottomNav;
                if (navView2 != null) {
                    navView2.setSelectedItemId(itemId);
                } else {
                    StringUtils2.throwUninitialized("bottomNav");
                    throw null;
                }
            }
        }
    }
}
