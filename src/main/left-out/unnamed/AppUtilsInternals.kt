// Library internals (Compose text/graphics, ConstraintLayout JSON parsing, coroutine helpers) moved
// unchanged out of AppUtils.kt. Nothing in the app reaches them; this file stays out of the build.
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ClipData
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.text.Annotation
import android.text.SpannableString
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import com.ikingsoftjp.mguard.R
import jp.velberia.kmsplus.bluelightcut.BlueLightCutScheduleReceiver
import jp.velberia.kmsplus.call.CallListenerActivity
import java.util.Calendar
import kotlin.coroutines.CoroutineContext

val floatTable = FloatArray(91)

val keyedLambda903101854 = KeyedLambda(903101854, u40(13), false)
val keyedLambdaMinus1321072386 = KeyedLambda(-1321072386, u40(14), false)
val keyedLambdaMinus1454616537 = KeyedLambda(-1454616537, t60(19), false)
val keyedLambdaMinus1601220759 = KeyedLambda(-1601220759, t60(20), false)
val keyedLambdaMinus897986015 = KeyedLambda(-897986015, v60(4), false)
val keyedLambda486022529 = KeyedLambda(486022529, v60(5), false)
val keyedLambdaMinus974020666 = KeyedLambda(-974020666, t60(1), false)
val keyedLambda883446205 = KeyedLambda(883446205, t60(2), false)
val keyedLambda522986494 = KeyedLambda(522986494, t60(3), false)
val keyedLambda162526783 = KeyedLambda(162526783, t60(4), false)
val keyedLambdaMinus1697690254 = KeyedLambda(-1697690254, t60(21), false)

val sharedState = SharedState()

val easingNames: Array<String?> = arrayOf<String?>("standard", "accelerate", "decelerate", "linear")

val nullValue = NamedSymbol("NULL", 3)

val defaultAction = bl1(0)

val defaultCallback = is1(14)

val defaultHandler = u60(2)

val callbackPair = CallbackPair(v60(28), is1(18))

val emptyLongMap = LongKeyedMap(0, LongArray(0), arrayOfNulls<Any>(0))

val firstMarker = Any()

val secondMarker = Any()

val thirdMarker = Any()

val fourthMarker = Any()

val fifthMarker = Any()

val sharedRegistry = SharedRegistry()

fun cornerRadiusToString(packed: Long): String {
    // The high 32 bits hold the x radius and the low 32 bits the y radius. Equal halves print as
    // circular, otherwise x is printed then y.
    val f = Float.fromBits((packed shr 32).toInt())
    if (f == Float.fromBits(packed.toInt())) {
        return "CornerRadius.circular(" + FloatFormat.format(Float.fromBits((packed shr 32).toInt())) + ")"
    }
    return "CornerRadius.elliptical(" + FloatFormat.format(Float.fromBits((packed shr 32).toInt())) + ", " + FloatFormat.format(
        Float.fromBits(packed.toInt())
    ) + ")"
}

fun traceEvent(value: Long, name: String) {
    // Counter tracing is skipped below API 29.
    if (Build.VERSION.SDK_INT >= 29) {
        TraceHelper.traceCounter(value, name)
    }
}

fun applyMinSize(modifier: ComposeModifier): ComposeModifier {
    val mode = IntrinsicMode.Min
    return modifier.then(IntrinsicElement(MinIntrinsicPolicy.instance))
}

fun areEqual(first: Long, second: Long): Boolean {
    return first == second
}

fun withThreadContext(
    coroutineContext: CoroutineContext,
    receiver: Any?,
    countOrElement: Any?,
    block: Function2<Any?, Any?, Any?>,
    continuation: Continuation2
): Any? {
    // The previous thread context is restored in finally, so it comes back even when the block
    // throws.
    val previousState = ThreadContextHelper.update(coroutineContext, countOrElement)
    try {
        val wrapped = ContextContinuation(continuation, coroutineContext)
        return block.invoke(receiver, wrapped)
    } finally {
        ThreadContextHelper.restore(coroutineContext, previousState)
    }
}

fun decorate(modifier: ComposeModifier, block: ModifierBlock): ComposeModifier {
    return modifier.then(ModifierBlockElement(block))
}

fun computeFlags(
    treeIterator: TreeIterator,
    fontStyle: Int
): Int {
    val weight = treeIterator.weight
    val threshold = TreeIterator.boldThreshold.weight
    // A weight equal to the threshold counts as bold. The result is 0 for neither, 1 for bold, 2
    // for italic and 3 for both.
    val isBold = weight >= threshold
    val isItalic = fontStyle == 1
    if (isItalic && isBold) {
        return 3
    }
    return if (isBold) 1 else if (isItalic) 2 else 0
}

fun hashLongField(isMyLooper: Composer): Int {
    val key = (isMyLooper as ComposerImpl).compoundKey
    // Folds the 64-bit key into an Int by XOR-ing its two halves, the same way Long.hashCode does.
    return (key xor (key ushr 32)).toInt()
}

// Starts the block on the receiver and reports a start failure to the completion before rethrowing.
fun startCancellable(
    block: Function2<Any?, Any?, Any?>,
    receiver: CoroutineFrame,
    completion: CoroutineFrame
) {
    try {
        val continuation = CoroutineIntrinsics.intercept(CoroutineIntrinsics.create(receiver, completion, block))
        val resultCompanion = ResultSupport.companion
        DispatchHelper.resumeCancellable(continuation, Unit)
    } catch (th: Throwable) {
        val resultCompanion = ResultSupport.companion
        completion.resumeWith(ResultFailure(th))
        // The failure is reported to the completion and also rethrown to the caller.
        throw th
    }
}

// Encodes each span style into a parcel, one tag byte per set attribute, and attaches it as an annotation.
fun toClipContent(styledText: StyledText?): ClipContent? {
    // A null input yields null, not an empty clip.
    if (styledText == null) {
        return null
    }
    val ranges: List<*>? = styledText.spanRanges
    val list: List<*> = ranges ?: EmptyRanges.instance
    var text: CharSequence = styledText.text
    // Text without spans is copied unchanged as plain text.
    if (!list.isEmpty()) {
        val spannable = SpannableString(text)
        val encoder = SpanEncoder()
        encoder.parcel = Parcel.obtain()
        val size = list.size
        for (index in 0 until size) {
            val range = list[index] as SpanRange
            val style = range.item as SpanStyleData
            val start = range.start
            val end = range.end
            // The parcel is recycled and replaced for each span, so each annotation carries only
            // that span's bytes.
            encoder.parcel.recycle()
            encoder.parcel = Parcel.obtain()
            val background = style.background
            val letterSpacing = style.letterSpacing
            val fontSize = style.fontSize
            val unspecifiedColor = ColorValues.unspecified
            // Each attribute is written as its tag byte followed by its payload. Unspecified or
            // null attributes write nothing.
            if (!ColorMath.isSame(style.colorStyle.color(), unspecifiedColor)) {
                encoder.encodeByte(1.toByte())
                encoder.parcel.writeLong(style.colorStyle.color())
            }
            val unspecifiedUnit = TextUnitValues.unspecified
            if (!TextUnitValues.isSame(fontSize, unspecifiedUnit)) {
                encoder.encodeByte(2.toByte())
                encoder.encodeTextUnit(fontSize)
            }
            val fontWeight = style.fontWeight
            if (fontWeight != null) {
                encoder.encodeByte(3.toByte())
                encoder.parcel.writeInt(fontWeight.weight)
            }
            val fontStyle = style.fontStyle
            if (fontStyle != null) {
                val styleValue = fontStyle.value
                encoder.encodeByte(4.toByte())
                encoder.encodeByte(if (styleValue == 0 || styleValue != 1) 0.toByte() else 1.toByte())
            }
            val fontSynthesis = style.fontSynthesis
            if (fontSynthesis != null) {
                val synthesisValue = fontSynthesis.value
                encoder.encodeByte(5.toByte())
                // Synthesis values map to codes 0 to 3, and any unlisted value is written as 0.
                val synthesisCode = when (synthesisValue) {
                    0 -> 0
                    65535 -> 1
                    1 -> 2
                    2 -> 3
                    else -> 0
                }
                encoder.encodeByte(synthesisCode.toByte())
            }
            val featureSettings = style.fontFeatureSettings
            if (featureSettings != null) {
                encoder.encodeByte(6.toByte())
                encoder.parcel.writeString(featureSettings)
            }
            if (!TextUnitValues.isSame(letterSpacing, unspecifiedUnit)) {
                encoder.encodeByte(7.toByte())
                encoder.encodeTextUnit(letterSpacing)
            }
            val baselineShift = style.baselineShift
            if (baselineShift != null) {
                val multiplier = baselineShift.multiplier
                encoder.encodeByte(8.toByte())
                encoder.encodeFloat(multiplier)
            }
            val transform = style.geometricTransform
            if (transform != null) {
                encoder.encodeByte(9.toByte())
                encoder.encodeFloat(transform.scaleX)
                encoder.encodeFloat(transform.skewX)
            }
            if (!ColorMath.isSame(background, unspecifiedColor)) {
                encoder.encodeByte(10.toByte())
                encoder.parcel.writeLong(background)
            }
            val decoration = style.textDecoration
            if (decoration != null) {
                encoder.encodeByte(11.toByte())
                encoder.parcel.writeInt(decoration.mask)
            }
            val shadow = style.shadow
            if (shadow != null) {
                encoder.encodeByte(12.toByte())
                encoder.parcel.writeLong(shadow.color)
                val offset = shadow.offset
                // The offset is packed with x in the high 32 bits and y in the low 32 bits.
                encoder.encodeFloat(Float.fromBits((offset shr 32).toInt()))
                encoder.encodeFloat(Float.fromBits((offset and 0xffffffffL).toInt()))
                encoder.encodeFloat(shadow.blurRadius)
            }
            // Base64 flag 0 is DEFAULT, which includes line breaks.
            val encoded = Base64.encodeToString(encoder.parcel.marshall(), 0)
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the span is
            // not styled.
            spannable.setSpan(Annotation("androidx.compose.text.SpanStyle", encoded), start, end, 33)
        }
        text = spannable
    }
    val data = ClipData.newPlainText("plain text", text)
    return ClipContent(data)
}

// Splits the text into tab-indented chunks of the given width.
fun indentChunks(text: String, width: Int, closeParen: Boolean): String {
    val builder = StringBuilder()
    var start = 0
    // With width 3, "abcdefg" becomes "\tabc\n\tdef\n\tg )" when closeParen is set. Empty text
    // yields "" with no paren. Width must be positive, or start never advances and the loop never
    // ends.
    while (start < text.length) {
        builder.append("\t")
        val next = start + width
        if (next >= text.length) {
            builder.append(text.substring(start))
            if (closeParen) {
                builder.append(" )")
            }
        } else {
            builder.append(text, start, next)
            builder.append("\n")
        }
        start = next
    }
    return builder.toString()
}

fun applyConstraintAttribute(
    holder: MultiRoleHolder,
    obj: JsonObjectNode,
    ref: ConstraintRef,
    container: LayoutContainer,
    key: String
) {
    when (key) {
        "centerVertically" -> {
            val targetKey = obj.getString(key)
            val target = if (targetKey == "parent") container.constraints(0) else container.constraints(targetKey)
            ref.topToTop(target)
            ref.bottomToBottom(target)
        }
        "center" -> {
            val targetKey = obj.getString(key)
            val target = if (targetKey == "parent") container.constraints(0) else container.constraints(targetKey)
            ref.startToStart(target)
            ref.endToEnd(target)
            ref.topToTop(target)
            ref.bottomToBottom(target)
        }
        "custom" -> {
            val element = obj.getOrNull(key)
            val custom = if (element is JsonObjectNode) element else null
            if (custom != null) {
                val names = custom.names()
                val size = names.size
                var index = 0
                while (index < size) {
                    val name = names[index] as String
                    index++
                    val value = custom.get(name)
                    if (value is JsonNumberNode) {
                        // Numbers become custom floats and "#" strings become custom colors. Other
                        // value types are skipped.
                        ref.customFloats.put(name, value.floatValue())
                        continue
                    }
                    if (value is JsonStringNode) {
                        val colorText = value.content()
                        val parsed: Long
                        // Six-digit colors get an opaque alpha: "#336699" becomes "FF336699".
                        // Eight-digit values keep their own alpha. Invalid hex throws
                        // NumberFormatException.
                        if (colorText.startsWith("#")) {
                            var hex = colorText.substring(1)
                            if (hex.length == 6) {
                                hex = "FF" + hex
                            }
                            parsed = hex.toLong(16)
                        } else {
                            parsed = -1L
                        }
                        if (parsed != -1L) {
                            // toInt keeps the low 32 bits, which hold the ARGB value. Strings
                            // without "#" are ignored.
                            ref.customColors.put(name, parsed.toInt())
                        }
                    }
                }
            }
        }
        "rotationX" -> ref.rotationX = holder.resolveFloat(obj.get(key))
        "rotationY" -> ref.rotationY = holder.resolveFloat(obj.get(key))
        "rotationZ" -> ref.rotationZ = holder.resolveFloat(obj.get(key))
        "translationX" -> {
            // Translations pass through the container converter. Rotation, scale, pivot and alpha
            // are used as resolved.
            val value = holder.resolveFloat(obj.get(key))
            ref.translationX = container.converter.convert(value)
        }
        "translationY" -> {
            val value = holder.resolveFloat(obj.get(key))
            ref.translationY = container.converter.convert(value)
        }
        "translationZ" -> {
            val value = holder.resolveFloat(obj.get(key))
            ref.translationZ = container.converter.convert(value)
        }
        "height" -> ref.height = parseDimension(obj, key, container, container.converter)
        "motion" -> {
            val element = obj.get(key)
            if (element !is JsonObjectNode) {
                return
            }
            val bundle = TypedValueBundle()
            bundle.intIds = IntArray(10)
            bundle.intValues = IntArray(10)
            bundle.intCount = 0
            bundle.floatIds = IntArray(10)
            bundle.floatValues = FloatArray(10)
            bundle.floatCount = 0
            bundle.stringIds = IntArray(5)
            bundle.stringValues = arrayOfNulls<String>(5)
            bundle.stringCount = 0
            val names = element.names()
            val size = names.size
            var index = 0
            while (index < size) {
                val name = names[index] as String
                index++
                when (name) {
                    "stagger" -> bundle.addFloat(element.getFloat(name), 600)
                    "easing" -> bundle.addString(603, element.getString(name))
                    "quantize" -> {
                        val quantize = element.get(name)
                        if (quantize is JsonArrayNode) {
                            // The array form is [int, string, float], and each trailing element is
                            // optional.
                            val count = quantize.elements.size
                            if (count > 0) {
                                bundle.addInt(610, quantize.getIntAt(0))
                                if (count > 1) {
                                    bundle.addString(611, quantize.getStringAt(1))
                                    if (count > 2) {
                                        bundle.addFloat(quantize.getFloatAt(2), 602)
                                    }
                                }
                            }
                        } else {
                            val fallback = element.get(name)
                            if (fallback == null) {
                                throw JsonParseException(
                                    StringHelpers.startBuilder("no int found for key <", name, ">, found [")
                                        .append(fallback!!.typeName())
                                        .append("] : ").append(fallback).toString(), element
                                )
                            }
                            bundle.addInt(610, fallback.intValue())
                        }
                    }
                    "pathArc" -> {
                        val arcName = element.getString(name)
                        val arcModes = arrayOf("none", "startVertical", "startHorizontal", "flip", "below", "above")
                        // The mode is the index in this list, so the order must not change: "none"
                        // is 0 and "above" is 5.
                        val mode = arcModes.indexOf(arcName)
                        if (mode == -1) {
                            System.err.println("0 pathArc = '$arcName'")
                        } else {
                            bundle.addInt(607, mode)
                        }
                    }
                    "relativeTo" -> bundle.addString(605, element.getString(name))
                }
            }
            ref.motionProperties = bundle
        }
        "pivotX" -> ref.pivotX = holder.resolveFloat(obj.get(key))
        "pivotY" -> ref.pivotY = holder.resolveFloat(obj.get(key))
        "scaleX" -> ref.scaleX = holder.resolveFloat(obj.get(key))
        "scaleY" -> ref.scaleY = holder.resolveFloat(obj.get(key))
        "hRtlBias" -> {
            val bias = holder.resolveFloat(obj.get(key))
            // The bias is mirrored in RTL layouts, so 0.3 becomes 0.7.
            ref.horizontalBias = if (!container.isLtr) 1.0f - bias else bias
        }
        "vWeight" -> ref.verticalWeight = holder.resolveFloat(obj.get(key))
        "alpha" -> ref.alpha = holder.resolveFloat(obj.get(key))
        "hBias" -> ref.horizontalBias = holder.resolveFloat(obj.get(key))
        "vBias" -> ref.verticalBias = holder.resolveFloat(obj.get(key))
        "width" -> ref.width = parseDimension(obj, key, container, container.converter)
        "hWeight" -> ref.horizontalWeight = holder.resolveFloat(obj.get(key))
        "centerHorizontally" -> {
            val targetKey = obj.getString(key)
            val target = if (targetKey == "parent") container.constraints(0) else container.constraints(targetKey)
            ref.startToStart(target)
            ref.endToEnd(target)
        }
        "visibility" -> when (obj.getString(key)) {
            "invisible" -> {
                // "invisible" also zeroes alpha, while "gone" and "visible" leave alpha as it is.
                ref.visibility = 4
                ref.alpha = 0.0f
            }
            "gone" -> ref.visibility = 8
            "visible" -> ref.visibility = 0
        }
        else -> applyAlignmentAttribute(holder, obj, ref, container, key)
    }
}

fun parseDimension(obj: JsonObjectNode, key: String, blueLightCutService: LayoutContainer, converter: ChangeListener): DimensionSpec {
    val element = obj.get(key)
    var dimension = DimensionSpec.fixed(0)
    if (element is JsonStringNode) {
        // A string is parsed as a keyword, a percent or a ratio. A number becomes a fixed size in
        // converted pixels.
        return parseDimensionValue(element.content())
    }
    if (element is JsonNumberNode) {
        return DimensionSpec.fixed(blueLightCutService.convertDimension(converter.convert(obj.getFloat(key))))
    }
    if (element is JsonObjectNode) {
        val value = element.getStringOrNull("value")
        if (value != null) {
            dimension = parseDimensionValue(value)
        }
        val min = element.getOrNull("min")
        if (min != null) {
            if (min is JsonNumberNode) {
                // A min that converts to a negative pixel value is ignored.
                val pixels = blueLightCutService.convertDimension(converter.convert(min.floatValue()))
                if (pixels >= 0) {
                    dimension.min = pixels
                }
            } else if (min is JsonStringNode) {
                dimension.min = -2
            }
        }
        val max = element.getOrNull("max")
        if (max != null) {
            if (max is JsonNumberNode) {
                val pixels = blueLightCutService.convertDimension(converter.convert(max.floatValue()))
                if (dimension.max >= 0) {
                    dimension.max = pixels
                    return dimension
                }
            } else if (max is JsonStringNode && dimension.matchConstraint) {
                dimension.behavior = DimensionSpec.WRAP
                dimension.max = Integer.MAX_VALUE
            }
        }
    }
    return dimension
}

fun parseDimensionValue(str: String): DimensionSpec {
    val fallback = DimensionSpec.fixed(0)
    val wrap = DimensionSpec.WRAP
    val spread = DimensionSpec.SPREAD
    when (str) {
        "preferWrap" -> return DimensionSpec.suggested(wrap)
        "parent" -> return DimensionSpec(DimensionSpec.PARENT)
        "spread" -> return DimensionSpec.suggested(spread)
        "wrap" -> return DimensionSpec(wrap)
    }
    if (str.endsWith("%")) {
        // "50%" gives 0.5. Text before "%" that is not numeric throws NumberFormatException.
        val percent = str.substring(0, str.indexOf('%')).toFloat() / 100.0f
        val dimension = DimensionSpec(DimensionSpec.PERCENT)
        dimension.percent = percent
        dimension.matchConstraint = true
        dimension.max = 0
        return dimension
    }
    if (str.contains(":")) {
        val dimension = DimensionSpec(DimensionSpec.RATIO)
        // A ratio such as "16:9" is kept as the raw string.
        dimension.ratio = str
        dimension.behavior = spread
        dimension.matchConstraint = true
        return dimension
    }
    // Any other text yields a fixed size of 0.
    return fallback
}

fun rememberCompositionState(isMyLooper: Composer): SnapshotState {
    val composer = isMyLooper as ComposerImpl
    composer.startGroup(206, ComposerKeys.reference)
    // While inserting, the slot writer must be started before reading the next slot.
    if (composer.inserting) {
        SlotWriterOps.ensureStarted(composer.writer)
    }
    val slot = composer.nextSlot()
    var remembered: RememberedHolder? = if (slot is RememberedHolder) slot else null
    // The state is created only on first composition. Later passes reuse the remembered slot.
    if (remembered == null) {
        remembered = RememberedReference(
            ContextHolder(
                SnapshotState(
                    composer,
                    composer.compoundKey,
                    composer.collectParameterInfo,
                    composer.collectSourceInfo,
                    composer.owner.observer
                )
            ),
            -1
        )
        composer.updateValue(remembered)
    }
    val state = (remembered.value as ContextHolder).context
    val locals = composer.currentLocals()
    // Composition locals are refreshed on every call, not just when the state is created.
    state.compositionLocals.setValue(locals)
    // The group opened with key 206 must be closed on every path.
    composer.endGroup(false)
    return state
}

fun applyChainStyle(
    orientation: Int,
    blueLightCutService: LayoutContainer,
    multiRoleHolder: MultiRoleHolder,
    array: JsonArrayNode,
) {
    val chain: ChainRef
    // Orientation 0 builds a horizontal chain, and any other value builds a vertical one.
    if (orientation == 0) {
        chain = blueLightCutService.chain(1) as HorizontalChainRef
    } else {
        chain = blueLightCutService.chain(2) as VerticalChainRef
    }
    val members = array.getAt(1)
    if (members is JsonArrayNode) {
        // An empty member list skips the options at index 2 as well.
        if (members.elements.size >= 1) {
            for (index in 0 until members.elements.size) {
                chain.addReference(members.getStringAt(index))
            }
            if (array.elements.size > 2) {
                val options = array.getAt(2)
                if (options is JsonObjectNode) {
                    val names = options.names()
                    val size = names.size
                    var index = 0
                    while (index < size) {
                        val name = names[index] as String
                        index++
                        if (name != "style") {
                            applyAlignmentAttribute(multiRoleHolder, options, chain, blueLightCutService, name)
                            continue
                        }
                        val styleElement = options.get(name)
                        val styleName: String
                        // The style is either a name or [name, bias]. Any name other than "packed"
                        // or "spread_inside" gives SPREAD.
                        if (styleElement is JsonArrayNode && styleElement.elements.size > 1) {
                            styleName = styleElement.getStringAt(0)
                            chain.bias = styleElement.getFloatAt(1)
                        } else {
                            styleName = styleElement.content()
                        }
                        if (styleName == "packed") {
                            chain.style = ChainStyle.PACKED
                        } else if (styleName == "spread_inside") {
                            chain.style = ChainStyle.SPREAD_INSIDE
                        } else {
                            chain.style = ChainStyle.SPREAD
                        }
                    }
                }
            }
        }
    }
}

fun applyAlignmentAttribute(
    holder: MultiRoleHolder,
    obj: JsonObjectNode,
    ref: ConstraintRef,
    container: LayoutContainer,
    key: String
) {
    val isLtr = container.isLtr
    val element = obj.getOrNull(key)
    val array = if (element is JsonArrayNode) element else null
    // The array form is [target, anchor, margin, goneMargin], and the margins are optional. The
    // plain string form names only the target, and no margins are set.
    if (array != null && array.elements.size > 1) {
        val targetKey = array.getStringAt(0)
        val anchorElement = array.getOrNullAt(1)
        val anchor = if (anchorElement is JsonStringNode) anchorElement.content() else null
        val margin = if (array.elements.size > 2) {
            container.converter.convert(holder.resolveFloat(array.getOrNullAt(2)))
        } else {
            0.0f
        }
        val marginGone = if (array.elements.size > 3) {
            container.converter.convert(holder.resolveFloat(array.getOrNullAt(3)))
        } else {
            0.0f
        }
        // The name "parent" resolves to the container's own reference, under key 0.
        val target = if (targetKey == "parent") container.constraints(0) else container.constraints(targetKey)
        // Horizontal sides are resolved after the switch, once the source side is known
        var horizontal = false
        var fromLeft = true
        when (key) {
            "baseline" -> {
                when (anchor) {
                    "baseline" -> {
                        container.markBaseline(ref.key)
                        container.markBaseline(target.key)
                        ref.lastConstraint = 15
                        ref.baselineToBaselineTarget = target
                    }
                    "bottom" -> {
                        container.markBaseline(ref.key)
                        ref.lastConstraint = 17
                        ref.baselineToBottomTarget = target
                    }
                    "top" -> {
                        container.markBaseline(ref.key)
                        ref.lastConstraint = 16
                        ref.baselineToTopTarget = target
                    }
                }
            }
            "circular" -> {
                // For "circular", index 1 holds the angle rather than an anchor name, and index 2
                // holds the distance.
                val angle = holder.resolveFloat(array.getAt(1))
                var distance = 0.0f
                if (array.elements.size > 2) {
                    distance = container.converter.convert(holder.resolveFloat(array.getOrNullAt(2)))
                }
                ref.circularTarget = ref.resolveTarget(target)
                ref.circularAngle = angle
                ref.circularDistance = distance
                ref.lastConstraint = 20
            }
            "bottom" -> {
                when (anchor) {
                    "baseline" -> {
                        container.markBaseline(target.key)
                        ref.lastConstraint = 14
                        ref.bottomToBaselineTarget = target
                    }
                    "bottom" -> ref.bottomToBottom(target)
                    "top" -> {
                        ref.lastConstraint = 12
                        ref.bottomToTopTarget = target
                    }
                }
            }
            "end" -> {
                // "end" is the right side in LTR and the left side in RTL. "start" mirrors it.
                fromLeft = !isLtr
                horizontal = true
            }
            "top" -> {
                when (anchor) {
                    "baseline" -> {
                        container.markBaseline(target.key)
                        ref.lastConstraint = 11
                        ref.topToBaselineTarget = target
                    }
                    "bottom" -> {
                        ref.lastConstraint = 10
                        ref.topToBottomTarget = target
                    }
                    "top" -> ref.topToTop(target)
                }
            }
            "left" -> {
                horizontal = true
            }
            "right" -> {
                fromLeft = false
                horizontal = true
            }
            "start" -> {
                fromLeft = isLtr
                horizontal = true
            }
        }
        if (horizontal) {
            // An anchor that is missing or unrecognised falls back to the left side.
            val anchorLeft = when (anchor) {
                "end" -> !isLtr
                "right" -> false
                "start" -> isLtr
                else -> true
            }
            if (fromLeft) {
                if (anchorLeft) {
                    ref.lastConstraint = 1
                    ref.leftToLeftTarget = target
                } else {
                    ref.lastConstraint = 2
                    ref.leftToRightTarget = target
                }
            } else if (anchorLeft) {
                ref.lastConstraint = 3
                ref.rightToLeftTarget = target
            } else {
                ref.lastConstraint = 4
                ref.rightToRightTarget = target
            }
        }
        // Margins are applied for every array key, including baseline and circular.
        ref.margin(margin).marginGone(marginGone)
        return
    }
    val targetKey = obj.getStringOrNull(key)
    if (targetKey != null) {
        val target = if (targetKey == "parent") container.constraints(0) else container.constraints(targetKey)
        when (key) {
            "baseline" -> {
                container.markBaseline(ref.key)
                container.markBaseline(target.key)
                ref.lastConstraint = 15
                ref.baselineToBaselineTarget = target
            }
            "bottom" -> {
                ref.bottomToBottom(target)
            }
            "end" -> {
                // Without an anchor, "end" pins to the same side of the target: right-to-right in
                // LTR, left-to-left in RTL.
                if (isLtr) {
                    ref.lastConstraint = 4
                    ref.rightToRightTarget = target
                } else {
                    ref.lastConstraint = 1
                    ref.leftToLeftTarget = target
                }
            }
            "top" -> {
                ref.topToTop(target)
            }
            "start" -> {
                if (isLtr) {
                    ref.lastConstraint = 1
                    ref.leftToLeftTarget = target
                } else {
                    ref.lastConstraint = 4
                    ref.rightToRightTarget = target
                }
            }
        }
    }
}

fun applyAllAttributes(container: LayoutContainer, holder: MultiRoleHolder, key: String, multiRoleHolder: JsonObjectNode) {
    val ref = container.constraints(key)
    val width = ref.width
    val names = multiRoleHolder.names()
    val size = names.size
    var index = 0
    while (index < size) {
        val name = names[index]
        index++
        applyConstraintAttribute(holder, multiRoleHolder, ref, container, name as String)
    }
}

fun wrapNode(oz: SerialStateHolder): ComposeModifier {
    return WrappedModifier(oz)
}

fun applyPercentOrEdge(atComposer: Int, container: LayoutContainer, key: String, obj: JsonObjectNode) {
    val names = obj.names()
    val ref = container.constraints(key)
    if (atComposer == 0) {
        container.guideline(0, key)
    } else {
        container.guideline(1, key)
    }
    // "start" counts from the begin edge unless the layout is RTL and the orientation is not 0
    val startIsBegin = container.isLtr || atComposer == 0
    val guideline = ref.facade as GuidelineRef
    val size = names.size
    var isPercent = false
    var fromBegin = true
    var value = 0f
    var index = 0
    // Later keys overwrite the value and side that earlier keys set, so the last matching key
    // decides the side.
    while (index < size) {
        val name = names[index] as String
        index++
        when (name) {
            "percent" -> {
                val element = obj.getOrNull(name)
                val array = if (element is JsonArrayNode) element else null
                if (array == null) {
                    value = obj.getFloat(name)
                    isPercent = true
                    fromBegin = true
                } else {
                    if (array.elements.size > 1) {
                        val side = array.getStringAt(0)
                        value = array.getFloatAt(1)
                        // An unrecognised side name keeps whatever side an earlier key set.
                        when (side) {
                            "end" -> fromBegin = !startIsBegin
                            "left" -> fromBegin = true
                            "right" -> fromBegin = false
                            "start" -> fromBegin = startIsBegin
                        }
                    }
                    isPercent = true
                }
            }
            "end" -> {
                value = container.converter.convert(obj.getFloat(name))
                fromBegin = !startIsBegin
            }
            "left" -> {
                value = container.converter.convert(obj.getFloat(name))
                fromBegin = true
            }
            "right" -> {
                value = container.converter.convert(obj.getFloat(name))
                fromBegin = false
            }
            "start" -> {
                value = container.converter.convert(obj.getFloat(name))
                fromBegin = startIsBegin
            }
        }
    }
    if (isPercent) {
        if (fromBegin) {
            guideline.begin = -1
            guideline.end = -1
            guideline.percent = value
        } else {
            guideline.begin = -1
            guideline.end = -1
            // A percent measured from the far edge is flipped so the guideline stores it from the
            // begin edge: 0.25 from the end becomes 0.75.
            guideline.percent = 1.0f - value
        }
    } else if (fromBegin) {
        // Edge offsets are converted twice: first by the container converter, then by the
        // guideline state into pixels.
        guideline.begin = guideline.state.convertDimension(value)
        guideline.end = -1
        guideline.percent = 0.0f
    } else {
        guideline.begin = -1
        guideline.end = guideline.state.convertDimension(value)
        guideline.percent = 0.0f
    }
}

