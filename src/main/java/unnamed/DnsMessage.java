package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A DNS message parsed from a UDP payload. questions holds the four sections in wire order:
 * 0 question, 1 answer, 2 authority, 3 additional. toBytes writes the message back with the
 * counts of the sections as they are then.
 */
public final class DnsMessage {
    public final DnsHeader header;
    public final List<BasePacket>[] questions;

    @SuppressWarnings("unchecked")
    public DnsMessage(byte[] data) throws IOException {
        if (data.length < 12) {
            throw new IOException("DNS message too short: " + data.length);
        }
        header = new DnsHeader(readShort(data, 0), readShort(data, 2));
        questions = new List[4];
        int[] pos = {12};
        for (int section = 0; section < 4; section++) {
            int count = readShort(data, 4 + section * 2);
            ArrayList<BasePacket> records = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                NestedOption name = NestedOption.read(data, pos);
                need(data, pos[0], 4);
                int type = readShort(data, pos[0]);
                int dclass = readShort(data, pos[0] + 2);
                pos[0] += 4;
                if (section == 0) {
                    records.add(new BasePacket(name, type, dclass, 0L));
                    continue;
                }
                need(data, pos[0], 6);
                long ttl = ((long) readShort(data, pos[0]) << 16) | readShort(data, pos[0] + 2);
                int length = readShort(data, pos[0] + 4);
                pos[0] += 6;
                need(data, pos[0], length);
                BasePacket record = new BasePacket(name, type, dclass, ttl);
                record.rdata = new byte[length];
                System.arraycopy(data, pos[0], record.rdata, 0, length);
                pos[0] += length;
                records.add(record);
            }
            questions[section] = records;
        }
    }

    private static void need(byte[] data, int pos, int count) throws IOException {
        if (pos + count > data.length) {
            throw new IOException("DNS message truncated");
        }
    }

    private static int readShort(byte[] data, int pos) {
        return ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
    }

    /**
     * Appends record to section (1 answer, 2 authority, 3 additional).
     */
    public void addRecord(BasePacket record, int section) {
        questions[section].add(record);
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BasePacket.writeShort(out, header.id);
        BasePacket.writeShort(out, header.flags);
        for (int section = 0; section < 4; section++) {
            BasePacket.writeShort(out, questions[section].size());
        }
        for (int section = 0; section < 4; section++) {
            for (BasePacket record : questions[section]) {
                record.write(out, section == 0);
            }
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return "DnsMessage id " + header.id + " flags " + Integer.toHexString(header.flags)
                + " questions " + questions[0];
    }
}
