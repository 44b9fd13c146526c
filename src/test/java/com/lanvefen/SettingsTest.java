/*
 * Drives the settings screen, the parental PIN and the DNS VPN under Robolectric against the stub
 * server, with the user logged in through the XTREAM_PREFS values written before each test. The
 * toggle test checks two things: the group and adult switches persist in XTREAM_PREFS across a
 * screen restart, and clearing the cache deletes cache files and the saved sync. The PIN test
 * changes the PIN through the settings dialog, then uses the new PIN to unlock adult channels. The
 * VPN tests follow a DNS choice from the consent screen through DnsVpnService into VpnTunnel's
 * device file, where a hand-built DNS packet gets its reply from a DnsAnswerer.
 */
package com.lanvefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.core.ProfileController;
import app.core.ServiceLocator;
import com.lanvefen.mobile.R;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import stub.device.VpnTunnel;
import stub.server.DnsAnswerer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StubTest {
    /**
     * The Robolectric application; its files directory, cache directory and preferences are what
     * the tests inspect.
     */
    Application app;
    /**
     * The same XTREAM_PREFS file the screens read and write, so assertions read the stored
     * switches and DNS choice from it directly.
     */
    SharedPreferences prefs;

    /** XTREAM_PREFS as a user/password login leaves them (LoginCallback). */
    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE; commit writes at once, so the screen opened next already
        // sees the login.
        prefs = app.getSharedPreferences("XTREAM_PREFS", 0);
        prefs.edit().putString("DNS", "http://xtream.example").putString("USER", "demo").putString("PASS", "demo123")
                .putString("LOGIN_MODE", "USER").putString("USER_STATUS", "Active").commit();
    }

    /** As MainMenuClickListener opens it from the main screen's settings icon. */
    private ActivityController<SettingsActivity> open() {
        // setup() runs create, start, resume and visible, so the screen has read the preferences
        // and laid out its views before a test clicks anything.
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup();
    }

    private static String text(SettingsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the four digits into the open parental-control dialog and presses its confirm button. */
    private static Dialog enterPin(String pin) {
        // Takes the most recent dialog, so the caller must just have opened the PIN dialog or left
        // it showing; pin needs at least four characters, one per box.
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] boxes = {R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(pin.substring(i, i + 1));
        }
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Runs the work the confirm click posted, such as the toast and the dismissal, before the
        // caller asserts on it.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void togglesAreKeptAcrossRestartAndClearCacheRemovesTheSavedSync() throws Exception {
        // Saving a sync for the logged-in account writes live_cat.json to the files directory and
        // a cache_account_key to app_cache_unitv. Both are checked to exist first, so their
        // absence at the end proves the clear removed them.
        ServiceLocator.getInstance().getRepository().saveSyncState(app, "http://xtream.example", "demo", "demo123");
        File liveCategories = new File(app.getFilesDir(), "live_cat.json");
        SharedPreferences syncPrefs = app.getSharedPreferences("app_cache_unitv", 0);
        assertTrue(liveCategories.exists());
        assertNotNull(syncPrefs.getString("cache_account_key", null));
        assertTrue(new File(app.getCacheDir(), "thumb.tmp").createNewFile());

        ActivityController<SettingsActivity> controller = open();
        SettingsActivity screen = controller.get();
        // The version row shows the versionName the package manager reports for the app.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, text(screen, R.id.tv_version_code));
        assertEquals("Desativado", text(screen, R.id.tv_group_channels_status));
        assertEquals("Desativado", text(screen, R.id.tv_adult_channels_status));
        // The group switch flips without a prompt, while the adult switch opens the PIN dialog;
        // 0000 unlocks it because no PIN has been changed yet.
        screen.findViewById(R.id.btn_group_channels).performClick();
        screen.findViewById(R.id.btn_adult_channels).performClick();
        enterPin("0000");
        assertEquals("Ativado", text(screen, R.id.tv_group_channels_status));
        assertEquals("Ativado", text(screen, R.id.tv_adult_channels_status));
        assertTrue(prefs.getBoolean("GROUP_DUPLICATES", false));
        assertTrue(prefs.getBoolean("SHOW_ADULT_CHANNELS", false));

        // A full teardown and a fresh screen prove the states come back from the preferences, not
        // from the first screen's views.
        controller.pause().stop().destroy();
        controller = open();
        screen = controller.get();
        assertEquals("Ativado", text(screen, R.id.tv_group_channels_status));
        assertEquals("Ativado", text(screen, R.id.tv_adult_channels_status));
        // Switching both off needs no PIN: no dialog is answered here, yet both read Desativado
        // after the next restart.
        screen.findViewById(R.id.btn_group_channels).performClick();
        screen.findViewById(R.id.btn_adult_channels).performClick();
        controller.pause().stop().destroy();
        screen = open().get();
        assertEquals("Desativado", text(screen, R.id.tv_group_channels_status));
        assertEquals("Desativado", text(screen, R.id.tv_adult_channels_status));

        // One click deletes the cache directory's files, the stored live categories and the saved
        // account key, and reports it by toast.
        screen.findViewById(R.id.btn_clear_cache).performClick();
        assertEquals("Cache limpo com sucesso!", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app.getCacheDir(), "thumb.tmp").exists());
        assertFalse(liveCategories.exists());
        assertNull(syncPrefs.getString("cache_account_key", null));
    }

    @Test
    public void parentalPinSetInSettingsUnlocksAdultChannelsOnlyWhenRight() {
        SettingsActivity screen = open().get();
        // The change dialog's custom container holds one ViewGroup: the current PIN field comes
        // first and the new PIN second. Since 0000 is the PIN in force, 4321 replaces it.
        screen.findViewById(R.id.btn_change_password).performClick();
        AlertDialog change = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup fields = (ViewGroup) ((ViewGroup) change.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("0000");
        ((EditText) fields.getChildAt(1)).setText("4321");
        // Idling lets the positive button's work finish before the toast is read.
        change.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Senha alterada com sucesso!", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.btn_adult_channels).performClick();
        // The old PIN is refused: a toast appears, the dialog stays open for another try, and
        // neither the preference nor the label changes.
        Dialog pin = enterPin("0000");
        assertEquals("PIN incorreto", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isShowing());
        assertFalse(prefs.getBoolean("SHOW_ADULT_CHANNELS", false));
        assertEquals("Desativado", text(screen, R.id.tv_adult_channels_status));

        // enterPin takes the latest dialog again, which is the same one still open; the new PIN
        // closes it and stores SHOW_ADULT_CHANNELS.
        enterPin("4321");
        assertFalse(pin.isShowing());
        assertTrue(prefs.getBoolean("SHOW_ADULT_CHANNELS", false));
        assertEquals("Ativado", text(screen, R.id.tv_adult_channels_status));
    }

    /** An IPv4/UDP packet from 10.0.0.2:port to dns:53 carrying a DNS A query for name. */
    private static byte[] dnsQuery(byte[] dns, int port, String name) {
        // DNS message size is a 12-byte header, plus each label as a length byte and its bytes,
        // plus a closing zero byte, plus 4 bytes of type and class. The labels with their length
        // bytes total name.length() + 1, so the sum is 18 + name.length(); for xtream.example, 14
        // characters, that gives 32 bytes.
        ByteBuffer query = ByteBuffer.allocate(18 + name.length());
        // Header fields: id 0x5a5a, which the reply must echo; flags 0x0100, which asks for
        // recursion; one question; and zero answer, authority and additional counts.
        query.putShort((short) 0x5a5a).putShort((short) 0x0100).putShort((short) 1).putShort((short) 0).putInt(0);
        for (String label : name.split("\\.")) {
            query.put((byte) label.length()).put(label.getBytes());
        }
        // End of the name, then type 1 (A) and class 1 (IN).
        query.put((byte) 0).putShort((short) 1).putShort((short) 1);
        // A 20-byte IPv4 header and an 8-byte UDP header come first, so the example packet is 60
        // bytes.
        int length = 28 + query.capacity();
        ByteBuffer packet = ByteBuffer.allocate(length);
        // Version 4 with a five-word header, the total length, zero id and fragment fields, TTL
        // 64, protocol 17 (UDP) and a zero checksum.
        packet.put((byte) 0x45).put((byte) 0).putShort((short) length).putInt(0).put((byte) 64).put((byte) 17).putShort((short) 0);
        packet.put(new byte[] {10, 0, 0, 2}).put(dns).putShort((short) port).putShort((short) 53).putShort((short) (length - 20)).putShort((short) 0);
        return packet.put(query.array()).array();
    }

    @Test
    public void dnsVpnAnswersATunnelQueryThroughItsProtectedForwardingAndStops() throws Exception {
        Random random = new Random();
        byte[] dns = {127, 53, (byte) (1 + random.nextInt(250)), (byte) (1 + random.nextInt(250))};
        String dnsIp = (dns[0] & 255) + "." + (dns[1] & 255) + "." + (dns[2] & 255) + "." + (dns[3] & 255);
        try (DnsAnswerer answerer = DnsAnswerer.start(stub.dataDir, dnsIp)) {
            // The VPN permission was granted before, and the user's DNS choice is saved.
            ShadowVpnService.setPrepareResult(null);
            prefs.edit().putString("SELECTED_DNS", dnsIp).commit();
            // The controller registers its consent request while its host is created, as the screens do.
            ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).create();
            SettingsActivity host = screen.get();
            // lastRunning and lastDns are read later as the controller's record of the service's
            // state.
            ProfileController vpn = new ProfileController(host);
            vpn.activity = host;
            vpn.initialize();
            screen.start().postCreate(null).resume().visible();
            // With prepare returning null, checkStatus starts DnsVpnService for the saved choice.
            // Robolectric only records that start, so the test builds the service from the
            // recorded intent and runs its start command itself.
            vpn.checkStatus();
            ServiceController<DnsVpnService> service = Robolectric.buildService(DnsVpnService.class,
                    shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            ShadowLooper.idleMainLooper();
            assertTrue(DnsVpnService.running);
            // Only the chosen server's /32 route enters the tunnel, that server is the tunnel's
            // DNS server, and the app's own package is kept out of the VPN.
            assertEquals(Collections.singletonList(dnsIp + "/32"), VpnTunnel.routes);
            assertEquals(Collections.singletonList(dnsIp), VpnTunnel.dnsServers);
            assertEquals(Collections.singletonList(app.getPackageName()), VpnTunnel.disallowedApps);
            assertTrue(vpn.lastRunning);
            assertEquals(dnsIp, vpn.lastDns);

            // The packet is appended to the tunnel's device file; the test waits until the file
            // grows past it, since the reply is written after it.
            byte[] query = dnsQuery(dns, 40001, "xtream.example");
            Files.write(VpnTunnel.device.toPath(), query, StandardOpenOption.APPEND);
            StubHarness.waitFor("DNS answer in the tunnel", () -> VpnTunnel.device.length() > query.length);
            // A short extra wait, so the reply is complete before the file is read.
            Thread.sleep(100);
            byte[] tunnel = Files.readAllBytes(VpnTunnel.device.toPath());
            // The reads below use absolute indexes into the file, so query.length is where the
            // reply begins.
            ByteBuffer reply = ByteBuffer.wrap(tunnel, query.length, tunnel.length - query.length);
            assertEquals(0x45, reply.get(query.length) & 255);
            assertArrayEquals(dns, Arrays.copyOfRange(tunnel, query.length + 12, query.length + 16));
            assertArrayEquals(new byte[] {10, 0, 0, 2}, Arrays.copyOfRange(tunnel, query.length + 16, query.length + 20));
            assertEquals(53, reply.getShort(query.length + 20));
            assertEquals(40001, reply.getShort(query.length + 22) & 0xFFFF);
            assertEquals(0x5a5a, reply.getShort(query.length + 28) & 0xFFFF);
            // The reply ends with the four-byte address of its A record.
            assertArrayEquals(new byte[] {(byte) 203, 0, 113, 10}, Arrays.copyOfRange(tunnel, tunnel.length - 4, tunnel.length));
            // The answerer saw the name exactly once, and the service protected exactly one socket
            // from its own VPN.
            assertEquals(Collections.singletonList("xtream.example 1 0"), answerer.log);
            assertEquals(1, VpnTunnel.protectedSockets.size());

            // Switched off from the DNS dialog.
            vpn.toggle();
            ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            choices.performItemClick(choices.getChildAt(0), 0, 0);
            service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
            ShadowLooper.idleMainLooper();
            assertFalse(DnsVpnService.running);
            assertFalse(vpn.lastRunning);
            // Switching off stores disabled rather than removing the choice.
            assertEquals("disabled", prefs.getString("SELECTED_DNS", null));
        }
    }

    /** Picks Quad9 in the DNS dialog of the phone home's VPN button and answers the consent screen it asks for. */
    private Intent pickQuad9(MobileMainActivity home, Intent consent, int answer) {
        // Position 3 of the DNS list is the Quad9 entry; it needs consent because prepare returns
        // an intent.
        home.findViewById(R.id.btn_vpn).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(3), 3, 3);
        // The consent screen must have been launched for a result with the system's component, and
        // answering it runs the home screen's result handling.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("no consent screen", asked);
        assertEquals(consent.getComponent(), asked.intent.getComponent());
        shadowOf(home).receiveResult(asked.intent, answer, null);
        ShadowLooper.idleMainLooper();
        // Null when no service start was recorded, as after a refusal.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void pickingADnsAsksTheSystemsVpnConsentAndStartsTheVpnOnlyOnOk() {
        // A fresh install: the user has not consented yet, so prepare gives the system's consent screen.
        Intent consent = new Intent().setClassName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog");
        ShadowVpnService.setPrepareResult(consent);
        // Idling lets the home screen's posted start-up work run before the VPN button is clicked.
        MobileMainActivity home = Robolectric.buildActivity(MobileMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // Cancel leaves no service start, no running VPN and no saved choice.
        assertNull(pickQuad9(home, consent, Activity.RESULT_CANCELED));
        assertFalse(DnsVpnService.running);
        assertNull(prefs.getString("SELECTED_DNS", null));

        Intent start = pickQuad9(home, consent, Activity.RESULT_OK);
        assertEquals("DNS ativo: 9.9.9.9", ShadowToast.getTextOfLatestToast());
        ServiceController<DnsVpnService> service = Robolectric.buildService(DnsVpnService.class, start).create().startCommand(0, 1);
        assertTrue(DnsVpnService.running);
        assertEquals(Collections.singletonList("9.9.9.9"), VpnTunnel.dnsServers);
        assertEquals("9.9.9.9", prefs.getString("SELECTED_DNS", null));
        // Destroying the service clears the running flag.
        service.destroy();
        assertFalse(DnsVpnService.running);
    }
}
