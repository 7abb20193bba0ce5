// Library internals (Compose text-field composables and cursor layout, autofill ids, transition
// alpha, font temp files and resource copies, memory-mapped font files, punctuation test, Base64
// encoding) moved unchanged out of CommonUtils2.kt. Nothing in the app reaches them; this file stays
// out of the build.
package unnamed

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.autofill.AutofillId

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Calendar
import java.util.HashMap


abstract class CommonUtils2Internals {

    /**
     * Once getTransitionAlpha throws NoSuchMethodError, the shared flag turns false. From then on,
     * every instance in the process reads plain alpha without trying again.
     */
    open fun getCompatAlpha(view: View): Float {
        if (transitionAlphaAvailable) {
            try {
                return view.getTransitionAlpha()
            } catch (noop: NoSuchMethodError) {
                transitionAlphaAvailable = false
            }
        }
        return view.getAlpha()
    }

    /**
     * This shares the flag with getCompatAlpha, so a failure in either method switches both to
     * plain alpha.
     */
    open fun setCompatAlpha(view: View, alpha: Float) {
        if (transitionAlphaAvailable) {
            try {
                view.setTransitionAlpha(alpha)
                return
            } catch (noop: NoSuchMethodError) {
                transitionAlphaAvailable = false
            }
        }
        view.setAlpha(alpha)
    }

    companion object {

        @JvmField
        var transitionAlphaAvailable: Boolean = true

        @JvmField
        var alphaField: Field? = null

        @JvmField
        var compatFlag: Boolean = false

        /**
         * Text field whose text colour is taken from [colors] when [textStyle] leaves it unspecified.
         */
        @JvmStatic
        fun textFieldWithLabel(
            value: String,
            onValueChange: Function1<String, Unit>,
            modifier: s42,
            enabled: Boolean,
            textStyle: qu3,
            label: Function2<x70, Int, Unit>?,
            isError: Boolean,
            visualTransformation: m54,
            keyboardOptions: nn1,
            keyboardActions: mn1,
            singleLine: Boolean,
            maxLines: Int,
            minLines: Int,
            shape: oe3,
            colors: gr3,
            composer: x70,
            changed: Int,
            defaults: Int
        ) {
            var isEnabled = enabled
            var hasError = isError
            var minLineCount = minLines
            val comp = composer as w71
            comp.Y(-154966360)
            val dirty = changed or (if (comp.f(value)) 4 else 2) or 0x36c16c00
            // A set bit 0x2000 in defaults means isError was not supplied.
            val isErrorDefault = defaults and 0x2000
            val dirty1: Int = if (isErrorDefault != 0) {
                113249718
            } else {
                (if (comp.g(hasError)) 2048 else 1024) or 0x6c001b6
            }
            val style: qu3
            val fieldColors: gr3
            val actions: mn1
            val fieldShape: oe3
            val options: nn1
            val transformation: m54
            if (comp.O(
                    dirty and 1,
                    (dirty and 0x12492493) != 306783378 || ((dirty1 or 0x301b6000) and 0x12492493) != 306783378
                )
            ) {
                comp.T()
                if ((changed and 1) != 0 && !comp.y()) {
                    comp.R()
                    style = textStyle
                    transformation = visualTransformation
                    actions = keyboardActions
                    fieldShape = shape
                    fieldColors = colors
                    options = keyboardOptions
                } else {
                    style = comp.j(rt3.a) as qu3
                    // isError falls back to false only when bit 0x2000 of defaults is set;
                    // otherwise the caller's value stays.
                    hasError = if (isErrorDefault != 0) false else hasError
                    transformation = ad2.I
                    fieldShape = te3.b(bz0.d, comp)
                    fieldColors = ad2.s(comp.j(b40.a) as z30, comp.j(lu3.a) as ku3)
                    options = nn1.a
                    actions = mn1.a
                    isEnabled = true
                    minLineCount = 1
                }
                comp.q()
                comp.W(488210003)
                var remembered = comp.L()
                // A new k92 is made only when comp.L() returns v70.a. Otherwise the earlier
                // instance is reused, so the interaction source survives later passes.
                if (remembered === v70.a) {
                    remembered = k92()
                    comp.h0(remembered)
                }
                val interactionSource = remembered as k92
                comp.p(false)
                comp.W(1401227490)
                var textStyleColor = style.b()
                // 16 marks a colour the style leaves unspecified
                if (textStyleColor == 16L) {
                    // Focus is read only when the style gives no colour.
                    val isFocused = le0.m(interactionSource, comp, 0).value as Boolean
                    // Disabled beats error and error beats focus, so a disabled field in error
                    // still takes fieldColors.c.
                    textStyleColor = if (!isEnabled) fieldColors.c
                    else if (hasError) fieldColors.d
                    else if (isFocused) fieldColors.a else fieldColors.b
                }
                comp.p(false)
                val mergedStyle = style.d(qu3(textStyleColor, 0L, null, 0L, 0, 0L, 16777214))
                bi0.e(
                    lu3.a.a(fieldColors.k),
                    ih4.B(
                        1459735400,
                        xr3(
                            modifier, hasError, fieldColors, value, onValueChange, isEnabled, mergedStyle, options,
                            actions, singleLine, maxLines, minLineCount, transformation, interactionSource, label,
                            fieldShape
                        ),
                        comp
                    ),
                    comp,
                    56
                )
            } else {
                comp.R()
                style = textStyle
                transformation = visualTransformation
                options = keyboardOptions
                actions = keyboardActions
                fieldShape = shape
                fieldColors = colors
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = ur3(
                    value, onValueChange, modifier, isEnabled, style, label, hasError, transformation, options,
                    actions, singleLine, maxLines, minLineCount, fieldShape, fieldColors, changed, defaults
                )
            }
        }

        /**
         * Lays out the slots of a text field: container, leading and trailing icons, prefix, suffix,
         * label, hint, the input itself and the supporting text.
         */
        @JvmStatic
        fun textFieldDecorated(
            innerTextField: Function2<x70, Int, Unit>,
            label: Function2<x70, Int, Unit>?,
            placeholder: h71?,
            leadingIcon: Function2<x70, Int, Unit>?,
            trailingIcon: Function2<x70, Int, Unit>?,
            prefix: Function2<x70, Int, Unit>?,
            suffix: Function2<x70, Int, Unit>?,
            enabled: Boolean,
            labelPosition: zr3,
            labelProgress: rr3,
            container: m60,
            supporting: Function2<x70, Int, Unit>?,
            contentPadding: ek2,
            composer: x70,
            changed: Int,
            changed1: Int
        ) {
            val iconAlignment = e6.f
            val contentAlignment = e6.b
            val comp = composer as w71
            comp.Y(-1086465551)
            val root = p42.a
            var dirty: Int = if ((changed and 6) == 0) {
                changed or (if (comp.f(root)) 4 else 2)
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (comp.h(innerTextField)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (comp.h(label)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (comp.h(placeholder)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (comp.h(leadingIcon)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (comp.h(trailingIcon)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (comp.h(prefix)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (comp.h(suffix)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty = dirty or (if (comp.g(enabled)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (comp.f(labelPosition)) 536870912 else 268435456)
            }
            var dirty1: Int = if ((changed1 and 6) == 0) {
                changed1 or (if (if ((changed1 and 8) == 0) comp.f(labelProgress) else comp.h(labelProgress)) 4 else 2)
            } else {
                changed1
            }
            if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (comp.h(container)) 32 else 16)
            }
            if ((changed1 and 0x180) == 0) {
                dirty1 = dirty1 or (if (comp.h(supporting)) 256 else 128)
            }
            if ((changed1 and 0xc00) == 0) {
                dirty1 = dirty1 or (if (comp.f(contentPadding)) 2048 else 1024)
            }
            if (comp.O(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x493) != 1170)) {
                val styleFontSize = (comp.j(m44.a) as j44).l.b.c
                val fallbackFontSize = v34.l
                val labelFontSize = if ((styleFontSize and 0xff00000000L) != 4294967296L) fallbackFontSize else styleFontSize
                val labelHalfHeight = (comp.j(r80.h) as gl0).y(labelFontSize) / 2.0f
                val labelProgressBits = dirty1 and 0xe
                val policyChanged = ((dirty1 and 0x1c00) == 2048) or
                        (((dirty and 0xe000000) == 67108864) or ((dirty and 0x70000000) == 536870912) or
                                (labelProgressBits == 4 || (dirty1 and 8) != 0 && comp.f(labelProgress))) or
                        comp.c(labelHalfHeight)
                var remembered = comp.L()
                val empty = v70.a
                // The measure policy is rebuilt when any of its five inputs changed (enabled,
                // labelPosition, labelProgress, contentPadding, labelHalfHeight) or nothing has
                // been stored yet. Otherwise the stored bs3 is reused.
                if (policyChanged || remembered === empty) {
                    val policy = bs3(enabled, labelPosition, labelProgress, contentPadding, labelHalfHeight)
                    comp.h0(policy)
                    remembered = policy
                }
                val measurePolicy = remembered as bs3
                val layoutDirection = comp.j(r80.n) as ho1
                val keyHash = AppUtils.i(comp)
                val localMap = comp.l()
                val rootModifier = vl.Q(comp, root)
                val nodeConstructor = p70.b
                comp.a0()
                if (comp.S) {
                    comp.k(nodeConstructor)
                } else {
                    comp.k0()
                }
                val setMeasurePolicy = p70.f
                et3.o(comp, measurePolicy, setMeasurePolicy)
                val setLocalMap = p70.e
                et3.o(comp, localMap, setLocalMap)
                val setKeyHash = p70.i
                if (comp.S || comp.L() != keyHash) {
                    ee0.r(keyHash, comp, keyHash, setKeyHash)
                }
                val setModifier = p70.c
                et3.o(comp, rootModifier, setModifier)
                container.invoke(comp, dirty1 shr 3 and 0xe)
                val layoutId = l42.a
                if (leadingIcon != null) {
                    comp.W(-1445181094)
                    val leadingModifier = o54.D(root, "Leading").b(layoutId)
                    val boxPolicy = kt.c(iconAlignment, false)
                    val boxKeyHash = AppUtils.i(comp)
                    val boxLocalMap = comp.l()
                    val boxModifier = vl.Q(comp, leadingModifier)
                    comp.a0()
                    if (comp.S) {
                        comp.k(nodeConstructor)
                    } else {
                        comp.k0()
                    }
                    et3.o(comp, boxPolicy, setMeasurePolicy)
                    et3.o(comp, boxLocalMap, setLocalMap)
                    if (comp.S || comp.L() != boxKeyHash) {
                        ee0.r(boxKeyHash, comp, boxKeyHash, setKeyHash)
                    }
                    et3.o(comp, boxModifier, setModifier)
                    leadingIcon.invoke(comp, dirty shr 12 and 0xe)
                    comp.p(true)
                    comp.p(false)
                } else {
                    comp.W(-1444935078)
                    comp.p(false)
                }
                if (trailingIcon != null) {
                    comp.W(-1444892360)
                    val trailingModifier = o54.D(root, "Trailing").b(layoutId)
                    val boxPolicy = kt.c(iconAlignment, false)
                    val boxKeyHash = AppUtils.i(comp)
                    val boxLocalMap = comp.l()
                    val boxModifier = vl.Q(comp, trailingModifier)
                    comp.a0()
                    if (comp.S) {
                        comp.k(nodeConstructor)
                    } else {
                        comp.k0()
                    }
                    et3.o(comp, boxPolicy, setMeasurePolicy)
                    et3.o(comp, boxLocalMap, setLocalMap)
                    if (comp.S || comp.L() != boxKeyHash) {
                        ee0.r(boxKeyHash, comp, boxKeyHash, setKeyHash)
                    }
                    et3.o(comp, boxModifier, setModifier)
                    trailingIcon.invoke(comp, dirty shr 15 and 0xe)
                    comp.p(true)
                    comp.p(false)
                } else {
                    comp.W(-1444644422)
                    comp.p(false)
                }
                var startPadding = o54.p(contentPadding, layoutDirection)
                var endPadding = o54.o(contentPadding, layoutDirection)
                val minimumSize = (comp.j(vj1.c) as ao0).a
                // icons already take part of the padding; only the rest is applied beside them
                var iconOverlap = ((if (minimumSize.isNaN()) 0.0f else minimumSize) - qg3.c) / 2.0f
                // A NaN minimum size counts as 0, and a negative overlap is clamped to 0, so the
                // padding never grows. For example, minimumSize 48 with qg3.c 24 gives 12, which
                // turns a start padding of 16 into 4.
                if (iconOverlap < 0.0f) {
                    iconOverlap = 0.0f
                }
                if (leadingIcon != null) {
                    startPadding -= iconOverlap
                    // This is clamped so a padding smaller than the overlap ends at 0 rather than
                    // going negative.
                    if (startPadding < 0.0f) {
                        startPadding = 0.0f
                    }
                }
                if (trailingIcon != null) {
                    endPadding -= iconOverlap
                    if (endPadding < 0.0f) {
                        endPadding = 0.0f
                    }
                }
                if (prefix != null) {
                    comp.W(-1443868027)
                    val prefixModifier = o54.L(fg3.k(fg3.c(o54.D(root, "Prefix"), 24.0f)), startPadding, 2.0f, 10)
                    val boxPolicy = kt.c(contentAlignment, false)
                    val boxKeyHash = AppUtils.i(comp)
                    val boxLocalMap = comp.l()
                    val boxModifier = vl.Q(comp, prefixModifier)
                    comp.a0()
                    if (comp.S) {
                        comp.k(nodeConstructor)
                    } else {
                        comp.k0()
                    }
                    et3.o(comp, boxPolicy, setMeasurePolicy)
                    et3.o(comp, boxLocalMap, setLocalMap)
                    if (comp.S || comp.L() != boxKeyHash) {
                        ee0.r(boxKeyHash, comp, boxKeyHash, setKeyHash)
                    }
                    et3.o(comp, boxModifier, setModifier)
                    prefix.invoke(comp, dirty shr 18 and 0xe)
                    comp.p(true)
                    comp.p(false)
                } else {
                    comp.W(-1443540326)
                    comp.p(false)
                }
                if (suffix != null) {
                    comp.W(-1443497081)
                    val suffixModifier = o54.L(fg3.k(fg3.c(o54.D(root, "Suffix"), 24.0f)), 2.0f, endPadding, 10)
                    val boxPolicy = kt.c(contentAlignment, false)
                    val boxKeyHash = AppUtils.i(comp)
                    val boxLocalMap = comp.l()
                    val boxModifier = vl.Q(comp, suffixModifier)
                    comp.a0()
                    if (comp.S) {
                        comp.k(nodeConstructor)
                    } else {
                        comp.k0()
                    }
                    et3.o(comp, boxPolicy, setMeasurePolicy)
                    et3.o(comp, boxLocalMap, setLocalMap)
                    if (comp.S || comp.L() != boxKeyHash) {
                        ee0.r(boxKeyHash, comp, boxKeyHash, setKeyHash)
                    }
                    et3.o(comp, boxModifier, setModifier)
                    suffix.invoke(comp, dirty shr 21 and 0xe)
                    comp.p(true)
                    comp.p(false)
                } else {
                    comp.W(-1443171302)
                    comp.p(false)
                }
                val labelPadding = o54.L(root, startPadding, endPadding, 10)
                if (label != null) {
                    comp.W(-1442671489)
                    val labelModifier = o54.D(root, "Label")
                    val progressChanged = labelProgressBits == 4 || (dirty1 and 8) != 0 && comp.h(labelProgress)
                    var rememberedProgress = comp.L()
                    // The ci3 wrapping labelProgress is rebuilt only when labelProgress changed or
                    // nothing has been stored yet.
                    if (progressChanged || rememberedProgress === empty) {
                        rememberedProgress = ci3(labelProgress, 4)
                        comp.h0(rememberedProgress)
                    }
                    val progress = rememberedProgress as Function0<*>
                    val labelLayout = bh(progress, 19)
                    val labelBoxModifier = fg3.k(labelModifier.b(io1(labelLayout))).b(labelPadding)
                    val boxPolicy = kt.c(contentAlignment, false)
                    val boxKeyHash = AppUtils.i(comp)
                    val boxLocalMap = comp.l()
                    val boxModifier = vl.Q(comp, labelBoxModifier)
                    comp.a0()
                    if (comp.S) {
                        comp.k(nodeConstructor)
                    } else {
                        comp.k0()
                    }
                    et3.o(comp, boxPolicy, setMeasurePolicy)
                    et3.o(comp, boxLocalMap, setLocalMap)
                    if (comp.S || comp.L() != boxKeyHash) {
                        ee0.r(boxKeyHash, comp, boxKeyHash, setKeyHash)
                    }
                    et3.o(comp, boxModifier, setModifier)
                    label.invoke(comp, dirty shr 6 and 0xe)
                    comp.p(true)
                    comp.p(false)
                } else {
                    comp.W(-1442276518)
                    comp.p(false)
                }
                // startPadding goes to the input only when there is no prefix, and endPadding only
                // when there is no suffix. Otherwise those values were already given to the prefix
                // and suffix boxes above.
                val fieldModifier = o54.L(
                    fg3.k(fg3.c(root, 24.0f)),
                    if (prefix == null) startPadding else 0.0f,
                    if (suffix != null) 0.0f else endPadding,
                    10
                )
                if (placeholder != null) {
                    comp.W(-1441906533)
                    placeholder.invoke(o54.D(root, "Hint").b(fieldModifier), comp, dirty shr 6 and 0x70)
                    comp.p(false)
                } else {
                    comp.W(-1441815238)
                    comp.p(false)
                }
                val textFieldModifier = o54.D(root, "TextField").b(fieldModifier)
                val textFieldPolicy = kt.c(contentAlignment, true)
                val textFieldKeyHash = AppUtils.i(comp)
                val textFieldLocalMap = comp.l()
                val textFieldBoxModifier = vl.Q(comp, textFieldModifier)
                comp.a0()
                if (comp.S) {
                    comp.k(nodeConstructor)
                } else {
                    comp.k0()
                }
                et3.o(comp, textFieldPolicy, setMeasurePolicy)
                et3.o(comp, textFieldLocalMap, setLocalMap)
                if (comp.S || comp.L() != textFieldKeyHash) {
                    ee0.r(textFieldKeyHash, comp, textFieldKeyHash, setKeyHash)
                }
                et3.o(comp, textFieldBoxModifier, setModifier)
                innerTextField.invoke(comp, dirty shr 3 and 0xe)
                comp.p(true)
                if (supporting != null) {
                    comp.W(-1441566587)
                    val supportingModifier = o54.G(
                        fg3.k(fg3.c(o54.D(root, "Supporting"), 16.0f)),
                        gk2(16.0f, 4.0f, 16.0f, 0.0f)
                    )
                    val boxPolicy = kt.c(contentAlignment, false)
                    val boxKeyHash = AppUtils.i(comp)
                    val boxLocalMap = comp.l()
                    val boxModifier = vl.Q(comp, supportingModifier)
                    comp.a0()
                    if (comp.S) {
                        comp.k(nodeConstructor)
                    } else {
                        comp.k0()
                    }
                    et3.o(comp, boxPolicy, setMeasurePolicy)
                    et3.o(comp, boxLocalMap, setLocalMap)
                    if (comp.S || comp.L() != boxKeyHash) {
                        ee0.r(boxKeyHash, comp, boxKeyHash, setKeyHash)
                    }
                    et3.o(comp, boxModifier, setModifier)
                    supporting.invoke(comp, dirty1 shr 6 and 0xe)
                    comp.p(true)
                    comp.p(false)
                } else {
                    comp.W(-1441177382)
                    comp.p(false)
                }
                comp.p(true)
            } else {
                comp.R()
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = vr3(
                    innerTextField, label, placeholder, leadingIcon, trailingIcon, prefix, suffix, enabled,
                    labelPosition, labelProgress, container, supporting, contentPadding, changed, changed1
                )
            }
        }

        // Copies a raw resource into the given file
        @JvmStatic
        fun copyResourceToFile(file: File, resources: Resources, resId: Int): Boolean {
            var inputStream: InputStream? = null
            try {
                // An unknown resId throws Resources.NotFoundException, which is not caught here.
                inputStream = resources.openRawResource(resId)
                return copyStreamToFile(inputStream, file)
            } finally {
                // A failure to close is ignored, so it never replaces the copy result.
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                    }
                }
            }
        }

        // Copies the stream into the given file, overwriting it
        @JvmStatic
        fun copyStreamToFile(inputStream: InputStream, file: File): Boolean {
            // Disk writes are allowed on this thread only for the copy. The old policy is restored
            // in finally, even when the copy fails.
            val oldPolicy: StrictMode.ThreadPolicy = StrictMode.allowThreadDiskWrites()
            var output: FileOutputStream? = null
            return try {
                // false truncates an existing file instead of appending to it.
                output = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                var len: Int
                while (inputStream.read(buffer).also { len = it } != -1) {
                    // The last read may fill less than the buffer, so only len bytes are written.
                    output.write(buffer, 0, len)
                }
                true
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                false
            } finally {
                if (output != null) {
                    try {
                        output.close()
                    } catch (e: IOException) {
                    }
                }
                StrictMode.setThreadPolicy(oldPolicy)
            }
        }

        @JvmStatic
        fun encodeBase64(str: ByteArray, compactmode: Boolean): String {
            return AppUtils.indentLines(base64Encode(str), 64, compactmode)
        }

        @JvmStatic
        fun getAutofillId(view: View): q2? {
            // Autofill is available on Android 8.0+
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val id: AutofillId = gh.d(view)
                q2(id)
            } else {
                null
            }
        }

        /**
         * Returns the cursor position for [index] with both coordinates packed into a long, or the
         * unspecified value when the index lies past the last line.
         */
        @JvmStatic
        fun robustFindCursorForIndicator(
            layoutResult: wt3,
            index: Int,
            preferPrevious: Boolean,
            isRtl: Boolean
        ): Long {
            val paragraph: j82 = layoutResult.b
            val layoutSize: Long = layoutResult.c
            val lineIndex: Int = paragraph.d(index)

            if (lineIndex >= paragraph.f) {
                return 9205357640488583168L
            }

            // The offset stays at index when preferPrevious differs from isRtl, and otherwise
            // steps back one character, never below 0. For example, index 5 with preferPrevious
            // true and isRtl false gives 5, while preferPrevious true and isRtl true gives 4.
            val cursorOffset: Int =
                if (preferPrevious && !isRtl || !preferPrevious && isRtl) {
                    index
                } else {
                    (index - 1).coerceAtLeast(0)
                }
            val lineForCursor = layoutResult.a(cursorOffset)
            val lineForIndex = layoutResult.i(index)

            val forceTrailingEdge = lineForCursor == lineForIndex

            paragraph.l(index)
            val textLength: Int = (paragraph.a.b as zf).b.length
            val infos = paragraph.h
            val lineInfo: sk2 =
                infos.get(if (index == textLength) {
                    infos.size - 1
                } else {
                    of0.v(index, infos)
                }) as sk2
            val runInfo: xb = lineInfo.a

            val localOffset: Int = lineInfo.d(index)
            val layout: tt3 = runInfo.d
            val horizontal = if (forceTrailingEdge) {
                layout.i(localOffset, false)
            } else {
                layout.j(localOffset, false)
            }
            // layoutSize holds two ints: its upper 32 bits go with the x coordinate and its lower
            // 32 bits with y.
            val glyphOriginXPx = zw2.b(horizontal, 0f, (layoutSize shr 32).toInt().toFloat())
            val glyphOriginYPx = zw2.b(paragraph.b(lineIndex), 0f, (layoutSize and 0xffffffffL).toInt().toFloat())

            // x goes in the upper 32 bits and y in the lower 32. y is masked with 0xffffffffL
            // because toLong sign-extends, and a negative bit pattern would otherwise fill the
            // upper half and overwrite x in the or.
            return java.lang.Float.floatToRawIntBits(glyphOriginXPx)
                .toLong() shl 32 or (java.lang.Float.floatToRawIntBits(glyphOriginYPx).toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            val cacheDir = context.cacheDir ?: return null

            // The pid and thread id in the name keep concurrent threads and processes apart. The
            // leading dot hides the file from plain listings.
            val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            for (i in 0..99) {
                val file = File(cacheDir, prefix + i)
                try {
                    // createNewFile creates the file only if it is absent, so two callers never
                    // get the same file. Once all 100 names are taken, null is returned.
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                    // Continue trying
                }
            }
            return null
        }

        @JvmStatic
        fun isPunctuation(codePoint: Int): Boolean {
            // True for the seven Unicode punctuation categories, for example '_' (connector), '-'
            // (dash), '(' (start) and '!' (other). Symbols such as '+' or '$' return false.
            val type = Character.getType(codePoint)
            return type == Character.CONNECTOR_PUNCTUATION.toInt()
                    || type == Character.DASH_PUNCTUATION.toInt() || type == Character.END_PUNCTUATION.toInt()
                    || type == Character.FINAL_QUOTE_PUNCTUATION.toInt()
                    || type == Character.INITIAL_QUOTE_PUNCTUATION.toInt()
                    || type == Character.OTHER_PUNCTUATION.toInt()
                    || type == Character.START_PUNCTUATION.toInt()
        }

        @JvmStatic
        fun mapUriToBuffer(context: Context, fileUri: Uri): MappedByteBuffer? {
            return try {
                var fileDescriptor: ParcelFileDescriptor? = null
                try {
                    // A missing file surfaces as FileNotFoundException, which is an IOException,
                    // and gives null.
                    fileDescriptor = context.getContentResolver().openFileDescriptor(fileUri, "r", null)
                } catch (e: IOException) {
                    return null
                }
                if (fileDescriptor == null) return null
                // use() handles closing fileDescriptor automatically
                fileDescriptor.use { pfd ->
                    val buffer = FileInputStream(pfd.getFileDescriptor()).use { inputStream ->
                        val fileChannel = inputStream.channel
                        val declaredLength = fileChannel.size()
                        // The whole file is mapped read-only. A mapping does not depend on its
                        // channel, so the buffer stays usable after both use blocks close the
                        // stream and the descriptor. An empty file gives a buffer of size 0.
                        fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, declaredLength)
                    }
                    buffer
                }
            }
            catch (e: IOException) {
                null
            }
        }

        @JvmStatic
        fun base64Encode(str: ByteArray): String {
            val baos = ByteArrayOutputStream()
            var i = 0
            // Each pass turns 3 input bytes into 4 characters, so n bytes give 4 * ((n + 2) / 3)
            // characters. For example, 5 bytes take 2 passes and give 8 characters, and an empty
            // array gives an empty string.
            while (i < (str.size + 2) / 3) {
                val arr: IntArray = IntArray(3)
                val cArr: IntArray = IntArray(4)
                for (j in 0..2) {
                    val index = i * 3 + j
                    arr[j] = if (index < str.size) {
                        // Bytes are masked to 0..255 so negative values do not sign-extend into
                        // the shifts below. -1 marks a position past the end of the input.
                        str[index].toInt() and 0xFF
                    } else {
                        -1
                    }
                }
                // The 24 bits are split into four 6-bit indexes. For example, "Ma" (0x4D, 0x61)
                // yields 19, 22 and 4 plus padding, which is written as "TWE=".
                cArr[0] = arr[0] shr 2
                cArr[1] = if (arr[1] == -1) {
                    arr[0] and 3 shl 4
                } else {
                    arr[0] and 3 shl 4 or (arr[1] shr 4)
                }
                // Index 64 selects the trailing '=' of the alphabet. One leftover byte gives two
                // '=' and two leftover bytes give one.
                if (arr[1] == -1) {
                    cArr[3] = 64
                    cArr[2] = 64
                } else if (arr[2] == -1) {
                    cArr[2] = arr[1] and 15 shl 2
                    cArr[3] = 64
                } else {
                    cArr[2] = arr[1] and 15 shl 2 or (arr[2] shr 6)
                    cArr[3] = arr[2] and 63
                }
                var k = 0

                while (k < 4) {
                    baos.write("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="[cArr[k]].code)
                    ++k
                }
                // endfor
                ++i
            }
            // endfor
            return baos.toString()
        }

    }
}
