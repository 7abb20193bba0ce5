// Library internals (Compose arrangements, content scale, animation target, OkHttp cipher suites,
// okio byte strings) moved unchanged out of ArrangementPolicy.java; the app's cache-clear helpers
// stay there. Nothing in the app reaches these; this file stays out of the build.
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.woxthebox.draglistview.DragListView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

public class ArrangementPolicyInternals implements FlingHandler, Scope, ContentScaler, kotlin.coroutines.f, AnimateTarget, IndexChecker {
    // AbsoluteArrangement.Right
    // Arrangement.Bottom
    // Arrangement.Center
    // Arrangement.End
    // Arrangement.Start
    // Arrangement.Top
    public final int kind;

    public ArrangementPolicyInternals(int kind) {
        this.kind = kind;
    }

   public ArrangementPolicyInternals(DragListView dragListView) {
    this.kind = 26;
   }

    @Override
    public void arrange(int totalSize, MeasureScope p, int[] sizes, int[] outPositions) {
        switch (kind) {
            case 1: {
                int totalSize2 = 0;
                for (int size : sizes) {
                    totalSize2 += size;
                }
                int shift = totalSize-totalSize2;
                int currentPos = shift;
                for (int i = 0, offset=0; i < sizes.length; i++, offset++) {
                    outPositions[offset] = currentPos;
                    currentPos += sizes[i];
                }
                break;
            }
            case 2: {
                LayoutUtil.computeCenteredOffsets(totalSize, sizes, outPositions, false);
                break;
            }
            default: {
                int currentOffset = 0;
                for (int i = 0, offset=0; i < sizes.length; i++, offset++) {
                    outPositions[offset] = currentOffset;
                    currentOffset += sizes[i];
                }
                break;
            }
        }
    }

    @Override
    public void scroll(MeasureScope measureScope, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
        switch (kind) {
            case 0: {
                int totalSize2 = 0;
                for (int size : sizes) {
                    totalSize2 += size;
                }
                int shift = totalSize-totalSize2;
                int currentPos = shift;
                for (int i = 0, offset=0; i < sizes.length; i++, offset++) {
                    outPositions[offset] = currentPos;
                    currentPos += sizes[i];
                }
                break;
            }
            case 2: {
                if (layoutDirection == LayoutDirection.Ltr) {
                    LayoutUtil.computeCenteredOffsets(totalSize, sizes, outPositions, false);
                } else {
                    LayoutUtil.computeCenteredOffsets(totalSize, sizes, outPositions, true);
                }
                break;
            }
            case 3: {
                if (layoutDirection == LayoutDirection.Ltr) {
                    int totalSize2 = 0;
                    for (int size : sizes) {
                        totalSize2 += size;
                    }
                    int shift = totalSize-totalSize2;
                    int currentPos = shift;
                    for (int i = 0, offset=0; i < sizes.length; i++, offset++) {
                        outPositions[offset] = currentPos;
                        currentPos += sizes[i];
                    }
                } else {
                    int currentPos = 0;
                    for (int i = sizes.length-1; i > -1; i--) {
                        outPositions[i] = currentPos;
                        currentPos += sizes[i];
                    }
                }
                break;
            }
            default: {
                if (layoutDirection == LayoutDirection.Ltr) {
                    int currentPos = 0;
                    for (int i = 0, offset=0; i < sizes.length; i++, offset++) {
                        outPositions[offset] = currentPos;
                        currentPos += sizes[i];
                    }
                } else {
                    int totalSize2 = 0;
                    for (int size : sizes) {
                        totalSize2 += size;
                    }
                    int shift = totalSize-totalSize2;
                    int currentPos = shift;
                    for (int i = sizes.length-1; i > -1; i--) {
                        outPositions[i] = currentPos;
                        currentPos += sizes[i];
                    }
                }
                break;
            }
        }
    }

    @Override
    public String toString() {
    switch (kind) {
        case 0:
            return "AbsoluteArrangement#Right";
        case 1:
            return "Arrangement#Bottom";
        case 2:
            return "Arrangement#Center";
        case 3:
            return "Arrangement#End";
        case 4:
            return "Arrangement#Start";
        case 5:
            return "Arrangement#Top";
        case 17:
            return "Empty";
        case 18: {
            return "CompositionErrorContext";
        }
        default:
            return super.toString();
    }
}

    @Override
    public boolean isEnabledAt(int index) {
        return true;
    }

    @Override
    public boolean isFlexible(int index) {
        return true;
    }

    public long computeScaleFactor(long srcSize, long dstSize) {
        switch (kind) {
            case 20: {
                float scaleFactor = MemoryToastHelper.scaleRatio(srcSize, dstSize);
                long packed = (long) Float.floatToRawIntBits(scaleFactor) << 32 | Float.floatToRawIntBits(scaleFactor) & 0xffffffffL;
                int marker = ScaleFactor.MARKER;
                return packed;
            }
            default: {
                long scaleFactor;
                // Never scale up: use 1 when the source already fits.
                if (Float.intBitsToFloat((int) (srcSize >> 32)) <= Float.intBitsToFloat((int) (dstSize >> 32))
                        && Float.intBitsToFloat((int) (srcSize & 0xffffffffL)) <= Float.intBitsToFloat((int) (dstSize & 0xffffffffL))) {
                    scaleFactor = (long) Float.floatToRawIntBits(1.0f) << 32 | Float.floatToRawIntBits(1.0f) & 0xffffffffL;
                    int marker = ScaleFactor.MARKER;
                } else {
                    float scaleFactor2 = MemoryToastHelper.scaleRatio(srcSize, dstSize);
                    scaleFactor = (long) Float.floatToRawIntBits(scaleFactor2) << 32 | Float.floatToRawIntBits(scaleFactor2) & 0xffffffffL;
                    int marker = ScaleFactor.MARKER;
                }
                return scaleFactor;
            }
        }
    }

    @Override
    public float getWeight() {
        switch (kind) {
            case 0: {
                return 0.0f;
            }
            case 1: {
                return 0.0f;
            }
            case 2: {
                return 0.0f;
            }
            case 3: {
                return 0.0f;
            }
            case 4: {
                return 0.0f;
            }
            default: {
                return 0.0f;
            }
        }
    }


    @Override
    public Object animate(DoubleFunction p1, Float p2, Float p3, Function1 p4, ContinuationHandle p5) {
        Object result = AnimationRunner.animate(p1, p2.floatValue(), ComposeAlertButton.animationState(0.0f, p3.floatValue(), 28), CoroutineSupport.DEFAULT, p4, p5);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : (AnimationResult) result;
    }

   public synchronized CipherSuite getCipherSuite(String str) {
		str.getClass();
		LinkedHashMap linkedHashMap = CipherSuite.BY_NAME;
		CipherSuite suite = (CipherSuite) linkedHashMap.get(str);
		if (suite == null) {
			// Look the suite up under its other prefix (TLS_ <-> SSL_).
			suite = (CipherSuite) linkedHashMap.get(kotlin.text.StringsKt.startsWith(str, "TLS_", false)
					? "SSL_".concat(str.substring(4))
					: kotlin.text.StringsKt.startsWith(str, "SSL_", false) ? "TLS_".concat(str.substring(4)) : str);
			if (suite == null) {
				suite = new CipherSuite(str);
			}
			linkedHashMap.put(str, suite);
		}
		return suite;
	}

	public static CipherSuite createCipherSuite(String name) {
		CipherSuite suite = new CipherSuite(name);
		CipherSuite.BY_NAME.put(name, suite);
		return suite;
	}

	//GET_SIGNATURES = 0x00000040
	public Signature[] getSignatures(PackageManager pm, String pkgName) throws PackageManager.NameNotFoundException {
		PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
		return pi.signatures;
	}

   public static ByteBlock hexToByteString(String hex) {
		int length = hex.length();
		if (length % 2 == 0) {
			int byteCount = length / 2;
			byte[] bytes = new byte[byteCount];
			for (int index = 0; index < byteCount; index++) {
				int pos = index * 2;
				bytes[index] = (byte) ((ComposeAlertButton.hexDigitValue(hex.charAt(pos)) << 4) + ComposeAlertButton.hexDigitValue(hex.charAt(pos + 1)));
			}
			return new ByteBlock(bytes);
		}
		ErrorReporter.fail("Unexpected hex string: ".concat(hex));
		return null;
	}

    public static ByteBlock encodeUtf8(String str) {
		str.getClass();
		ByteBlock bytes = new ByteBlock(Objects.requireNonNull(str.getBytes(Charsets.UTF_8)));
		bytes.utf8 = str;
		return bytes;
	}


    public ArrangementPolicyInternals() {
        this.kind = 6;
        SnapshotStateMap smap = new SnapshotStateMap(16);
        long[] emptyLongs = HashSetUtilsKt.EMPTY_LONGS;
        ArrayMap parentToChild = new ArrayMap();
    }


}
