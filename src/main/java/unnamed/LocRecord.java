/*
 * Holds a location record: a version byte, three sizes packed as digit-and-power-of-ten bytes,
 * then latitude, longitude and altitude as unsigned 32-bit values. readFrom and writeTo move the
 * fields to and from byte streams, using parseLocValue and encodeLocValue for the packed bytes.
 * describe renders coordinates as degrees, minutes and seconds and the other values as metres,
 * using the two shared formats.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class LocRecord extends BasePacket {
    public long size;
    public long horizPrecision;
    public long vertPrecision;
    public long longitude;
    public long latitude;
    public long altitude;

    /**
     * Pad the fraction in appendScaled: two digits for hundredths of a metre, three for
     * thousandths of an arc second.
     */
    public static final DecimalFormat twoDigitFormat;
    public static final DecimalFormat threeDigitFormat;

    static {
        twoDigitFormat = new DecimalFormat();
        twoDigitFormat.setMinimumIntegerDigits(2);
        threeDigitFormat = new DecimalFormat();
        threeDigitFormat.setMinimumIntegerDigits(3);
    }

    // Decodes a mantissa/exponent byte (base 10) as used for size and precision.
    public static long parseLocValue(int value) {
        // The high nibble is the digit and the low nibble the power of ten, so 0x12 gives 1 × 10²
        // = 100. A nibble above 9 goes to Preconditions3.fail, and 0 is returned if that call
        // comes back.
        long retval = (value >> 4);
        int exponent = (value & 0x0F);
        if (retval > 9 || exponent > 9) {
            Preconditions3.fail("Invalid LOC Encoding");
            return 0;
        }
        while (exponent-- > 0) {
            retval *= 10;
        }
        return retval;
    }

    /**
     * Writes value / factor, then a point and the padded remainder if it is nonzero. With factor
     * 100, 12345 gives "123.45", 1200 gives "12", and 1205 gives "12.05".
     */
    public static void appendScaled(StringBuilder sb, NumberFormat format, long value, long factor) {
        sb.append(value / factor);
        long frac = value % factor;
        if (frac != 0) {
            sb.append(".");
            sb.append(format.format(frac));
        }
    }

    public static String formatCoordinate(long value, char high, char low) {
        StringBuilder sb = new StringBuilder();
        // Coordinates are stored offset by 2^31, so that midpoint means zero. Values below it take
        // the low hemisphere letter and are made positive.
        value = value - (1L << 31);
        char hem = high;
        if (value < 0) {
            hem = low;
            value = -value;
        }
        // Units are thousandths of an arc second: 3,600,000 per degree and 60,000 per minute. For
        // example, 3,723,500 above the midpoint with 'N' prints "1 2 3.500 N".
        sb.append(value / (60 * 60 * 1000));
        value = (value % (60 * 60 * 1000));
        sb.append(" ");
        sb.append(value / (60 * 1000));
        value = value % (60 * 1000);
        sb.append(" ");
        appendScaled(sb, threeDigitFormat, value, 1000);
        return LogUtils.appendAll(sb, " ", hem);
    }

    /**
     * Inverse of parseLocValue. It divides by ten until one digit remains, counting the divisions
     * as the exponent, so 500 becomes 0x52. Lower digits are dropped, so 123 encodes like 100.
     */
    public static int encodeLocValue(long value) {
        int exponent = 0;
        while (value > 9) {
            exponent++;
            value /= 10;
        }
        return (int) ((value << 4) + (0xFF & exponent));
    }

    @Override
    public final void readFrom(ByteReader stream) {
        int version = stream.readU8();

        // Only version 0 is understood. Any other version goes to Preconditions3.fail without
        // touching the fields.
        if (version == 0) {
            size = parseLocValue(stream.readU8());
            horizPrecision = parseLocValue(stream.readU8());
            vertPrecision = parseLocValue(stream.readU8());
            latitude = stream.readU32();
            longitude = stream.readU32();
            altitude = stream.readU32();
        } else {
            Preconditions3.fail("Invalid LOC version");
        }
    }

    @Override
    public final void writeTo(ByteWriter stream, ExtensionRegistry registry, boolean compressed) {
        // Version
        stream.writeU8(0);
        stream.writeU8(encodeLocValue(size));
        stream.writeU8(encodeLocValue(horizPrecision));
        stream.writeU8(encodeLocValue(vertPrecision));
        // Latitude is written before longitude, the same order readFrom reads them.
        stream.writeU32(latitude);
        stream.writeU32(longitude);
        stream.writeU32(altitude);
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder();

        sb.append(formatCoordinate(latitude, 'N', 'S'));
        sb.append(" ");
        sb.append(formatCoordinate(longitude, 'E', 'W'));
        sb.append(" ");
        // Altitude is stored in hundredths of a metre above a base 10,000,000 units below zero. So
        // 10,012,345 prints "123.45m".
        appendScaled(sb, twoDigitFormat, altitude - 10000000L, 100);
        sb.append("m ");
        appendScaled(sb, twoDigitFormat, size, 100);
        sb.append("m ");
        appendScaled(sb, twoDigitFormat, horizPrecision, 100);
        sb.append("m ");
        appendScaled(sb, twoDigitFormat, vertPrecision, 100);
        sb.append("m");

        return sb.toString();
    }
}
