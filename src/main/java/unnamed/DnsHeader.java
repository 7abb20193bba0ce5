package unnamed;

/**
 * The header of a DNS message: its id and the 16-bit flags word, which also holds the opcode
 * (bits 11-14) and the response code (low 4 bits). Flag bits are numbered as in RFC 1035 from the
 * top: 0 QR, 5 AA, 6 TC, 7 RD, 8 RA, 10 AD, 11 CD, so bit n is the mask 1 << (15 - n).
 */
public final class DnsHeader {
    public int id;
    public int flags;

    public DnsHeader(int id, int flags) {
        this.id = id;
        this.flags = flags;
    }

    /**
     * Throws IllegalArgumentException unless bit is one of the flag bits named above.
     */
    public static void checkField(int bit) {
        if (bit != 0 && bit != 5 && bit != 6 && bit != 7 && bit != 8 && bit != 10 && bit != 11) {
            throw new IllegalArgumentException("invalid flag bit " + bit);
        }
    }

    /**
     * Sets the response code to NOERROR (0), as every answer built from a query must carry.
     */
    public void normalize() {
        flags &= ~0xF;
    }
}
