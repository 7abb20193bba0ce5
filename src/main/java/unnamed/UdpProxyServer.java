/*
 * Relays UDP payloads taken from tunnelled IP packets to the real network through one
 * DatagramChannel session per destination. forward runs on the caller's thread: it finds or opens
 * a session, writes the payload and prunes idle sessions. run loops on its own thread, reads ready
 * channels through the selector and drops sessions that fail. The sessions list is shared by both
 * threads, and every access here locks on it.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import jp.velberia.kmsplus.vpn.BlockService;

import org.pcap4j.packet.IpPacket;
import org.pcap4j.packet.UdpPacket;

public final class UdpProxyServer implements Runnable {
    public static final String TAG = "UdpProxyServer";
    /**
     * Runs this object's run loop; constructing the server does not start it.
     */
    public final Thread thread = new Thread(this, "UdpProxyServer");
    public final ArrayList sessions = new ArrayList();
    public final BlockService blockService;
    /**
     * Opened at field initialisation, which is why the constructor declares IOException.
     */
    public final Selector selector = Selector.open();

    public UdpProxyServer(BlockService blockService) throws IOException {
        this.blockService = blockService;
    }

    public final void forward(IpPacket ipPacket, UdpPacket udpPacket, OutputStream outputStream) {
        UdpTunnelSession udpTunnelSession;
        InetAddress dstAddr = ipPacket.getHeader().getDstAddr();
        int valueAsInt = udpPacket.getHeader().getDstPort().valueAsInt();
        ArrayList arrayList = this.sessions;
        // The lock covers lookup, creation, the write and pruning, so the selector thread cannot
        // remove a session while it is in use.
        synchronized (arrayList) {
            int size = arrayList.size();
            int index = 0;
            while (true) {
                if (index >= size) {
                    udpTunnelSession = null;
                    break;
                }
                udpTunnelSession = (UdpTunnelSession) arrayList.get(index);
                index++;
                // Matches on the host address string and the port. Only a session with no stored
                // packet qualifies, so a session still holding an earlier packet is passed over
                // and a new session is opened.
                if (udpTunnelSession.packet == null && udpTunnelSession.remoteAddress.getAddress().getHostAddress().equals(dstAddr.getHostAddress()) && udpTunnelSession.remoteAddress.getPort() == valueAsInt) {
                    break;
                }
            }
            try {
                if (udpTunnelSession == null) {
                    // The session is added before connect, so the catch below can remove it if
                    // connect throws.
                    udpTunnelSession = new UdpTunnelSession(this.blockService, DatagramChannel.open(), this.selector, outputStream, this.sessions);
                    this.sessions.add(udpTunnelSession);
                    udpTunnelSession.connect(new InetSocketAddress(dstAddr, valueAsInt));
                }
                DatagramChannel datagramChannel = udpTunnelSession.channel;
                if (datagramChannel != null) {
                    udpTunnelSession.packet = ipPacket;
                    datagramChannel.write(ByteBuffer.wrap(udpPacket.getPayload().getRawData()));
                    // Refreshing the timestamp keeps an active session out of the idle pruning
                    // below.
                    udpTunnelSession.lastActivityMillis = System.currentTimeMillis();
                }
            } catch (IOException e) {
                // On any I/O failure the session is dropped and closed, and the payload is not
                // retried.
                if (udpTunnelSession != null) {
                    arrayList.remove(udpTunnelSession);
                    udpTunnelSession.close();
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Walks backwards so that removals do not shift indexes still to be visited. For
            // example, a session last active at 1000 is pruned at 61001 because 60001 > 60000.
            // Pruning happens only when forward is called.
            for (int position = arrayList.size() - 1; position >= 0; position--) {
                if (currentTimeMillis - ((UdpTunnelSession) arrayList.get(position)).lastActivityMillis > 60000) {
                    ((UdpTunnelSession) arrayList.get(position)).close();
                    arrayList.remove(position);
                }
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        Log.i(TAG, "[UDP]Server starts running.");
        while (true) {
            // Thread.interrupted also clears the flag. An interrupt is the only way to leave the
            // loop, and it closes the selector on the way out.
            boolean interrupted = Thread.interrupted();
            Selector selector = this.selector;
            if (!interrupted) {
                int i = 0;
                try {
                    // If select throws, i stays 0 and the loop sleeps 50 ms before trying again.
                    i = selector.select();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (i == 0) {
                    SystemClock.sleep(50L);
                } else {
                    Set<SelectionKey> selectedKeys = selector.selectedKeys();
                    if (selectedKeys == null) {
                        continue;
                    } else {
                        Iterator<SelectionKey> it = selectedKeys.iterator();
                        while (it.hasNext()) {
                            SelectionKey next = it.next();
                            if (next.isValid()) {
                                Object attachment = next.attachment();
                                if (attachment instanceof UdpTunnelSession) {
                                    UdpTunnelSession udpTunnelSession = (UdpTunnelSession) attachment;
                                    try {
                                        if (next.isReadable()) {
                                            udpTunnelSession.transfer();
                                        }
                                    } catch (IOException | CancelledKeyException e) {
                                        udpTunnelSession.close();
                                        synchronized (this.sessions) {
                                            this.sessions.remove(udpTunnelSession);
                                        }
                                    }
                                }
                            }
                            // Removes the key from the selected set; otherwise the next select
                            // would report it again.
                            it.remove();
                        }
                    }
                }
            } else {
                AppUtils2.closeQuietly(selector);
                Log.i(TAG, "[UDP]Server stops running.");
                return;
            }
        }
    }
}
