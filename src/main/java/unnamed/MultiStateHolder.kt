/*
 * Holds two untyped slots, primary and secondary, whose contents depend on how the holder was
 * built: the getInstance singleton keeps a database helper with a use counter, while the
 * context-based holders keep a Context for labels, broadcasts, notifications, keyword loading and
 * camera setup. Database users must pair each acquireDatabase with one releaseDatabase or release.
 * The last release closes the helper and clears the singleton, so the next getInstance builds a
 * new one. The companion also offers standalone group counting and file deletion helpers.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.hardware.Camera
import android.util.Log
import android.view.WindowManager
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import java.io.File
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import jp.velberia.kmsplus.anti.AntiScanMainActivity
import jp.velberia.kmsplus.security_monster.virus.MonsterAntiVirusActivity

open class MultiStateHolder {
    @JvmField
    val kind: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(context: Context) {
        this.kind = 3
        this.primary = context
        this.secondary = ScanRecordStore.getInstance(context)
    }

    companion object {
        @JvmField
        var ID: MultiStateHolder? = null

        @JvmField
        var activityLingerTimeMs: MultiStateHolder? = null

        @JvmStatic
        fun getInstance(context: Context?): MultiStateHolder {
            // Locking on the class makes concurrent first calls share one instance. apply only
            // runs on a newly created holder, so later calls keep the first helper and ignore
            // their context.
            synchronized(MultiStateHolder::class.java) {
                return ID ?: MultiStateHolder(
                    0,
                    false
                ).also { ID = it }.apply {
                    this.primary = TrafficDatabaseHelper(context)
                    this.secondary = AtomicInteger()
                }
            }
        }

        @JvmStatic
        fun getContextInstance(context: Context?): MultiStateHolder {
            // Not synchronized, and the context passed on later calls is ignored once the holder
            // exists.
            return activityLingerTimeMs ?: MultiStateHolder(27, false).also {
                activityLingerTimeMs = it
            }.apply {
                this.primary = context
            }
        }

        /**
         * Counts only full groups: for perGroup of 1 or more the result equals total / perGroup.
         * For example, total 5 and perGroup 2 closes groups at items 2 and 4 and drops the
         * leftover item, returning 2.
         */
        @JvmStatic
        fun getRiskLabelCount(total: Int, perGroup: Int): Int {
            var inGroup = 0
            var groups = 0
            for (i in 0 until total) {
                if (++inGroup == perGroup) {
                    ++groups
                    inGroup = 0
                } else if (inGroup > perGroup) {
                    ++groups
                    inGroup = 1
                }
            }
            return if (inGroup + 1 > perGroup) groups + 1 else groups
        }

        @JvmStatic
        fun deleteRecursively(directory: File) {
            // listFiles returns null for a non-directory or on an I/O error, and then nothing is
            // removed.
            val files = directory.listFiles()
            if (files != null) {
                // Only files are deleted; directories are recursed into but remain, emptied. Each
                // delete result is ignored.
                for (file in files) {
                    if (file.isDirectory) {
                        MultiStateHolder.deleteRecursively(file)
                    } else {
                        Log.d("clear sd", file.path)
                        file.delete()
                    }
                }
            }
        }

    }

    fun getRiskLabel(level: Int): String {
        val context = primary as Context
        // Levels 1 and 2 map to safe, 3 to danger, and any other value to gray.
        return if (level != 2 && level != 1) if (level == 3) context.getString(
            R.string.danger
        ) else context.getString(
            R.string.gray
        ) else context.getString(R.string.safe)
    }

    fun showDangerDialog(appInfo: AppInfo) {
        Log.d("AntiScanInstallDefense", "notify show danger dialog")
        ExamStateStore.saveState(AppContext.getInstance(), 2)
        val intent = Intent("jp.velberia.kmsplus.install.danger")
        val context = this.primary as Context
        // setPackage limits delivery of the broadcast to receivers inside this app's own package.
        intent.setPackage(context.packageName)
        intent.putExtra("packageName", appInfo.packageName)
        context.sendBroadcast(intent)
    }

    @Synchronized
    fun acquireDatabase(): TrafficDatabaseHelper {
        // later callers wait until the current holder releases the database
        if ((this.secondary as AtomicInteger).incrementAndGet() > 1) {
            // wait releases this monitor, so releaseDatabase can enter and notify. On interrupt,
            // the wait ends and the helper is returned.
            try {
                (this as java.lang.Object).wait()
            } catch (e: InterruptedException) {
                AndroidUtils.logD(e.toString())
            }
        }
        return this.primary as TrafficDatabaseHelper
    }

    @Synchronized
    fun releaseDatabase() {
        // Trace: A acquires (1), B acquires (2, waits), A releases (1, notifies B), and B releases
        // (0, helper closed).
        if ((this.secondary as AtomicInteger).decrementAndGet() == 0) {
            (this.primary as TrafficDatabaseHelper).close()
            // Clearing ID makes the next getInstance create a fresh helper instead of returning a
            // closed one.
            ID = null
        } else {
            (this as java.lang.Object).notify()
        }
    }

    /**
     * Same as releaseDatabase, under the name the database callers use.
     */
    fun release() {
        releaseDatabase()
    }

    fun loadBlockKeywords(): HashSet<String?> {
        val keywords = HashSet<String?>()
        // Opens a new helper on each call and reads the keyword column of every row. Duplicates
        // collapse in the set, and an empty table yields an empty set.
        val database = KeywordDatabaseHelper(this.primary as Context).readableDatabase
        val cursor =
            database.query("phone_block_keyword", null, null, null, null, null, null)
        val columnIndex = cursor.getColumnIndex("keyword")
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            keywords.add(cursor.getString(columnIndex))
            cursor.moveToNext()
        }
        cursor.close()
        database.close()
        return keywords
    }

    fun showInstallResultNotification(appInfo: AppInfo) {
        val context = this.primary as Context
        val title = context.getString(R.string.app_installing) + appInfo.name
        // The risk label comes from getRiskLabel applied to appInfo.result.anchorOffset.
        val message = context.getString(R.string.app_install_defense_result) + this.getRiskLabel(appInfo.result.anchorOffset)
        // Feature flag 120 decides which activity the notification opens.
        val intent = if (FeatureFlags.isEnabled(120)) Intent(
            context,
            MonsterAntiVirusActivity::class.java
        ) else Intent(context, AntiScanMainActivity::class.java)
        NotificationHelper.showNotification(
            context,
            title,
            message,
            intent,
            0,
            0
        )
    }

    fun configureCameraPreview(camera: Camera) {
        val params = camera.parameters
        // Requires secondary to hold a Point and primary a Context.
        val previewSize = secondary as Point
        params.setPreviewSize(previewSize.x, previewSize.y)
        var bestFpsRange: IntArray? = null
        var minDist = Int.MAX_VALUE
        for (range in camera.parameters.supportedPreviewFpsRange) {
            // Fps ranges are scaled by 1000, so the target is 60 fps. For example, [15000,30000]
            // scores 75000 and [30000,30000] scores 60000, so the latter wins. Ties keep the
            // earlier range.
            val dist = Math.abs(60000 - range[0]) + Math.abs(60000 - range[1])
            if (dist < minDist) {
                bestFpsRange = range
                minDist = dist
            }
        }
        if (bestFpsRange != null) {
            params.setPreviewFpsRange(bestFpsRange[0], bestFpsRange[1])
        }

        var displayOrientation = 0
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(0, info)
        val windowManager = (primary as Context).getSystemService("window") as WindowManager?
        if (windowManager != null) {
            // Rotation codes 1 to 3 are the Surface 90, 180 and 270 degree rotations.
            val degrees = when (windowManager.defaultDisplay.rotation) {
                1 -> 90
                2 -> 180
                3 -> 270
                else -> 0
            }
            // Front-facing cameras are mirrored. For example, a front camera at 270 with no
            // rotation gives 90, and a back camera at 90 with rotation 90 gives 0.
            displayOrientation =
                if (info.facing == 1) (360 - (info.orientation + degrees) % 360) % 360 else (info.orientation - degrees + 360) % 360
        }
        camera.setDisplayOrientation(displayOrientation)
        // None of the parameter changes take effect until they are written back here.
        camera.parameters = params
    }
}
