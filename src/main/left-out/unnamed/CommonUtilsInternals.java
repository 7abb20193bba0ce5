// Library internals (string-builder outlines, Compose, coroutine, tab-switcher, Firebase encoder
// and measurement helpers) moved unchanged out of CommonUtils.java. Nothing in the app reaches them;
// this file stays out of the build.
package unnamed;

import com.google.android.gms.measurement.internal.zzic;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import de.mrapp.android.tabswitcher.model.AbstractItem;
import de.mrapp.android.tabswitcher.model.Tag;

import org.pcap4j.util.ByteArrays;

public abstract class CommonUtilsInternals {

    public static final int[] SEQUENCE_1_TO_20 = {
           1,  2,  3,  4,  5,
           6,  7,  8,  9, 10,
          11, 12, 13, 14, 15,
          16, 17, 18, 19, 20
    };

    public static int[] copyPrefix(final int size) {
        final int[] result = new int[size];
        System.arraycopy(SEQUENCE_1_TO_20, 0, result, 0, size);
        return result;
    }

    public static boolean hasReached(FrameSource source, long timeMicros) {
        return timeMicros >= source.getDurationMicros();
    }

    public static Object runOnMain(CoroutineScope2 scope, CoroutineContext2 continuationContext) {
        return scope.c(FlowCollector2.Main, continuationContext);

    }

    public static void setValueWithZero(FloatPairTarget properties, float value) {
        properties.a(value, 0F);
    }

    public static int computeScaledSum(int base, int minDigits, long value) {
        return (trimAndRecombine.l(value) + base) * minDigits;
    }

    public static int addStringLength(int acc, String s) {
        return acc + String.valueOf(s).length();
    }

    public static IntHolder createFromName(String name) {
        NullChecks.c(name);
        return new IntHolder(0);
    }

    public static FieldDescriptor withTag(final int tag, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    public static Tag setTagPosition(Float position, Tag tag, AbstractItem tab) {
        tag.setPosition(position);
        return tab.getTag();
    }

    public static String concatFour(String p0, String p1,
                                    String p2, String p3) {
        return new StringBuilder(p0)
                .append(p1).append(p2).append(p3).toString();
    }

    public static String concatWithBuilder(String string,
                                           StringBuilder builder) {
        return new StringBuilder(string).append((Object) builder).toString();
    }

    public static String appendFloatChar(StringBuilder builder,
                                         float f, char c) {
        builder.append(f);
        builder.append(c);
        return builder.toString();
    }

    public static String appendIntChar(StringBuilder sb,
                                       int v, char c) {
        sb.append(v);
        sb.append(c);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb,
                                     String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendHex(byte[] b,
                                   String p, StringBuilder sb, String s) {
        sb.append(ByteArrays.toHexString(b, p));
        sb.append(s);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithCap(int p1,
                                                  String s) {
        StringBuilder sb = new StringBuilder(p1);
        sb.append(s);
        return sb;
    }

    public static StringBuilder newBuilderPathSmName(String a,
                                                     String b) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        return sb;
    }

    public static StringBuilder newBuilderThree(String a,
                                                String b, String c) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        return sb;
    }

    public static void cmpAndSelectFloat(int value, ComposerImpl composerImpl, int key, ComposeSetter setter) {
        composerImpl.h0(value);
        composerImpl.b(key, setter);
    }

    public static void appendHexAndInt(int i1, String p1, String p2,
                                       StringBuilder sb, byte[] b) {
        sb.append(ByteArrays.toHexString(b, p1));
        sb.append(p2);
        sb.append(i1);
    }

    public static void resetAndSet(MultiRoleHolder holder, long duration) {
        holder.r().p();
        holder.setDuration(duration);
    }

    public static void logInfoMessage(zzic services, String message) {
        services.zzaW().zzb().zza(message);
    }

    public static void appendAll(StringBuilder sb, final String a,
                                 final String b, final String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    public static void logErrorMessage(zzic services, String message) {
        services.zzaW().zze().zza(message);
    }

}
