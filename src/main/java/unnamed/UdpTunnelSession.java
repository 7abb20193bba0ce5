/*
 * Relays one UDP flow between the VPN tunnel and a remote host. connect protects the
 * DatagramChannel from the VPN, makes it non-blocking, connects it, and registers it for reads on
 * the shared selector with this session as the key's attachment. transfer reads one datagram and
 * passes the stored packet and the received bytes to BlockState.sendPacket, which writes to
 * output. close cancels the key and closes the channel. After that, connect and transfer return at
 * once because channel is null.
 */
package unnamed;

import android.net.VpnService;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.velberia.kmsplus.vpn.BlockService;

import org.pcap4j.packet.IpPacket;

public final class UdpTunnelSession implements Closeable {
    public final OutputStream output;
    public final Selector selector;
    /**
     * Passed to BlockState.sendPacket together with the reply bytes. transfer clears it after
     * every call, even when nothing was read.
     */
    public IpPacket packet;
    public InetSocketAddress remoteAddress;
    public DatagramChannel channel;

    /**
     * Updated at the end of every transfer, including reads that return no data.
     */
    public long lastActivityMillis = 0L;

    public SelectionKey selectionKey;
    public final VpnService vpnService;
    public final ArrayList sessions;

    public UdpTunnelSession(BlockService vpnService, DatagramChannel datagramChannel, Selector selector, OutputStream outputStream, ArrayList sessions) {
        this.channel = datagramChannel;
        this.selector = selector;
        this.output = outputStream;
        this.vpnService = vpnService;
        this.sessions = sessions;
    }

    public final void connect(InetSocketAddress remoteAddress) throws IOException {
        if (this.channel == null) {
            return;
        }
        // The socket must bypass the VPN, otherwise its traffic would loop back into the tunnel
        if (!this.vpnService.protect(this.channel.socket())) {
            android.util.Log.e("UdpTunnelSession", "[UDP]Can not protect remote tunnel socket.");
            return;
        }
        this.remoteAddress = remoteAddress;

        remoteAddress.getAddress().getHostAddress();
        int port = remoteAddress.getPort();

        // Selector registration needs a non-blocking channel; register throws
        // IllegalBlockingModeException otherwise.
        if (this.channel.isBlocking()) {
            this.channel.configureBlocking(false);
        }

        this.channel.connect(remoteAddress);
        // wakeup releases a thread blocked in select, which would otherwise hold up the register
        // call below.
        this.selector.wakeup();
        try {
            this.selectionKey = this.channel.register(this.selector, SelectionKey.OP_READ, this);
            remoteAddress.toString();
        } catch (ClosedSelectorException e2) {
            e2.printStackTrace();
            this.sessions.remove(this);
            this.close();
        }
    }

    public final void transfer() throws IOException {
        if (this.channel == null) {
            return;
        }
        // Reuse a pooled buffer when one is available
        ConcurrentLinkedQueue bufferPool = BufferPool.pool;
        ByteBuffer byteBuffer = (ByteBuffer) bufferPool.poll();
        if (byteBuffer == null) {
            // A fresh buffer holds 4096 bytes, and DatagramChannel.read discards whatever part of
            // a longer datagram does not fit.
            byteBuffer = ByteBuffer.allocate(4096);
        }
        int read = this.channel.read(byteBuffer);
        if (read > 0) {
            ((Buffer) byteBuffer).flip();
            // Only the bytes read are sent back, not the whole pooled buffer.
            BlockState.sendPacket(this.packet, java.util.Arrays.copyOf(byteBuffer.array(), read), this.output);
            ((Buffer) byteBuffer).clear();
            bufferPool.offer(byteBuffer);
        }
        this.packet = null;
        this.lastActivityMillis = System.currentTimeMillis();
    }

    @Override
    public final void close() {
        // The key is cancelled before the channel is closed, so the selector stops reporting this
        // session.
        SelectionKey key = this.selectionKey;
        if (key != null) {
            key.cancel();
        }
        AppUtils2.closeQuietly(this.channel);
        this.channel = null;
    }
}
