// Library internals (Compose text layout/style helpers, kotlinx.serialization descriptor and JSON
// helpers, Preconditions checks, a coroutine helper) moved unchanged out of BookmarkUtils.kt.
// Nothing in the app reaches them; this file stays out of the build.
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import android.util.Log
import java.util.ArrayList
import java.util.Locale

/**
 * Holds only static helpers. Every bookmark method opens its own database through openDatabase and
 * closes it before returning.
 */
abstract class BookmarkUtilsInternals : UtilityContract {
    companion object {
        // Packs the raw bits of both floats into one long, the first one in the high half.
        @JvmStatic
        fun packFloats(
            left: Float,
            right: Float
        ): Long = left.toRawBits().toLong().shl(32) or
                (right.toRawBits().toLong() and 0xFFFFFFFFL)

        /**
         * Returns the descriptor unchanged, except for inline descriptors, which are unwrapped
         * recursively to element 0. Nested inline wrappers therefore resolve to the innermost
         * descriptor. A contextual descriptor resolves to the one that the registry holds for its
         * captured class, and comes back as it is when there is none.
         */
        @JvmStatic
        fun resolveDescriptor(descriptor: TypeDescriptor, module: TypeRegistry): TypeDescriptor {
            if (descriptor.kind == SerialKinds.CONTEXTUAL) {
                val captured = DescriptorUtils.capturedClass(descriptor)
                val contextual = if (captured == null) null else module.getContextual(captured)
                if (contextual != null) {
                    return resolveDescriptor(contextual.descriptor, module)
                }
            } else if (descriptor.isInline) {
                return resolveDescriptor(descriptor.getElementDescriptor(0), module)
            }
            return descriptor
        }

        /**
         * Builds a cursor rectangle that is 2 density-scaled units wide at the caret's transformed
         * offset. With no layout result, it starts from ImageData.EMPTY.
         */
        @JvmStatic
        fun computeCursorRect(
            drawScope: LayoutDensity,
            textFieldDirection: Int,
            textFieldValue: TransformedTextValue,
            textLayoutResult: TextLayoutResult?,
            isRtl: Boolean,
            width: Int
        ): ImageData {
            val cursorRect = if (textLayoutResult == null) ImageData.EMPTY else textLayoutResult.getCursorRect(textFieldValue.offsetMapping.originalToTransformed(textFieldDirection))
            val cursorWidth = Dimensions.roundToPx(drawScope, 2.0f)
            val left = cursorRect.left
            // In RTL the horizontal position is mirrored across the width. For example, width 100,
            // left 10 and cursorWidth 2 give 88..90 in RTL and 10..12 in LTR.
            return ImageData.copyWith(
                cursorRect,
                if (isRtl) width - left - cursorWidth else left,
                if (isRtl) width - left else cursorWidth + left,
                0.0f,
                10
            )
        }

        /**
         * These checks all report failure through ArgumentErrors.throwIllegalArgumentMessage. In
         * the string checks, null and "" are both rejected.
         */
        @JvmStatic
        fun checkTrue(value: Boolean) {
            if (!value) ArgumentErrors.throwIllegalArgumentMessage(
                "Must be true"
            )
        }

        @JvmStatic
        fun checkNotEmpty(`string`: String?) {
            if (`string` == null || `string`.length == 0) {
                ArgumentErrors.throwIllegalArgumentMessage(
                    "String must not be empty"
                )
            }
        }

        @JvmStatic
        fun checkNotEmptyWithMessage(`string`: String?, errorMessage: String?) {
            if (`string` == null || `string`.length == 0) {
                ArgumentErrors.throwIllegalArgumentMessage(
                    errorMessage
                )
            }
        }

        @JvmStatic
        fun checkNotNull(`object`: Any?) {
            if (`object` == null) {
                ArgumentErrors.throwIllegalArgumentMessage(
                    "Object must not be null"
                )
            }
        }

        @JvmStatic
        fun checkNotNullWithMessage(`object`: Any?, errorMessage: String?) {
            if (`object` == null) {
                ArgumentErrors.throwIllegalArgumentMessage(
                    errorMessage
                )
            }
        }

        /**
         * Replaces every unset span and paragraph attribute with a default. Returns null only when
         * a direction that depends on the parent meets a parent ordinal other than 0 or 1.
         */
        @JvmStatic
        fun resolveTextStyle(
            textStyle: Renderer2,
            parentDirection: LayoutDirection
        ): Renderer2? {
            val spanStyle = textStyle.spanStyle
            val color = spanStyle.foreground.takeOrElse(
                DefaultValueFactory(7)
            )
            val fontSize = spanStyle.fontSize
            // A size whose masked bits are all zero counts as unspecified and takes the default
            // font size. Letter spacing and line height use the same mask test.
            val resolvedFontSize = if ((fontSize and 1095216660480L) == 0L) TextUnitDefaults.FONT_SIZE else fontSize
            val fontWeight = spanStyle.fontWeight
            val defaultFontWeight = FontWeightValue.DEFAULT
            val resolvedFontWeight = fontWeight ?: defaultFontWeight
            val fontStyle = spanStyle.fontStyle
            val defaultFontStyle = 0
            val resolvedFontStyle = FontStyleValue(if (fontStyle != null) fontStyle.value else defaultFontStyle)
            val fontSynthesis = spanStyle.fontSynthesis
            val defaultSynthesis = 65535
            val resolvedSynthesis = FontSynthesisValue(if (fontSynthesis != null) fontSynthesis.value else defaultSynthesis)
            val fontFamily = spanStyle.fontFamily
            val defaultFontFamily = SharedDefaults.defaultCache
            val resolvedFontFamily = fontFamily ?: defaultFontFamily
            val fontFeatureSettings = spanStyle.fontFeatureSettings
            val defaultFontFeatureSettings = ""
            val resolvedFontFeatureSettings = fontFeatureSettings ?: defaultFontFeatureSettings
            val letterSpacing = spanStyle.letterSpacing
            val resolvedLetterSpacing = if ((letterSpacing and 1095216660480L) == 0L) TextUnitDefaults.LETTER_SPACING else letterSpacing

            val baselineShift = spanStyle.baselineShift
            val defaultBaselineShift = 0.0f
            // A NaN shift is treated as absent and becomes 0.0f.
            val resolvedBaselineShift =
                BaselineShiftValue(if (baselineShift != null && !baselineShift.value.isNaN()) baselineShift.value else defaultBaselineShift)

            val textGeometricTransform = spanStyle.textGeometricTransform
            val defaultGeodesicTransform = TextGeometricTransform.Default
            val resolvedGeodesicTransform = textGeometricTransform ?: defaultGeodesicTransform

            val localeList = spanStyle.localeList
            val resolvedLocaleList = localeList ?: LocaleProvider.shared.current()

            val backgroundColor = spanStyle.background
            val defaultBackgroundColor = TextUnitDefaults.BACKGROUND
            val resolvedBackgroundColor = if (backgroundColor != 16L) backgroundColor else defaultBackgroundColor

            val shadow = spanStyle.shadow
            val defaultShadow = ShadowValue.DEFAULT
            val resolvedShadow = shadow ?: defaultShadow

            val decoration = spanStyle.decoration
            val defaultDecoration = DecorationValue.DEFAULT
            val resolvedDecoration = decoration ?: defaultDecoration

            val spanPlatformStyle = spanStyle.platformStyle

            val drawStyle = spanStyle.drawStyle
            val defaultDrawStyle = DrawStyles.DEFAULT
            val resolvedDrawStyle = drawStyle ?: defaultDrawStyle

            val merged =
                SpanAttributes(color, resolvedFontSize, resolvedFontWeight, resolvedFontStyle, resolvedSynthesis, resolvedFontFamily, resolvedFontFeatureSettings, resolvedLetterSpacing, resolvedBaselineShift, resolvedGeodesicTransform, resolvedLocaleList, resolvedBackgroundColor, resolvedShadow, resolvedDecoration, spanPlatformStyle, resolvedDrawStyle)
            val paragraphStyle = textStyle.paragraphStyle
            val textAlign = paragraphStyle.textAlign
            val resolvedTextAlign = if (textAlign == 0) 5 else textAlign
            val textDirection = paragraphStyle.textDirection
            val resolved =
                when (textDirection) {
                    3 -> {
                        val order = parentDirection.ordinal

                        if (order != 0) {
                            if (order == 1) {
                                5
                            } else {
                                Preconditions3.unreachable()
                                return null
                            }
                        } else {
                            4
                        }
                    }
                    0 -> {
                        val order = parentDirection.ordinal

                        if (order != 0) {
                            if (order == 1) {
                                2
                            } else {
                                Preconditions3.unreachable()
                                return null
                            }
                        } else {
                            1
                        }
                    }
                    else -> textDirection
                }
            val lineHeight = paragraphStyle.lineHeight
            val lineHeight2 =
                if ((lineHeight and 1095216660480L) != 0L) {
                    lineHeight
                } else {
                    ParagraphDefaults.LINE_HEIGHT
                }
            val textIndent = paragraphStyle.textIndent
            val defaultTextIndent = TextIndentValue.DEFAULT
            val resolvedTextIndent = textIndent ?: defaultTextIndent

            val platformStyle = paragraphStyle.platformStyle
            val lineHeightStyle = paragraphStyle.lineHeightStyle

            val lineBreak = paragraphStyle.lineBreak
            val resolvedLineBreak = if (lineBreak != 0) {
                lineBreak
            } else {
                LineBreakValues.DEFAULT
            }
            var hyphens = paragraphStyle.hyphens
            var resolvedHyphens = if (hyphens != 0) {
                hyphens
            } else {
                1
            }

            var textMotion = paragraphStyle.textMotion
            var defaultTextMotion = TextMotionValue.DEFAULT
            val resolvedTextMotion = textMotion ?: defaultTextMotion

            val merged2 =
                ParagraphAttributes(resolvedTextAlign, resolved, lineHeight2, resolvedTextIndent, platformStyle, lineHeightStyle, resolvedLineBreak, resolvedHyphens, resolvedTextMotion)

            val style = textStyle.platformStyle
            return Renderer2(merged, merged2, style)
        }

        /**
         * Runs block with the arguments swapped to (inner, outer). A thrown exception becomes a
         * CancellationBase result instead of propagating at once. A suspension marker is returned
         * as is, before outer is completed.
         */
        @JvmStatic
        fun runWithContinuation(
            outer: ScopedJob,
            inner: ScopedJob,
            block: (ScopedJob, ScopedJob) -> Any?
        ): Any {
            var treatedOuter: Any?
            try {
                treatedOuter = block(inner, outer)
            } catch (e: Throwable) {
                treatedOuter = CancellationBase(e, false)
            }
            if (treatedOuter === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }

            // If outer is still pending after tryComplete, the caller suspends. If it completes
            // with a CancellationBase, its cause is rethrown. Otherwise the state is unboxed and
            // returned.
            val retval = outer.tryComplete(treatedOuter)
            return if (retval === ActivityStats.PENDING_STATE) {
                CoroutineSingletons.COROUTINE_SUSPENDED
            } else if (retval is CancellationBase) {
                throw retval.cause
            } else {
                ActivityStats.unboxState(retval)
            }
        }

        /**
         * Chooses the JSON structure for a descriptor. Polymorphic kinds become POLY_OBJ, lists
         * become LIST, and maps become MAP when the resolved key kind is primitive or enum, else LIST
         * when the codec allows structured map keys. Every other kind is written as OBJ.
         */
        @JvmStatic
        fun classifyJsonKind(
            json: JsonCodec,
            descriptor: TypeDescriptor
        ): JsonStructureMode {
            val elKind = descriptor.kind
            return when {
                elKind is PolymorphicKindType -> JsonStructureMode.POLY_OBJ
                elKind == StructureKinds.LIST -> JsonStructureMode.LIST
                elKind == StructureKinds.MAP -> {
                    val keyDescriptor: TypeDescriptor =
                        resolveDescriptor(descriptor.getElementDescriptor(0), json.typeRegistry)
                    val keyKind = keyDescriptor.kind
                    if (keyKind is PrimitiveKindType || keyKind == SerialKinds.ENUM) {
                        JsonStructureMode.MAP
                    } else if (json.configuration.allowStructuredMapKeys) {
                        JsonStructureMode.LIST
                    } else {
                        throw JsonEncodingError(
                            "Value of type '" + keyDescriptor.serialName + "' can't be used in JSON as a key in the map. " +
                                    "It should have either primitive or enum kind, " +
                                    "but its kind is '" + keyDescriptor.kind + "'.\n" +
                                    "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
                        )
                    }
                }
                else -> JsonStructureMode.OBJ
            }
        }

        @JvmStatic
        fun formatPrefixed(accessFlags: Int, methodNameUnicode: String): String {
            return StringUtils.formatPrefixed(accessFlags, methodNameUnicode)
        }

    }
}

