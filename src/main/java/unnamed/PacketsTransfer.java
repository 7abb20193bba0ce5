/*
 * Handles one packet from the VPN interface on each transfer call. It drops ICMPv6 packets and
 * ignores anything that is not UDP, and tries to parse UDP payloads as DNS. The first question's
 * domain is checked against BlockState: an exact host list, then suffix lists and a byte-encoded
 * trie. Depending on the result it writes back a built response, either with the fixed dnsCodec
 * record or with an A/AAAA answer holding the configured redirect address, or it passes the packet
 * to UdpProxyServer unchanged. One 4096-byte buffer is reused for every read, so calls must not
 * overlap.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import jp.velberia.kmsplus.vpn.BlockService;

import org.pcap4j.packet.IllegalRawDataException;
import org.pcap4j.packet.IpPacket;
import org.pcap4j.packet.IpSelector;
import org.pcap4j.packet.Packet;
import org.pcap4j.packet.UdpPacket;
import org.pcap4j.packet.namednumber.IpNumber;
import org.pcap4j.packet.namednumber.IpVersion;

public final class PacketsTransfer{
    public final UdpProxyServer responder;
    public final Handler mainHandler;
    public final byte[] redirectAddress;
    public final BlockService blockService;
    public final byte[] buffer=new byte[4096];
    public static final DnsCodec dnsCodec;
    static{
        // Shared by all instances; one NestedOption is passed as all three arguments. If
        // construction throws AdBlockInvalidException, the error is logged and dnsCodec stays
        // null.
        DnsCodec codec=null;
        try {
            final NestedOption option=new NestedOption();
            codec=new DnsCodec(option,option,option);
        }catch (AdBlockInvalidException e) {Log.e("PacketsTransfer", "Cannot build the blocking answer", e);}
        dnsCodec=codec;
    }
    public PacketsTransfer(BlockService service) throws IOException{
        responder=new UdpProxyServer(service);
        final String string=PhoneSafePrefs.getInstance(service).context.getSharedPreferences("phonesafe",Context.MODE_PRIVATE).getString("redirect_url","");
        final String homeUrl=AppUtils2.HOME_URL;
        final String[] split = string.split("\\.");
        final int splitLength = split.length;
        byte[] bytes = new byte[splitLength];
        int i = 0;
        try {
            while (i != splitLength) {
                bytes[i] = (byte) Integer.parseInt(split[i]);
                ++i;
            }
        } catch (NumberFormatException e) {
            Log.w("PacketsTransfer", "Redirect address is not set or not numeric", e);
            bytes = new byte[0];
        }
        redirectAddress=bytes;
        blockService=service;
        // Bound to the main looper, so runnables posted from transfer run on the UI thread.
        mainHandler=new Handler(Looper.getMainLooper());
    }
    public final boolean isIcmpv6Packet(final int header) {
        // The top nibble of byte 0 is the IP version (0x60 gives 6). 40 bytes is the fixed IPv6
        // header, and byte 6 is its next-header field.
        return (0xF0 & this.buffer[0]) >> 4 == IpVersion.IPV6.value().intValue() && header >= 40 && (this.buffer[6] & 0xFF) == IpNumber.ICMPV6.value();
    }
    public final void transfer(final FileInputStream currentVpn,final FileOutputStream vpnOutPut) throws IOException, InterruptedException{
        if(currentVpn==null)return;
        final byte[] buffer=this.buffer;
        // header holds the number of bytes read into the shared buffer, not a header value.
        final int header=currentVpn.read(buffer);
        IpPacket newPacket = null;
        try {
            // When nothing was read, the method pauses 11 ms before returning and does no parsing.
            if (header == 0) {
                Thread.sleep(11L);
                return;
            }
            boolean intercepted = false;
            // ICMPv6 packets are logged and never written out, so newPacket stays null and the
            // method returns below.
            if (isIcmpv6Packet(header)) {
                intercepted = true;
                Log.w("PacketsTransfer", "new packet is ICMPv6, it's intercepted!");
            }
            if (!intercepted) {
                final Packet packet = IpSelector.newPacket(buffer, 0, header);
                if (packet instanceof IpPacket) {
                    newPacket = (IpPacket)packet;
                }else{
                    Log.w("PacketsTransfer", "new packet is not IpPacket, it's " + packet);
                }
            }
        }catch (IllegalRawDataException|IllegalArgumentException e){e.printStackTrace();return;}
        // Only UDP goes on. Other protocols, and packets that failed to parse, are dropped rather
        // than forwarded.
        if (newPacket == null||newPacket.getHeader().getProtocol()!=IpNumber.UDP)return;
        final UdpPacket udpPacket;
        final Packet payload;
        try {
            udpPacket = (UdpPacket)newPacket.getPayload();
            payload = udpPacket.getPayload();
        }catch (Exception e){e.printStackTrace();return;}
        final UdpProxyServer proxy=this.responder;
        // UDP with no payload, or with a payload that is not valid DNS, is forwarded unchanged.
        if (payload == null) {
             Log.i("PacketsTransfer", "UDP Payload is null");
            proxy.forward (newPacket, udpPacket, vpnOutPut);
            return;
        }
        final byte[] rawData=payload.getRawData();
        final DnsMessage dnsMessage;
        try {
                dnsMessage=new DnsMessage(rawData);
        }catch (final IOException e) {e.printStackTrace();proxy.forward(newPacket,udpPacket,vpnOutPut);return;}
        // Section 0 holds the questions. Only the first question's name is checked.
        final List<BasePacket> pseudoSection=dnsMessage.questions[0];
        final BasePacket question=(pseudoSection!=null&&!pseudoSection.isEmpty()?pseudoSection.get(0):null);
        if (question==null) {
            Log.e("PacketsTransfer", "No query: " + dnsMessage);
             proxy.forward (newPacket, udpPacket, vpnOutPut);
            return;
        }
        final List<BasePacket> questions=dnsMessage.questions[0];
        final NestedOption questionName=(questions!=null&&!questions.isEmpty() ? questions.get(0) : null).option;
        final String domain = questionName.getDomain(true);
        final BlockState blockState=BlockState.instance;
        // Hosts are grouped by length, so contains only scans names as long as the domain.
        final ArrayList<String> list=blockState.hostsByLength.get(domain.length());
        int c;
        // c is 2 for an exact listed host, 1 for a suffix or trie match, and 3 otherwise. Suffix
        // and trie rules apply only while blocking is on; the switch below acts on
        // CommonUtils.toZeroBased(c).
        if (blockState.blocking) {
            if (list!=null&&list.contains(domain)){
                c=2;
            }else{
                boolean resolvedValue=false;
                if ((blockState.pending)!=null) {
                    resolve: {
                        final ArrayList<String> exactSuffixes = blockState.exactSuffixes;
                        final int size = exactSuffixes.size();
                        int i = 0;
                        while (i < size) {
                            // A match on an exact suffix ends the search with resolvedValue still
                            // false, so these suffixes stop any rule match.
                            if (domain.endsWith(exactSuffixes.get(i))) {
                                break resolve;
                            }
                            ++i;
                        }
                        final ArrayList<String> wildcardSuffixes = blockState.wildcardSuffixes;
                        final int size2 = wildcardSuffixes.size();
                        int j = 0;
                        while (j < size2) {
                            if (domain.endsWith(wildcardSuffixes.get(j))) {
                                resolvedValue = true;
                                break resolve;
                            }
                            ++j;
                        }
                        // Walk the trie from the domain's last character: each node is a flag byte followed by
                        // entries of one character byte and an int child offset, ended by 0xFF.
                        int node = 0;
                        for (int pos = domain.length() - 1; pos >= 0; --pos) {
                            final char ch = domain.charAt(pos);
                            // A flag byte of 1 marks a wildcard node. Any other non-zero flag
                            // counts as a match only when the whole domain is consumed.
                            final boolean wildcard = (blockState.pending.get(node) & 0xFF) == 1;
                            int entry = node + 1;
                            while (true) {
                                final int key = blockState.pending.get(entry) & 0xFF;
                                if (key == 0xFF) {
                                    node = -1;
                                    break;
                                }
                                if (key == ch) {
                                    // Each entry is 1 key byte followed by a 4-byte child offset
                                    // read with getInt, which is why the scan moves by 5.
                                    node = blockState.pending.getInt(entry + 1);
                                    break;
                                }
                                entry += 5;
                            }
                            // No child for ch. At pos 0 the result is the node's wildcard flag.
                            // Elsewhere it is true only for a wildcard node when ch is a dot: for
                            // "x.ads.com" with "ads.com" stored as wildcard, the walk fails at the
                            // dot and matches.
                            if (node < 0) {
                                if (pos == 0) {
                                    resolvedValue = wildcard;
                                } else if (wildcard && domain.charAt(pos) == '.') {
                                    resolvedValue = true;
                                }
                                break resolve;
                            }
                        }
                        // Reached only when every char was consumed; any non-zero flag on the
                        // final node counts as a match.
                        resolvedValue = (blockState.pending.get(node) & 0xFF) != 0;
                    }
                }
                if (resolvedValue){
                    c=1;
                }else{
                    c=3;
                }
            }
        }else{
            if (list!=null&&list.contains(domain)) {
                c=2;
            }else{
                c=3;
            }
        }
        switch(CommonUtils.toZeroBased(c)){
            case 0:
                {
                     Log.i("PacketsTransfer", "Block " + domain);
                    final DnsHeader header2 = dnsMessage.header;
                    int flags;
                    DnsHeader.checkField(0);
                    flags = header2.flags;
                    DnsHeader.checkField(0);
                    // Setting 0x8000, the DNS QR bit, turns the query into a response that is sent
                    // back on the VPN.
                    header2.flags = (0x8000 | flags);
                    dnsMessage.header.normalize();
                    // The shared dnsCodec record is added to section 2 of the message before it is
                    // serialized.
                    dnsMessage.addRecord(PacketsTransfer.dnsCodec,2);
                    BlockState.sendPacket(newPacket,dnsMessage.toBytes(),vpnOutPut);
                }
                return;
            case 1:
                {
                    Log.i("PacketsTransfer", "Redirect " + domain);
                    final DnsHeader header3 = dnsMessage.header;
                    int flags;
                    DnsHeader.checkField(0);
                    flags = header3.flags;
                    DnsHeader.checkField(0);
                    header3.flags = (0x8000 | flags);
                    DnsHeader.checkField(5);
                    flags = header3.flags;
                    DnsHeader.checkField(5);
                    // Sets 0x400, the authoritative-answer bit. The next step clears 0x100, the
                    // recursion-desired bit.
                    header3.flags = (0x400 | flags);
                    DnsHeader.checkField(7);
                    flags = header3.flags;
                    DnsHeader.checkField(7);
                    header3.flags = (flags & ~0x100);
                    dnsMessage.header.normalize();
                    try {
                        // A 4-byte array gives an IPv4 address and a 16-byte array gives IPv6. Any
                        // other length, including the empty array, throws UnknownHostException. In
                        // that case no answer record is added, but the response is still sent.
                        final InetAddress byAddress = InetAddress.getByAddress(this.redirectAddress);
                        final BasePacket record;
                        if (byAddress instanceof Inet6Address) {
                            // DNS record type 28 is AAAA; the else branch uses type 1, which is A.
                            final Ipv6Address ipv6Record = new Ipv6Address(questionName, 28);
                            record = ipv6Record;
                            if (AddressUtil.getFamily(byAddress) != 1 && AddressUtil.getFamily(byAddress) != 2) {
                                throw new IllegalArgumentException("invalid IPv4/IPv6 address");
                            }
                            ipv6Record.address = byAddress.getAddress();
                        } else {
                            final ARecord aRecord = new ARecord(questionName, 1);
                            record = aRecord;
                            if (AddressUtil.getFamily(byAddress) != 1) {
                                throw new IllegalArgumentException("invalid IPv4 address");
                            }
                            aRecord.address = ARecord.fromBytes(byAddress.getAddress());
                        }
                        dnsMessage.addRecord(record, 1);
                    }catch (final UnknownHostException e2){e2.printStackTrace();}
                    BlockState.sendPacket(newPacket,dnsMessage.toBytes(),vpnOutPut);
                    // The toast runnable goes through mainHandler, because this runs on the packet
                    // thread.
                    if (BlockState.instance.vpnToastEnabled) {
                        final ActionRunnable runnable = new ActionRunnable(28, this, domain);
                        this.mainHandler.post(runnable);
                    }
                }
                return;
            case 2:
                proxy.forward (newPacket, udpPacket, vpnOutPut);
        }
    }
}
