package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.drarivik.duba.ibattery.dependence.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import org.pcap4j.packet.IpPacket;
import org.pcap4j.packet.IpV4Packet;
import org.pcap4j.packet.IpV6Packet;
import org.pcap4j.packet.UdpPacket;
import org.pcap4j.packet.UnknownPacket;

/**
 * State of the filtering VPN (BlockService) and the filter data its DNS proxy (PacketsTransfer)
 * matches queries against.
 * <p>
 * The state is 0 stopped, 1 starting and 3 running; every change is broadcast as
 * "jp.velberia.kmsplus.vpn.status_changed". The phishing list (files/fishing_list.txt, one host a
 * line) is kept grouped by host length. The ad dictionary (files/android_ad_dictionary.trie) is a
 * byte trie walked from the last character of a name; it is applied while blocking is on, with
 * the ad cleaner's white URL suffixes (never blocked) and black URL suffixes (always blocked).
 */
public final class BlockState {
    private static final String TAG = "BlockState";

    public static final BlockState instance = new BlockState();
    /** The same object as instance, under the name some callers use. */
    public static final BlockState INSTANCE = instance;

    private volatile int state = 0;

    /** True between BlockService.onCreate and onDestroy. */
    public volatile boolean serviceCreated;
    /** Whether a toast names each phishing site that is redirected. */
    public volatile boolean vpnToastEnabled;
    /** Whether the ad cleaner app reports a licence, which enables the ad dictionary. */
    public volatile boolean adBlockLicensed;
    /** Whether the ad dictionary is applied to queries. */
    public volatile boolean blocking;
    /** The ad dictionary trie, or null when none is loaded. */
    public volatile ByteBuffer pending;

    /** Phishing hosts by their length. */
    public volatile HashMap<Integer, ArrayList<String>> hostsByLength = new HashMap<>();
    /** Suffixes that are never blocked (the ad cleaner's white URLs). */
    public volatile ArrayList<String> exactSuffixes = new ArrayList<>();
    /** Suffixes that are always blocked (the ad cleaner's black URLs). */
    public volatile ArrayList<String> wildcardSuffixes = new ArrayList<>();

    public int getState() {
        return state;
    }

    /** Same as getState. */
    public int getStatus() {
        return state;
    }

    /** Same as getState. */
    public int getPolicy() {
        return state;
    }

    /**
     * Stores the state and tells the screens showing the VPN switch.
     */
    public void setState(int state) {
        this.state = state;
        Log.i(TAG, "VPN state " + state);
        AppContext.getInstance().sendBroadcast(new Intent("jp.velberia.kmsplus.vpn.status_changed"));
    }

    /**
     * Answers the ad cleaner app's status request: the VPN state and whether ads are blocked.
     */
    public void sendStatusShare(Context context, String action) {
        Intent intent = new Intent(action);
        intent.putExtra("vpn_status", state);
        intent.putExtra("kms_ad", blocking);
        context.sendBroadcast(intent);
    }

    /**
     * Asks the ad cleaner app to switch its own blocking off, by the broadcast action given.
     */
    public void disable(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }

    /**
     * Logs why the VPN could not start (1: no filter list, 2: I/O error) and shows it as stopped.
     */
    public static void reportError(int code) {
        Log.e(TAG, "BlockService failed to start, error " + code);
        instance.setState(0);
    }

    /**
     * Loads files/fishing_list.txt into hostsByLength. Returns false when the file is missing or
     * unreadable; the list loaded before stays then.
     */
    public boolean loadPhishingList() {
        File file = new File(AppContext.getInstance().getFilesDir(), "fishing_list.txt");
        if (!file.exists()) {
            return false;
        }
        HashMap<Integer, ArrayList<String>> hosts = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String host = line.trim();
                if (host.isEmpty()) {
                    continue;
                }
                ArrayList<String> list = hosts.get(host.length());
                if (list == null) {
                    list = new ArrayList<>();
                    hosts.put(host.length(), list);
                }
                list.add(host);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        hostsByLength = hosts;
        return true;
    }

    /**
     * Whether a phishing list is at hand: the one in memory, or else the one saved by an earlier
     * download, which is then loaded.
     */
    public boolean hasPhishingFilter() {
        if (!hostsByLength.isEmpty()) {
            return true;
        }
        return loadPhishingList() && !hostsByLength.isEmpty();
    }

    /**
     * Loads files/android_ad_dictionary.trie and the ad cleaner's URL lists and switches ad
     * blocking on. As in BlockService.establishTunnel, the ad cleaner's white lists apply only
     * while the white switch is off. Returns false when the dictionary cannot be read.
     */
    public boolean loadAdDictionary(boolean whiteSwitch) {
        File file = new File(AppContext.getInstance().getFilesDir(), "android_ad_dictionary.trie");
        if (!file.exists()) {
            return false;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                int read = in.read(data, off, data.length - off);
                if (read < 0) {
                    break;
                }
                off += read;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        TrafficDefenseManager manager = TrafficDefenseManager.getInstance(AppContext.getInstance());
        exactSuffixes = whiteSwitch ? new ArrayList<String>() : splitLines(manager.getAdCleanerSource(5L));
        wildcardSuffixes = splitLines(manager.getAdCleanerSource(4L));
        pending = ByteBuffer.wrap(data);
        blocking = true;
        return true;
    }

    private static ArrayList<String> splitLines(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        for (String line : text.split("\n")) {
            String item = line.trim();
            if (!item.isEmpty()) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Writes a reply to request into the tunnel: an IP/UDP packet from the request's destination
     * back to its source, carrying payload. Both the packet loop and the UDP relay thread write,
     * so writes are serialised on out.
     */
    public static void sendPacket(IpPacket request, byte[] payload, OutputStream out) {
        UdpPacket udp = (UdpPacket) request.getPayload();
        UdpPacket.Builder udpBuilder = new UdpPacket.Builder(udp)
                .srcPort(udp.getHeader().getDstPort())
                .dstPort(udp.getHeader().getSrcPort())
                .srcAddr(request.getHeader().getDstAddr())
                .dstAddr(request.getHeader().getSrcAddr())
                .correctChecksumAtBuild(true)
                .correctLengthAtBuild(true)
                .payloadBuilder(new UnknownPacket.Builder().rawData(payload));
        IpPacket reply;
        if (request instanceof IpV4Packet) {
            reply = new IpV4Packet.Builder((IpV4Packet) request)
                    .srcAddr((Inet4Address) request.getHeader().getDstAddr())
                    .dstAddr((Inet4Address) request.getHeader().getSrcAddr())
                    .correctChecksumAtBuild(true)
                    .correctLengthAtBuild(true)
                    .payloadBuilder(udpBuilder)
                    .build();
        } else {
            reply = new IpV6Packet.Builder((IpV6Packet) request)
                    .srcAddr((Inet6Address) request.getHeader().getDstAddr())
                    .dstAddr((Inet6Address) request.getHeader().getSrcAddr())
                    .correctLengthAtBuild(true)
                    .payloadBuilder(udpBuilder)
                    .build();
        }
        try {
            synchronized (out) {
                out.write(reply.getRawData());
            }
        } catch (IOException e) {
            Log.e(TAG, "Cannot write reply to the tunnel", e);
        }
    }
}
