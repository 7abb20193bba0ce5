/*
 * Stores browser bookmarks in the table browser_web_bookmark of the database webBookmarklist.db,
 * with static helpers to add, update, delete, read and search rows. Every helper opens its own
 * connection through openDatabase, writable for changes and readable for queries, and closes it
 * before returning, so no connection is kept between calls. Rows map to BookmarkEntity through the
 * columns _id, bookmark_name and bookmark_url. normalizeUrl is a separate string helper that
 * touches no database.
 */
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

abstract class BookmarkUtils {
    companion object {
        @JvmStatic
        fun addBookmark(
            context: Context,
            bookmarkEntity: BookmarkEntity
        ): Boolean {
            Log.d("WebBookmarklistCommon", "addToList")
            var ret = true
            // The insert is tried first; if it returns -1 the same name and url are written by
            // updating the row whose _id equals the entity's id, and false is returned only when
            // that update also changes no row.
            val db = openDatabase(context, true)
            // The insert writes only name and url, never the entity's id; the id is used only by
            // the fallback update's where clause.
            val cv = ContentValues()
            cv.put("bookmark_name", bookmarkEntity.name)
            cv.put("bookmark_url", bookmarkEntity.url)
            if (-1L == db.insert("browser_web_bookmark",
                    null, cv)) {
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

        @JvmStatic
        fun normalizeUrl(url: String): String {
            var s: String = url
            if (s.lowercase(Locale.getDefault()).startsWith("http://") || s.lowercase(Locale.getDefault()).startsWith("https://")) {
                s = s.substring(s.indexOf("://") + 3)
            }
            // Only one trailing slash is checked, and only then is the string handed to
            // StringUtils.dropEnd.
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
            // Matches rows by _id, so the result is true when at least one row had the entity's
            // id.
            val del = db.delete("browser_web_bookmark","_id=?",
                arrayOf(bookmarkEntity.id.toString())
            )
            db.close()
            return if (del != 0) true else false
        }

        @JvmStatic
        fun deleteBookmarks(
            context: Context,
            ids: ArrayList<String>
        ): Boolean {
            // Sized to the list so toArray fills it with the ids, one bind argument per
            // placeholder.
            val args = arrayOfNulls<String>(ids.size)
            val db: SQLiteDatabase =
                openDatabase(context, true)
            // one "_id=?" placeholder per id, joined with "or"
            var where = "_id=?"
            // The loop starts at 1 because the first placeholder is already present; for three ids
            // the clause is "_id=? or _id=? or _id=?" with three arguments.
            for (i in 1 until ids.size) {
                where = where + " or _id=?"
            }
            val del = db.delete("browser_web_bookmark", where, ids.toArray(args))
            db.close()
            return del != 0
        }

        @JvmStatic
        fun openDatabase(
            context: Context,
            bool: Boolean
        ): SQLiteDatabase {
            // A new helper is built on every call with version 1; the database and helper are not
            // cached, so each caller must close what it receives.
            val helper: SQLiteOpenHelper =
                AntiScanDbHelper(
                    context,
                    "webBookmarklist.db",
                    null,
                    1,
                    5
                )
            Log.d("WebBookmarklistDBHelper", "construct db")
            // True asks for a writable database, used by add, update and delete; false gives a
            // readable one for the queries.
            if (bool) return helper.getWritableDatabase()
            return helper.getReadableDatabase()
        }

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
            // Column indexes are looked up once before the loop and reused for every row.
            val indexName = data.getColumnIndex("bookmark_name")
            val indexUrl = data.getColumnIndex("bookmark_url")
            val id = data.getColumnIndex("_id")

            //Read
            data.moveToFirst()
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // does not run and an empty list is returned.
            while (!data.isAfterLast()) {
                val url = data.getString(indexUrl)
                var name = data.getString(indexName)
                // A null or empty name becomes "", while the url is kept as stored.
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
            // Overwrites name and url of the row with the entity's id; true means at least one row
            // changed.
            val update = db.update("browser_web_bookmark",cv,
                "_id=?",arrayOf(bookmarkEntity.id.toString())).toLong()
            db.close()
            return update != 0L
        }

    }
}
