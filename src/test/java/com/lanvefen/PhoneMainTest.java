package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;
import app.core.DeviceIdentity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import androidx.fragment.app.Fragment;
import app.core.LiveTvFragment;
import app.core.ProfileFragment;
import app.core.VodFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvefen.mobile.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneMainTest {
    static StubServer stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubHarness.start();
    }

    @AfterClass
    public static void stopStub() throws Exception {
        stub.shutdown();
    }

    /** Behind the phone splash: logs in at the phone login as the user does and opens what it starts. */
    static ActivityController<MobileMainActivity> login(String user, String pass) {
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_reseller_code)).setText("1234");
        ((EditText) login.findViewById(R.id.et_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
        StubHarness.waitFor("phone main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MobileMainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MobileMainActivity> main = Robolectric.buildActivity(MobileMainActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static Fragment shown(MobileMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mobile_fragment_container);
    }

    @Test
    public void mainOpensAfterPhoneLoginAndKeepsTheSelectedTab() {
        stub.log.clear();
        ActivityController<MobileMainActivity> controller = login("demo", "demo123");
        MobileMainActivity main = controller.get();
        BottomNavigationView nav = main.findViewById(R.id.mobile_bottom_navigation);
        assertEquals(R.id.nav_inicio, nav.getSelectedItemId());
        assertTrue(shown(main) instanceof VodFragment);

        nav.setSelectedItemId(R.id.nav_perfil);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof ProfileFragment);
        // An intent without a channel (back from another screen) keeps the tab.
        controller.newIntent(new Intent(main, MobileMainActivity.class));
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_perfil, nav.getSelectedItemId());
        assertTrue(shown(main) instanceof ProfileFragment);
        // One with a channel (from search) switches to live TV and remembers the channel.
        controller.newIntent(new Intent(main, MobileMainActivity.class).putExtra("PLAY_CHANNEL_ID", 201));
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_tv, nav.getSelectedItemId());
        assertTrue(shown(main) instanceof LiveTvFragment);
        assertEquals(201, main.getSharedPreferences("XTREAM_PREFS", 0).getInt("LAST_PLAYED_CHANNEL_ID_MOBILE", -1));
        // A subscription far from its end asks the panel nothing.
        assertFalse(stub.log.toString(), stub.log.stream().anyMatch(l -> l.contains("action=check_mac")));
    }

    @Test
    public void expiredAccountIsAnnouncedWithThePanelsRenewalAndStaysExpired() throws Exception {
        // The reseller has switched this device off and offers a renewal link.
        String mac = DeviceIdentity.getMacAddress(RuntimeEnvironment.getApplication());
        Path panel = stub.dataDir.toPath().resolve("panel.json");
        JsonObject data = JsonParser.parseString(Files.readString(panel)).getAsJsonObject();
        JsonObject device = new JsonObject();
        device.addProperty("active", false);
        device.addProperty("message", "Assinatura vencida em 01/01/2020");
        device.addProperty("renew_url", "https://panel.example/renew?code=1234");
        data.getAsJsonObject("macs").add(mac, device);
        Files.writeString(panel, data.toString(), StandardCharsets.UTF_8);

        MobileMainActivity main = login("expired", "old123").get();
        StubHarness.waitFor("renewal dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(l -> l.contains("action=check_mac&mac=" + mac.replace(":", "%3A"))));
        Dialog renew = ShadowDialog.getLatestDialog();
        assertTrue(renew.isShowing());
        assertEquals("Assinatura vencida em 01/01/2020", ((TextView) renew.findViewById(R.id.tv_renew_status)).getText().toString());
        SharedPreferences prefs = main.getSharedPreferences("XTREAM_PREFS", 0);
        assertEquals("Expired", prefs.getString("USER_STATUS", null));
        assertEquals("https://panel.example/renew?code=1234", prefs.getString("RENEW_URL", null));
    }

    /** The texts of a list's rows: the row itself when it is a TextView, else its view with that id. */
    static List<String> rows(RecyclerView list, int textId) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(((TextView) (row instanceof TextView ? row : row.findViewById(textId))).getText().toString());
        }
        return texts;
    }

    @Test
    public void liveTvListsTheStubsChannelsPlaysOneAndShowsItsEpg() {
        stub.log.clear();
        MobileMainActivity main = login("demo", "demo123").get();
        ((BottomNavigationView) main.findViewById(R.id.mobile_bottom_navigation)).setSelectedItemId(R.id.nav_tv);
        ShadowLooper.idleMainLooper();
        LiveTvFragment tv = (LiveTvFragment) shown(main);
        RecyclerView categories = tv.getCategoriesRecycler();
        RecyclerView channels = tv.getChannelsRecycler();
        StubHarness.waitFor("channels", () -> channels.getAdapter() != null && categories.getAdapter() != null);
        // Adult categories and their channels stay hidden while parental control is locked.
        assertEquals(Arrays.asList("Todos os Canais", "Notícias", "Esportes"), rows(categories, 0));
        // Rows show the channel's name without its quality tag, as the grouping compares them.
        categories.getChildAt(1).performClick();
        assertEquals(Arrays.asList("canal notícias", "canal notícias"), rows(channels, R.id.tv_channel_name));
        categories.getChildAt(2).performClick();
        assertEquals(Arrays.asList("esporte total"), rows(channels, R.id.tv_channel_name));

        channels.getChildAt(0).performClick();
        StubHarness.waitFor("stream request", () -> stub.log.contains("GET xtream.example/live/demo/demo123/201.ts"));
        assertEquals(201, tv.getCurrentStream().getStreamId());
        assertNotNull(tv.getPlayer());

        // Tapping the channel that plays opens its programme guide (the list's rows asked for it first).
        rows(channels, R.id.tv_channel_name);
        channels.getChildAt(0).performClick();
        Dialog epg = ShadowDialog.getLatestDialog();
        assertEquals("Esporte Total", ((TextView) epg.findViewById(R.id.dialog_channel_name)).getText().toString());
        RecyclerView listings = epg.findViewById(R.id.dialog_epg_recycler);
        StubHarness.waitFor("programme guide", () -> listings.getAdapter() != null);
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(l -> l.contains("stream_id=201&action=get_short_epg")));
        assertEquals(1, listings.getAdapter().getItemCount());
    }
}
