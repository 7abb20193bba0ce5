// Library internals (string-builder outlines, pcap4j tables, Compose drawing/units helpers) moved
// unchanged out of Utils.java. Nothing in the app reaches them; this file stays out of the build.
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.pcap4j.packet.namednumber.DnsResourceRecordType;
import org.pcap4j.packet.namednumber.Dot11InformationElementId;
import org.pcap4j.packet.namednumber.Dot11VenueInfo;

public abstract class UtilsInternals {
    /**
     * Appends str2, str3, the property value and str4, then returns the raw property, which is
     * null if unset and is appended as "null".
     */
    public static String appendProperty(String str, String str2, String str3, String str4, StringBuilder builder) {
        String property = System.getProperty(str);
        builder.append(str2).append(str3).append(property).append(str4);
        return property;
    }

    /**
     * initial only sets the capacity; the builder starts empty.
     */
    public static StringBuilder newStringBuilder(int initial, String part1, String part2, String part3, String part4) {
        return new StringBuilder(initial)
                .append(part1)
                .append(part2)
                .append(part3)
                .append(part4);
    }

    /**
     * Unlike newStringBuilder, left is the starting content, not a capacity.
     */
    public static StringBuilder concatStrings(String left, String sep1, String sep2, String middle, String right) {
        return new StringBuilder(left)
                .append(sep1)
                .append(sep2)
                .append(middle)
                .append(right);
    }

    /**
     * Reports a ClassNotFoundException as the cause of a NoClassDefFoundError.
     */
    public static Throwable classNotFoundToNoClassDef(ClassNotFoundException cause) {
        return new NoClassDefFoundError().initCause(cause);
    }

    /**
     * Runs updateValue on composer, then applyUpdate on composer2; the two composers may differ.
     */
    public static void applyInsets(int i, w71 composer, ComposeSetter composeSetter, w71 composer2, ComposeNodeSetter composeNodeSetter) {
        ComposeDialogHelper.updateValue(composer, i, composeSetter);
        ComposeDialogHelper.applyUpdate(composer2, composeNodeSetter);
    }

    public static void appendAll(String first, String second, String third, String fourth, StringBuilder sb) {
        sb.append(first).append(second).append(third).append(fourth);
    }

    /**
     * The boolean is appended as "true" or "false".
     */
    public static void appendBoolean(StringBuilder sb, boolean value, String second, String third) {
        sb.append(value).append(second).append(third);
    }

    public static void appendBooleanAll(StringBuilder sb, boolean value, String s1, String s2, String s3) {
        sb.append(value).append(s1).append(s2).append(s3);
    }

    /**
     * Keys are the records' numeric values; an existing key is overwritten, and key2 wins when
     * both keys share a value.
     */
    public static void putDnsTypes(DnsResourceRecordType key1, HashMap map, DnsResourceRecordType value1, DnsResourceRecordType key2, DnsResourceRecordType value2) {
        map.put(key1.value(), value1);
        map.put(key2.value(), value2);
    }

    public static void putIeIds(Dot11InformationElementId key1, HashMap map, Dot11InformationElementId value1, Dot11InformationElementId key2, Dot11InformationElementId value2) {
        map.put(key1.value(), value1);
        map.put(key2.value(), value2);
    }

    public static void putVenueInfos(Dot11VenueInfo key1, HashMap map, Dot11VenueInfo value1, Dot11VenueInfo key2, Dot11VenueInfo value2) {
        map.put(key1.value(), value1);
        map.put(key2.value(), value2);
    }

    /**
     * Valid sides are 1 to 9; any other value throws a NullPointerException through throw null.
     */
    public static String sideName(int side) {
        switch (side) {
            case 1:
                return "NONE";
            case 2:
                return "LEFT";
            case 3:
                return "TOP";
            case 4:
                return "RIGHT";
            case 5:
                return "BOTTOM";
            case 6:
                return "BASELINE";
            case 7:
                return "CENTER";
            case 8:
                return "CENTER_X";
            case 9:
                return "CENTER_Y";
            default:
                throw null;
        }
    }

    /**
     * One FocusChangeHandler is shared by all fields, and a ViewAction is posted on the first
     * field after 100 ms; no fields means nothing happens.
     */
    public static void setupFocusListeners(EditText... fields) {
        if (fields.length == 0) return;
        FocusChangeHandler listener = new FocusChangeHandler(fields, 0);
        for (EditText field : fields) {
            field.setOnFocusChangeListener(listener);
        }
        View first = fields[0];
        first.postDelayed(new ViewAction(1, first), 100L);
    }

    public static int dpToPx(Density density, float f) {
        float dp = density.S(f);
        // Both infinities map to Integer.MAX_VALUE; NaN rounds to 0.
        if (Float.isInfinite(dp)) return Integer.MAX_VALUE;
        return Math.round(dp);
    }

    /**
     * Packed pair: x is in the high 32 bits and y in the low 32, each holding a float's raw bits.
     * The value 9205357640488583168L is returned as is, without conversion.
     */
    public static long convertOffset(long packedSrc, Density density) {
        if (packedSrc != 9205357640488583168L) {
            return HexUtils.packFloats(
              density.L(Float.intBitsToFloat((int) (packedSrc >> 32))),
              density.L(Float.intBitsToFloat((int) (packedSrc & 0xFFFFFFFFL))));
        }
        return 9205357640488583168L;
    }

    public static float toPxFromSp(long spValue, Density density) {
        // A value that is not Sp-typed is reported, but the conversion still proceeds.
        if (!UnitTypeHelper.isSameType(TextUnitHelper.getRawType(spValue), 4294967296L)) {
            ErrorHelper.reportError("Only Sp can convert to Px");
        }
        return density.S(density.y(spValue));
    }

    public static long packSizeFromDp(long dpSize, Density density) {
        if (dpSize != 9205357640488583168L) {
            float pxWidth = density.S(DpSize.b(dpSize));
            float pxHeight = density.S(DpSize.a(dpSize));
            // Width 2f (0x40000000) and height 1f (0x3F800000) pack to 0x400000003F800000; masking
            // keeps a negative height's sign bits out of the width half.
            return ((long) Float.floatToRawIntBits(pxWidth)) << 32 | (Float.floatToRawIntBits(pxHeight) & 0xFFFFFFFFL);
        }
        return 9205357640488583168L;
    }

    /**
     * Subtracts componentwise on packed float pairs, e.g. (5, 3) - (2, 1) = (3, 2).
     */
    public static long subtractOffsets(long a, long b) {
        float dx = Float.intBitsToFloat((int) (a >> 32))
                  - Float.intBitsToFloat((int) (b >> 32));
        float dy = Float.intBitsToFloat((int) (a & 0xFFFFFFFFL))
                  - Float.intBitsToFloat((int) (b & 0xFFFFFFFFL));
        return ((long) Float.floatToRawIntBits(dx)) << 32 | (Float.floatToRawIntBits(dy) & 0xFFFFFFFFL);
    }

    /**
     * Each set mask bit replaces the passed argument with a default: 2 makes the radius half the
     * smaller dimension, 4 uses the center, 0x10 uses the default style.
     */
    public static void drawFilled(DrawingScope scope, long color, float radius, long center, PaintStyle style, int mask) {
        if ((mask & 2) != 0) {
            radius = SizeHelper.minDimension(scope.getSize()) / 2.0f;
        }
        if ((mask & 4) != 0) {
            center = scope.getCenter();
        }
        if ((mask & 0x10) != 0) {
            style = DefaultStyle.instance;
        }
        scope.drawCircle(color, radius, center, style);
    }

    /**
     * 0x10 makes destSize equal to size, 0x20 sets alpha to 1, 0x200 sets mode to 1; the source
     * offset is always 0.
     */
    public static void drawRectWithDefaults(DrawingScope scope, PathData pathData, long size, long destSize, float alpha, FilterSpec filter, int mode, int mask) {
        if ((mask & 0x10) != 0) {
            destSize = size;
        }
        if ((mask & 0x20) != 0) {
            alpha = 1.0f;
        }
        if ((mask & 0x200) != 0) {
            mode = 1;
        }
        scope.drawImageRect(pathData, 0L, size, destSize, alpha, filter, mode);
    }

    public static void drawFrame(Event event, PathData pathData, FilterSpec filter) {
        LayerPath layerPath = event.layer;
        layerPath.drawParams.canvas.drawImage(pathData, layerPath.configurePaint(null, DefaultStyle.instance, 1.0f, filter, 3, 1));
    }

    /**
     * Bit 4 sets alpha to 1, bit 8 uses the default style, and bit 0x20 passes 3 instead of 0 as
     * the last argument.
     */
    public static void drawCircle(DrawingScope scope, PathSegment pathSegment, FillSource fill, float alpha, StyleSpec styleSpec, int mask) {
        if ((mask & 4) != 0) {
            alpha = 1.0f;
        }
        scope.drawPath(pathSegment, fill, alpha, (mask & 8) != 0 ? DefaultStyle.instance : styleSpec, (mask & 0x20) != 0 ? 3 : 0);
    }

    public static void drawLine(DrawingScope scope, PathSegment pathSegment, long color, PaintStyle style, int mask) {
        if ((mask & 8) != 0) {
            style = DefaultStyle.instance;
        }
        scope.drawPathWithColor(pathSegment, color, style);
    }

    /**
     * With bit 4, the size spans from topLeft to the event's size; right is left plus width and
     * bottom is top plus height.
     */
    public static void drawArc(Event event, FillSource fill, long topLeft, long size, float alpha, PaintStyle style, int mask) {
        if ((mask & 2) != 0) {
            topLeft = 0L;
        }
        if ((mask & 4) != 0) {
            size = subtractOffsets(event.getSize(), topLeft);
        }
        if ((mask & 8) != 0) {
            alpha = 1.0f;
        }
        if ((mask & 0x10) != 0) {
            style = DefaultStyle.instance;
        }
        LayerPath layerPath = event.layer;
        layerPath.drawParams.canvas.drawRect(
          Float.intBitsToFloat((int) (topLeft >> 32)),
          Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL)),
          Float.intBitsToFloat((int) (topLeft >> 32)) + Float.intBitsToFloat((int) (size >> 32)),
          Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL)) + Float.intBitsToFloat((int) (size & 0xFFFFFFFFL)),
          layerPath.configurePaint(fill, style, alpha, null, 3, 1));
    }

    public static void drawPoints(DrawingScope scope, long color, long size, float alpha, int mask) {
        if ((mask & 4) != 0) {
            // Subtracting 0L, which unpacks to (0, 0), leaves the scope size unchanged.
            size = subtractOffsets(scope.getSize(), 0L);
        }
        if ((mask & 8) != 0) {
            alpha = 1.0f;
        }
        scope.fillRect(color, 0L, size, alpha, (mask & 0x40) != 0 ? 3 : 0);
    }

    public static void drawArcBounded(Event event, FillSource fill, long topLeft, long size, long corner, PaintStyle style, int mask) {
        if ((mask & 2) != 0) {
            topLeft = 0L;
        }
        if ((mask & 4) != 0) {
            size = subtractOffsets(event.getSize(), topLeft);
        }
        if ((mask & 0x20) != 0) {
            style = DefaultStyle.instance;
        }
        LayerPath layerPath = event.layer;
        layerPath.drawParams.canvas.drawArc(
          Float.intBitsToFloat((int) (topLeft >> 32)),
          Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL)),
          Float.intBitsToFloat((int) (topLeft >> 32)) + Float.intBitsToFloat((int) (size >> 32)),
          Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL)) + Float.intBitsToFloat((int) (size & 0xFFFFFFFFL)),
          Float.intBitsToFloat((int) (corner >> 32)),
          Float.intBitsToFloat((int) (corner & 0xFFFFFFFFL)),
          layerPath.configurePaint(fill, style, 1.0f, null, 3, 1));
    }

    public static void drawRoundRectCorners(DrawingScope scope, long color, long topLeft, long size, long corner, PaintStyle style, int mask) {
        if ((mask & 2) != 0) {
            topLeft = 0L;
        }
        scope.drawRoundRect(color, topLeft, size, corner, style);
    }

    /**
     * 2, 3 and 5 return true; 1, 4 and 6 to 8 return false; other values throw.
     */
    public static boolean isOpaqueStyle(int i) {
        switch (i) {
            case 1:
                return false;
            case 2:
            case 3:
                return true;
            case 4:
                return false;
            case 5:
                return true;
            case 6:
            case 7:
            case 8:
                return false;
            default:
                throw null;
        }
    }

    public static float lerpFloat(float start, float end, float fraction, float origin) {
        // Computes (start - end) * fraction + origin, e.g. (4, 2, 0.5, 1) gives 2.
        return (start - end) * fraction + origin;
    }

    public static int hashFloat(int seed, float f, int prime) {
        return (Float.floatToIntBits(f) + seed) * prime;
    }

    public static String joinTwo(int initialCapacity, String s1, String s2) {
        return new StringBuilder(initialCapacity).append(s1).append(s2).toString();
    }

    public static String joinThree(int initialCapacity, String s1, String s2, String s3) {
        return new StringBuilder(initialCapacity).append(s1).append(s2).append(s3).toString();
    }

    public static String joinFour(int initialCapacity, String s1, String s2, String s3, String s4) {
        return new StringBuilder(initialCapacity).append(s1).append(s2).append(s3).append(s4).toString();
    }

    public static String appendWithInt(int value, String prefix, StringBuilder sb) {
        sb.append(prefix).append(value);
        return sb.toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    public static String joinPair(String s1, String s2) {
        return new StringBuilder(s1).append(s2).toString();
    }

    public static String joinFive(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5).toString();
    }
}
