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
abstract class BookmarkUtils : UtilityContract {
    companion object {
        // Packs the raw bits of both floats into one long, the first one in the high half.
        @JvmStatic
        fun packFloats(
            left: Float,
            right: Float
        ): Long = left.toRawBits().toLong().shl(32) or
                (right.toRawBits().toLong() and 0xFFFFFFFFL)

        /**
         * Adds a bookmark, or overwrites the row with the same _id when the insert returns -1.
         * Returns false only when both the insert and the update-by-id change nothing.
         */
        @JvmStatic
        fun addBookmark(
            context: Context,
            bookmarkEntity: BookmarkEntity
        ): Boolean {
            Log.d("WebBookmarklistCommon", "addToList")
            var ret = true
            val db = openDatabase(context, true)
            val cv = ContentValues()
            cv.put("bookmark_name", bookmarkEntity.name)
            cv.put("bookmark_url", bookmarkEntity.url)
            if (-1L == db.insert("browser_web_bookmark",
                    null, cv)) {
                // The same ContentValues object is reused for the update, so it is cleared and
                // refilled with only the name and url columns.
                cv.clear()
                cv.put("bookmark_name", bookmarkEntity.name)
                cv.put("bookmark_url", bookmarkEntity.url)
                if (0 == db.update("browser_web_bookmark", cv, "_id=?", arrayOf(
                        bookmarkEntity.id.toString()
                    ))) {
                    ret = false
                }
            }
            db.close()
            return ret
        }

        /**
         * Returns the descriptor unchanged, except for inline descriptors, which are unwrapped
         * recursively to element 0. Nested inline wrappers therefore resolve to the innermost
         * descriptor. Contextual descriptors always come back as they are, whether or not a
         * captured class is found.
         */
        @JvmStatic
        fun resolveDescriptor(descriptor: TypeDescriptor, module: TypeRegistry): TypeDescriptor {
            if (descriptor.kind == SerialKinds.CONTEXTUAL) {
                if (DescriptorUtils.capturedClass(descriptor) != null) {
                    return descriptor
                }
            } else if (descriptor.isInline) {
                return resolveDescriptor(descriptor.getElementDescriptor(0), module)
            }
            return descriptor
        }

        @JvmStatic
        fun normalizeUrl(url: String): String {
            var s: String = url
            if (s.lowercase(Locale.getDefault()).startsWith("http://") || s.lowercase(Locale.getDefault()).startsWith("https://")) {
                // Cutting after the first "://" is correct here because the check above proved the
                // string starts with one of the two schemes.
                s = s.substring(s.indexOf("://") + 3)
            }
            if (s.endsWith("/")) {
                s = StringUtils.dropEnd(1, 0, s)
            }
            return s
        }

        @JvmStatic
        fun deleteBookmark(
            context: Context,
            bookmarkEntity: BookmarkEntity
        ): Boolean {
            val db: SQLiteDatabase =
                openDatabase(context, true)
            val del = db.delete("browser_web_bookmark","_id=?",
                arrayOf(bookmarkEntity.id.toString())
            )
            db.close()
            // True only when a row with this _id existed and was removed.
            return if (del != 0) true else false
        }

        @JvmStatic
        fun deleteBookmarks(
            context: Context,
            ids: ArrayList<String>
        ): Boolean {
            val args = arrayOfNulls<String>(ids.size)
            val db: SQLiteDatabase =
                openDatabase(context, true)
            // one "_id=?" placeholder per id, joined with "or"
            var where = "_id=?"
            for (i in 1 until ids.size) {
                where = where + " or _id=?"
            }
            // The ids array and the placeholder count must match. For example, three ids give
            // "_id=? or _id=? or _id=?". Returns true when at least one row was deleted.
            val del = db.delete("browser_web_bookmark", where, ids.toArray(args))
            db.close()
            return del != 0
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
         * A new helper is built on every call. Passing true returns a writable database and false
         * a readable one. The caller owns the returned database and must close it.
         */
        @JvmStatic
        fun openDatabase(
            context: Context,
            bool: Boolean
        ): SQLiteDatabase {
            val helper: SQLiteOpenHelper =
                WebBookmarklistDBHelper(
                    context,
                    "webBookmarklist.db",
                    null,
                    1,
                    5
                )
            Log.d("WebBookmarklistDBHelper", "construct db")
            if (bool) return helper.getWritableDatabase()
            return helper.getReadableDatabase()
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
         * Returns every stored bookmark. On an empty table moveToFirst leaves the cursor after the
         * last row, so the list comes back empty.
         */
        @JvmStatic
        fun readBookmarks(context: Context): ArrayList<BookmarkEntity> {
            Log.d("WebBookmarklistCommon", "readList")
            val list = ArrayList<BookmarkEntity>()
            val db: SQLiteDatabase =
                openDatabase(context, false)

            //sql query
            val sql =
                "SELECT * FROM browser_web_bookmark"
            val data: Cursor = db.rawQuery(sql, null)
            val indexName = data.getColumnIndex("bookmark_name")
            val indexUrl = data.getColumnIndex("bookmark_url")
            val id = data.getColumnIndex("_id")

            //Read
            data.moveToFirst()
            while (!data.isAfterLast()) {
                val url = data.getString(indexUrl)
                var name = data.getString(indexName)
                // Null or empty names become "", so entities built here always carry a non-null
                // name.
                if (TextUtils.isEmpty(name)) name = ""
                val id2 = data.getInt(id)
                val temp = BookmarkEntity(id2, name, url)
                list.add(temp)
                data.moveToNext()
            }
            data.close()
            db.close()
            return list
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
         * Matches the url exactly through a bound argument. Only bookmark_url is compared, so the
         * entity's id and name are ignored.
         */
        @JvmStatic
        fun searchBookmarksByUrl(
            context: Context,
            `in`: BookmarkEntity
        ): ArrayList<BookmarkEntity> {
            Log.d("WebBookmarklistCommon", "searchWithUrlList")
            val list = ArrayList<BookmarkEntity>()
            val db: SQLiteDatabase =
                openDatabase(context, false)
            val sql =
                "SELECT * FROM browser_web_bookmark WHERE bookmark_url=?"
            val data: Cursor = db.rawQuery(sql, arrayOf(java.lang.String.valueOf(`in`.url)))
            val indexName = data.getColumnIndex("bookmark_name")
            val indexUrl = data.getColumnIndex("bookmark_url")
            val id = data.getColumnIndex("_id")
            data.moveToFirst()
            while (!data.isAfterLast()) {
                val url = data.getString(indexUrl)
                var name = data.getString(indexName)
                if (TextUtils.isEmpty(name)) name = ""
                val id2 = data.getInt(id)
                val temp = BookmarkEntity(id2, name, url)
                list.add(temp)
                data.moveToNext()
            }
            data.close()
            db.close()
            return list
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
         * become LIST, and maps become MAP only when the resolved key kind is primitive or enum.
         * Every other kind is written as OBJ.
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

        /**
         * True only when a row with the entity's _id existed and was updated.
         */
        @JvmStatic
        fun updateBookmark(
            context: Context,
            bookmarkEntity: BookmarkEntity
        ): Boolean {
            val db: SQLiteDatabase =
                openDatabase(context, true)
            val cv = ContentValues()
            cv.put("bookmark_name", bookmarkEntity.name)
            cv.put("bookmark_url", bookmarkEntity.url)
            val update = db.update("browser_web_bookmark",cv,
                "_id=?",arrayOf(bookmarkEntity.id.toString())).toLong()
            db.close()
            return update != 0L
        }

        @JvmStatic
        fun formatPrefixed(accessFlags: Int, methodNameUnicode: String): String {
            return StringUtils.formatPrefixed(accessFlags, methodNameUnicode)
        }

    }
}
