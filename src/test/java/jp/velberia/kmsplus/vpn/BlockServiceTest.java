package jp.velberia.kmsplus.vpn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.VpnService;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ikingsoftjp.mguard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pcap4j.packet.IpV4Packet;
import org.pcap4j.packet.IpV4Rfc791Tos;
import org.pcap4j.packet.UdpPacket;
import org.pcap4j.packet.UnknownPacket;
import org.pcap4j.packet.namednumber.IpNumber;
import org.pcap4j.packet.namednumber.IpVersion;
import org.pcap4j.packet.namednumber.UdpPort;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.anti.ScanFixtures;
import jp.velberia.kmsplus.safeBrowser.SafeBrowserSettingActivity;
import unnamed.BlockState;
import unnamed.DnsMessage;
import unnamed.FeatureFlags;
import unnamed.PacketsTransfer;

@RunWith(RobolectricTestRunner.class)
public class BlockServiceTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        ScanFixtures.reset();
        BlockState state = BlockState.instance;
        state.setState(0);
        state.hostsByLength = new HashMap<>();
        state.blocking = false;
        state.pending = null;
        state.exactSuffixes = new ArrayList<>();
        state.wildcardSuffixes = new ArrayList<>();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        FeatureFlags.versionCode = 300;
        BlockState.instance.setState(0);
        BlockState.instance.blocking = false;
        // The remote config keeps its defaults for the whole run: later tests start without them.
        Field config = FirebaseRemoteConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
    }

    @Test
    public void mainSwitchStartsTheFilterService() {
        FeatureFlags.versionCode = 310;
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((CompoundButton) main.findViewById(R.id.vpn_switch)).setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alert_builder_positive).performClick();
        // The system's VPN consent screen answers OK.
        Intent consent = shadowOf(main).getNextStartedActivity();
        assertNotNull(consent);
        shadowOf(main).receiveResult(consent, android.app.Activity.RESULT_OK, null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BlockService.class.getName(), service.getComponent().getClassName());

        // The service's status broadcast sets the switch and its text.
        BlockState.instance.setState(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.vpn_status_on),
                ((android.widget.TextView) main.findViewById(R.id.vpn_status)).getText().toString());
    }

    /** The remote config's redirect address becomes the filter's redirect setting when the home screen opens. */
    @Test
    public void remoteConfigGivesTheRedirectAddress() {
        FeatureFlags.versionCode = 310;
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.<String, Object>of("android_redirect_url", "127.0.0.1"));
        Robolectric.buildActivity(NewMainActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("127.0.0.1", app.getSharedPreferences("phonesafe", 0).getString("redirect_url", ""));
    }

    @Test
    public void browserSettingsSwitchStartsAndStopsTheFilter() {
        FeatureFlags.versionCode = 310;
        SafeBrowserSettingActivity settings = Robolectric.buildActivity(SafeBrowserSettingActivity.class).setup().get();
        ListView rows = settings.findViewById(R.id.activity_safe_browser_setting_listview2);
        Switch vpn = rows.getAdapter().getView(1, null, rows).findViewById(R.id.setting_switch);
        vpn.setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_builder_positive).performClick();
        Intent consent = shadowOf(settings).getNextStartedActivity();
        shadowOf(settings).receiveResult(consent, android.app.Activity.RESULT_OK, null);
        assertEquals(BlockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        BlockState.instance.setState(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(vpn.isChecked());

        // Off: after the confirmation the service gets the stop request.
        vpn.setChecked(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_builder_positive).performClick();
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("stop_vpn", false));
    }

    @Test
    public void startWithoutTheFilterServerFallsBackToStopped() throws Exception {
        ServiceController<BlockService> controller = Robolectric.buildService(BlockService.class, new Intent());
        BlockService service = controller.create().get();
        assertTrue(app.getSharedPreferences("phone_safe", 0).getBoolean("vpn_is_running", false));
        controller.startCommand(0, 1);
        assertTrue(BlockService.isRunning());
        // The filter server (filters.example) cannot be reached: the start is reported as failed.
        service.blockThread.join(10000);
        assertEquals(0, BlockState.instance.getState());
        assertFalse(BlockService.isRunning());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "jp.velberia.kmsplus.vpn.status_changed".equals(i.getAction())));
    }

    @Test
    public void stopRequestEndsBlockingOrTheService() throws Exception {
        app.getSharedPreferences("phonesafe", 0).edit().putString("redirect_url", "127.0.0.1").commit();
        ServiceController<BlockService> controller = Robolectric.buildService(BlockService.class, new Intent());
        BlockService service = controller.create().get();
        // Running: the stop request ends the packet loop and the UDP relay.
        service.blockEngine = new PacketsTransfer(service);
        service.blockThread = new Thread(() -> { });
        BlockState.instance.setState(3);
        controller.withIntent(new Intent(app, BlockService.class).putExtra("stop_vpn", true)).startCommand(0, 2);
        assertNull(service.blockThread);
        assertTrue(service.blockEngine.responder.thread.isInterrupted());
        assertFalse(app.getSharedPreferences("phone_safe", 0).getBoolean("vpn_is_running", true));
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Not running: the service stops itself, and its end shows the filter as off.
        BlockState.instance.setState(0);
        BlockService.stopVpn(app);
        Intent stop = shadowOf(app).getNextStartedService();
        controller.withIntent(stop).startCommand(0, 3);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertEquals(0, BlockState.instance.getState());
        assertFalse(BlockState.instance.serviceCreated);
    }

    private static byte[] query(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {0x12, 0x34, 0x01, 0x00, 0, 1, 0, 0, 0, 0, 0, 0});
        for (String label : name.split("\\.")) {
            out.write(label.length());
            out.writeBytes(label.getBytes());
        }
        out.writeBytes(new byte[] {0, 0, 1, 0, 1});
        return out.toByteArray();
    }

    /** Puts one IPv4/UDP DNS query to server:port into the tunnel file and runs one transfer. */
    private File transfer(PacketsTransfer transfer, String name, int port) throws Exception {
        File tunOut = new File(app.getCacheDir(), "tun-out");
        try (FileOutputStream out = new FileOutputStream(tunOut)) {
            transfer(transfer, name, port, out);
        }
        return tunOut;
    }

    private void transfer(PacketsTransfer transfer, String name, int port, FileOutputStream out) throws Exception {
        Inet4Address client = (Inet4Address) InetAddress.getByName("10.1.10.1");
        Inet4Address server = (Inet4Address) InetAddress.getByName("127.0.0.1");
        UdpPacket.Builder udp = new UdpPacket.Builder()
                .srcPort(UdpPort.getInstance((short) 40000)).dstPort(UdpPort.getInstance((short) port))
                .srcAddr(client).dstAddr(server)
                .payloadBuilder(new UnknownPacket.Builder().rawData(query(name)))
                .correctChecksumAtBuild(true).correctLengthAtBuild(true);
        IpV4Packet ip = new IpV4Packet.Builder().version(IpVersion.IPV4).tos(IpV4Rfc791Tos.newInstance((byte) 0))
                .ttl((byte) 64).protocol(IpNumber.UDP).srcAddr(client).dstAddr(server)
                .payloadBuilder(udp).correctChecksumAtBuild(true).correctLengthAtBuild(true).build();
        File tunIn = new File(app.getCacheDir(), "tun-in");
        Files.write(tunIn.toPath(), ip.getRawData());
        try (FileInputStream in = new FileInputStream(tunIn)) {
            transfer.transfer(in, out);
        }
    }

    private static DnsMessage reply(File tunOut) throws Exception {
        IpV4Packet ip = IpV4Packet.newPacket(Files.readAllBytes(tunOut.toPath()), 0, (int) tunOut.length());
        assertEquals("127.0.0.1", ip.getHeader().getSrcAddr().getHostAddress());
        assertEquals("10.1.10.1", ip.getHeader().getDstAddr().getHostAddress());
        UdpPacket udp = (UdpPacket) ip.getPayload();
        return new DnsMessage(udp.getPayload().getRawData());
    }

    @Test
    public void dnsProxyAnswersListedNamesItself() throws Exception {
        // The redirect address comes from the remote config; here it points at this machine.
        app.getSharedPreferences("phonesafe", 0).edit().putString("redirect_url", "127.0.0.1").commit();
        BlockService service = Robolectric.buildService(BlockService.class).create().get();
        PacketsTransfer transfer = new PacketsTransfer(service);
        BlockState.instance.hostsByLength.put(13, new ArrayList<>(List.of("phish.example")));

        // A phishing host is answered with the redirect address.
        DnsMessage answer = reply(transfer(transfer, "phish.example", 53));
        assertEquals(0x1234, answer.header.id);
        assertTrue((answer.header.flags & 0x8000) != 0);
        assertEquals(1, answer.questions[1].size());
        assertArrayEquals(new byte[] {127, 0, 0, 1}, answer.questions[1].get(0).rdata);

        // With ad blocking on, an ad host gets an answer without address.
        BlockState.instance.blocking = true;
        BlockState.instance.pending = java.nio.ByteBuffer.wrap(new byte[] {0, (byte) 0xFF});
        BlockState.instance.wildcardSuffixes = new ArrayList<>(List.of(".ads.example"));
        DnsMessage blocked = reply(transfer(transfer, "x.ads.example", 53));
        assertTrue((blocked.header.flags & 0x8000) != 0);
        assertTrue(blocked.questions[1].isEmpty());
        assertEquals(1, blocked.questions[2].size());
    }

    /** Before the remote config has given a redirect address the filter still starts; a listed host gets no address. */
    @Test
    public void dnsProxyWithoutRedirectAddressAnswersWithoutAddress() throws Exception {
        BlockService service = Robolectric.buildService(BlockService.class).create().get();
        PacketsTransfer transfer = new PacketsTransfer(service);
        BlockState.instance.hostsByLength.put(13, new ArrayList<>(List.of("phish.example")));
        DnsMessage answer = reply(transfer(transfer, "phish.example", 53));
        assertTrue((answer.header.flags & 0x8000) != 0);
        assertTrue(answer.questions[1].isEmpty());
    }

    /** The device lets the relay's sockets bypass the tunnel (Robolectric has no protect(DatagramSocket)). */
    @Implements(VpnService.class)
    public static class ProtectShadow extends ShadowVpnService {
        @Implementation
        protected boolean protect(DatagramSocket socket) {
            return true;
        }
    }

    @Test
    @Config(shadows = ProtectShadow.class)
    public void dnsProxyForwardsOtherNamesToTheQueriedServer() throws Exception {
        app.getSharedPreferences("phonesafe", 0).edit().putString("redirect_url", "127.0.0.1").commit();
        BlockService service = Robolectric.buildService(BlockService.class).create().get();
        PacketsTransfer transfer = new PacketsTransfer(service);
        try (DatagramSocket dns = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            // A DNS stand-in on this machine: it answers each query with the query flagged as reply.
            Thread server = new Thread(() -> {
                try {
                    DatagramPacket p = new DatagramPacket(new byte[512], 512);
                    dns.receive(p);
                    byte[] data = java.util.Arrays.copyOf(p.getData(), p.getLength());
                    data[2] |= (byte) 0x80;
                    dns.send(new DatagramPacket(data, data.length, p.getSocketAddress()));
                } catch (Exception ignored) {
                }
            });
            server.start();
            transfer.responder.thread.start();
            File out = new File(app.getCacheDir(), "tun-out");
            try (FileOutputStream tun = new FileOutputStream(out)) {
                transfer(transfer, "www.example.com", dns.getLocalPort(), tun);
                // The relay's select loop takes up new sessions after its 50 ms pause, which
                // Robolectric's SystemClock skips: wake it once more, as that pause would.
                transfer.responder.selector.wakeup();
                for (int i = 0; i < 500 && out.length() == 0; i++) {
                    Thread.sleep(10);
                }
            }
            transfer.responder.thread.interrupt();
            DnsMessage answer = reply(out);
            assertEquals(0x1234, answer.header.id);
            assertTrue((answer.header.flags & 0x8000) != 0);
        }
    }

    @Test
    public void shareProviderTellsTheAdCleanerTheState() {
        Uri serial = Uri.parse("content://jp.velberia.kms.share/serial");
        assertEquals(1, readShare(serial));    // phishing toast on (default), no licence, no ad blocking
        app.getSharedPreferences("phone_safe", 0).edit().putBoolean("vpn_toast_enable", false).commit();
        app.getSharedPreferences("upgrade_user", 0).edit().putInt("user_type", 1).commit();
        BlockState.instance.blocking = true;
        assertEquals(6, readShare(serial));
        assertNull(app.getContentResolver().query(Uri.parse("content://jp.velberia.kms.share/other"), null, null, null, null));
    }

    private int readShare(Uri uri) {
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }
}
