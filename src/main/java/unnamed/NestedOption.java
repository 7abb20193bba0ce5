package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A DNS domain name held as its labels. Names read from a message may use compression pointers;
 * names are written back without compression.
 */
public final class NestedOption {
    /** The placeholder owner of the blocking answer (see PacketsTransfer.dnsCodec). */
    public static final String BLOCK_NAME = "ad.block.invalid.";

    public final String[] labels;

    /**
     * Builds the name {@link #BLOCK_NAME}, the owner and servers of the negative answer that
     * blocked queries get.
     */
    public NestedOption() throws AdBlockInvalidException {
        this.labels = parse(BLOCK_NAME);
    }

    public NestedOption(String[] labels) {
        this.labels = labels;
    }

    private static String[] parse(String text) throws AdBlockInvalidException {
        String body = text.endsWith(".") ? text.substring(0, text.length() - 1) : text;
        if (body.isEmpty()) {
            return new String[0];
        }
        String[] parts = body.split("\\.", -1);
        for (String part : parts) {
            if (part.isEmpty()) {
                throw new AdBlockInvalidException("empty label");
            }
            if (part.length() > 63) {
                throw new AdBlockInvalidException("label too long");
            }
        }
        return parts;
    }

    /**
     * Reads a name at the current position of data; pos[0] is moved past it. A compression
     * pointer (two top bits set) continues the name at the given offset of the whole message.
     */
    public static NestedOption read(byte[] message, int[] pos) throws IOException {
        ArrayList<String> labels = new ArrayList<>();
        int p = pos[0];
        boolean jumped = false;
        int jumps = 0;
        while (true) {
            if (p >= message.length) {
                throw new IOException("truncated name");
            }
            int len = message[p] & 0xFF;
            if ((len & 0xC0) == 0xC0) {
                if (p + 1 >= message.length) {
                    throw new IOException("truncated name pointer");
                }
                int target = ((len & 0x3F) << 8) | (message[p + 1] & 0xFF);
                if (!jumped) {
                    pos[0] = p + 2;
                    jumped = true;
                }
                // A loop of pointers would never end, so the number of jumps is bounded.
                if (++jumps > 64) {
                    throw new IOException("too many name pointers");
                }
                p = target;
                continue;
            }
            if ((len & 0xC0) != 0) {
                throw new IOException("bad label type");
            }
            if (len == 0) {
                if (!jumped) {
                    pos[0] = p + 1;
                }
                break;
            }
            if (p + 1 + len > message.length) {
                throw new IOException("truncated label");
            }
            labels.add(new String(message, p + 1, len, java.nio.charset.StandardCharsets.ISO_8859_1));
            p += 1 + len;
        }
        return new NestedOption(labels.toArray(new String[0]));
    }

    /**
     * Reads a name from a stream that holds no compression pointers (the data of records this
     * class writes itself).
     */
    public static NestedOption read(DataInputStream in) throws IOException {
        ArrayList<String> labels = new ArrayList<>();
        while (true) {
            int len = in.readUnsignedByte();
            if (len == 0) {
                break;
            }
            byte[] label = new byte[len];
            in.readFully(label);
            labels.add(new String(label, java.nio.charset.StandardCharsets.ISO_8859_1));
        }
        return new NestedOption(labels.toArray(new String[0]));
    }

    public void write(ByteArrayOutputStream out) {
        for (String label : labels) {
            byte[] bytes = label.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        out.write(0);
    }

    /**
     * The name as text, e.g. "www.example.com." or, with omitFinalDot, "www.example.com". The
     * root name is "." (or "" without the final dot).
     */
    public String getDomain(boolean omitFinalDot) {
        if (labels.length == 0) {
            return omitFinalDot ? "" : ".";
        }
        String joined = String.join(".", labels);
        return omitFinalDot ? joined : joined + ".";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NestedOption && Arrays.equals(labels, ((NestedOption) o).labels);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(labels);
    }

    @Override
    public String toString() {
        return getDomain(false);
    }
}
