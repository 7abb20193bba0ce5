/*
 * Shows the stored serial code on a Compose screen and offers three actions on it: mailing it,
 * saving a captured image of the serial card to the shared pictures collection, and resetting it
 * on the server. Dialog visibility and the busy flag are Compose mutable-state fields, so setting
 * them from a click handler or a worker task re-renders the dialogs declared in onCreate.
 * Screenshot saving runs MainView's capture, then saveScreenshot, which may detour through a
 * storage permission request and resume in onRequestPermissionsResult. Resetting goes through
 * showResetDialog, confirmReset and resetSerial on the shared thread pool, then logout and a
 * success dialog whose dismissal finishes the activity with RESULT_RESET.
 */
package jp.velberia.kmsplus.security_monster.auth

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import java.io.File
import java.io.IOException
import jp.velberia.kmsplus.vpn.BlockService
import kotlinx.coroutines.launch
import unnamed.AppTheme
import unnamed.BlockState
import unnamed.CardBackgroundColor
import unnamed.ComposeAlertDialog
import unnamed.MessageDialog
import unnamed.PhoneSafePrefs
import unnamed.ScreenBackgroundColor
import unnamed.ScreenCaptureController
import unnamed.SerialTextColor
import unnamed.ServerApi
import unnamed.StringUtils
import unnamed.TextColor
import unnamed.TopBarColor
import unnamed.WaitDialog
import unnamed.WarningTextColor
import unnamed.screenCapturable

/**
 * シリアルNo表示画面（Compose版）
 */
class MonsterSerialActivity : ComponentActivity() {

    /**
     * Busy flag shared by screenshot saving and serial reset; while it is true the WaitDialog is
     * shown, saveScreenshot ignores new requests, and onDestroy leaves mBitmap alone.
     */
    private var mIsSaving by mutableStateOf(false)
    @JvmField
    var mBitmap: Bitmap? = null
    private var mView: View? = null
    /**
     * Holds the target file only on devices below Android Q, between the insert and the
     * media-scanner broadcast; it is cleared after the broadcast or on a write failure.
     */
    private var mScreenshotFile: File? = null

    /**
     * Each of these flags drives one dialog in onCreate (saved hint, reset confirmation,
     * permission rationale, reset success, reset failure), and each dialog's dismiss path sets its
     * own flag back to false.
     */
    private var mShowDialog by mutableStateOf(false)
    private var mStartResetDialog by mutableStateOf(false)
    private var mShowPermission by mutableStateOf(false)
    private var mResetOk by mutableStateOf(false)
    private var mResetError by mutableStateOf(false)

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme(false) {
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = { Text(stringResource(R.string.serial_number)) },
                            navigationIcon = {
                                IconButton(onClick = { finishActivity() }) {
                                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(containerColor = TopBarColor)
                        )
                    }
                ) { padding ->
                    MainView(padding)
                }
                // WaitDialog and MessageDialog take their visibility flag as an argument instead
                // of being wrapped in an if, so they are always part of the composition.
                WaitDialog(mIsSaving)
                MessageDialog(mShowDialog, stringResource(R.string.serial_screenshot_hint)) { hideScreenshotDialog() }
                // Composed only while the flag is set; hideResetDialog and confirmReset are passed
                // as its two callbacks.
                if (mStartResetDialog) {
                    ComposeAlertDialog(
                        stringResource(R.string.serial_reset_title),
                        { hideResetDialog() },
                        { confirmReset() }
                    )
                }
                // Set when saveScreenshot finds that the storage permission was denied and a
                // rationale should be shown; the second callback sends the user to this app's
                // system settings.
                if (mShowPermission) {
                    ComposeAlertDialog(
                        stringResource(R.string.serial_permission_hint),
                        { hidePermissionDialog() },
                        { openAppSettings() }
                    )
                }
                // Dismissing the success dialog finishes the screen, while the error dialog only
                // hides itself and leaves the user here with the serial unchanged locally.
                MessageDialog(mResetOk, stringResource(R.string.serial_reset_ok)) { finishReset() }
                MessageDialog(mResetError, stringResource(R.string.serial_reset_error)) { hideResetError() }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the pixels of the last captured bitmap once no save is using it.
        if (!mIsSaving) {
            mBitmap?.recycle()
        }
    }

    // パーミッション取得後処理
    override fun onRequestPermissionsResult(requestCode: Int, permissions : Array<out String>, grantResults: IntArray, deviceId: Int) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        // Only the first result is checked because the request in saveScreenshot asks for exactly
        // one permission; on grant the save is retried with the bitmap captured before the
        // request, on denial nothing happens.
        if (requestCode == REQ_SCREENSHOT && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveScreenshot()
        }
    }

    /**
     * #serial
     * ! serial is clear.
     */
    private fun resetSerial() {
        // Set before the worker starts so the WaitDialog appears at once; the worker clears it
        // before acting on the result.
        mIsSaving = true
        AppContext.getInstance().threadPool.execute {
            // The device key combines the Android ID with a deviceId kept in the deviceInfo
            // preferences, each replaced with an empty string when null or empty, so combine never
            // receives null.
            val androidId = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID)
            val deviceId = getSharedPreferences("deviceInfo", MODE_PRIVATE).getString("deviceId", "")
            Log.d(TAG, "phone device id:$deviceId")
            val deviceKey = StringUtils.combine(
                if (TextUtils.isEmpty(androidId)) "" else androidId,
                if (!TextUtils.isEmpty(deviceId)) deviceId else ""
            )
            val serverApi = ServerApi.getInstance()
            val serial = PhoneSafePrefs.getInstance(this).authCode
            // The stored auth code is sent trimmed, so whitespace around the saved value does not
            // reach the server.
            val result = serverApi.resetSerialCode(deviceKey, serial.trim())
            mIsSaving = false
            // 1: the server accepted the reset
            if (result == 1) {
                // logout runs on the worker thread before the UI is told of success, so the stored
                // auth state is already cleared when the success dialog appears.
                logout()
                runOnUiThread { onResetSerialSuccess() }
                return@execute
            }
            Log.e(TAG, "#resetSerialCode failed")
            // Any result other than 1 shows the error dialog; logout is not called, so the local
            // serial stays as it was.
            mResetError = true
        }
    }

    /**
     * Clears local authorization: empties the stored auth code, zeroes the online auth time,
     * stores a failed auth result, overwrites today_is_ok and clears KMS_hasAuthed. The
     * PreferencesFile edits use apply, so they are written asynchronously.
     */
    private fun logout() {
        PhoneSafePrefs.getInstance(this).putStringPref("auth_code", "")
        PhoneSafePrefs.getInstance(this).putLongPref(0L, "online_auth_time")
        PhoneSafePrefs.getInstance(this).saveAuthResult(0, false)
        getSharedPreferences("PreferencesFile", MODE_PRIVATE).edit()
            .putString("today_is_ok", "1970-01-01")
            .putBoolean("KMS_hasAuthed", false)
            .apply()
    }

    /**
     * スクショ保存
     */
    fun saveScreenshot() {
        // Below Android Q, writing to the public Pictures directory needs WRITE_EXTERNAL_STORAGE;
        // from Q on, the MediaStore insert with a relative path needs no permission, so the check
        // is skipped. If the user denied before, the rationale dialog is shown instead of asking
        // again; either way this call returns, and saving resumes only from
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                mShowPermission = true
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQ_SCREENSHOT
                )
            }
            return
        }
        // 保存中の場合何もしない
        if (mIsSaving || mBitmap == null) {
            // A null bitmap means nothing has been captured yet, so there is nothing to write.
            return
        }
        mIsSaving = true
        AppContext.getInstance().threadPool.execute {
            // The millisecond timestamp keeps names distinct between saves, giving names of the
            // form serial_screenshot_<millis>.jpg.
            val fileName = "serial_screenshot_" + System.currentTimeMillis() + ".jpg"
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
            // On Q and later the entry is placed through RELATIVE_PATH under Pictures; earlier
            // versions need an absolute DATA path in the public Pictures directory, which is also
            // kept for the scanner broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/")
            } else {
                val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val file = File(picturesDir, fileName)
                mScreenshotFile = file
                values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            }
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            try {
                // Quality 100 is the highest JPEG quality, and use closes the stream even if
                // compress throws.
                contentResolver.openOutputStream(uri!!)?.use { stream ->
                    mBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                }
            } catch (e: IOException) {
                // A write failure is logged, the unfinished media entry is removed, and the
                // saved-hint dialog is not shown.
                e.printStackTrace()
                uri?.let { contentResolver.delete(it, null, null) }
                mScreenshotFile = null
                mIsSaving = false
                return@execute
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://$mScreenshotFile")
                    )
                )
                mScreenshotFile = null
            }
            mIsSaving = false
            // The hint dialog appears only after the stream was written without an IOException.
            mShowDialog = true
        }
    }

    /**
     * #mail send
     */
    private fun sendMail() {
        // The SEND intent carries a subject and a body with the serial and app name, and its
        // selector limits matching apps to those handling a mailto: SENDTO, so mail apps are
        // offered instead of every share target.
        var chooseIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_SUBJECT,  getString(R.string.serial_mail_title,
                getString(R.string.app_name)))
            putExtra(Intent.EXTRA_TEXT,
                getString(R.string.serial_mail_mail_detail, PhoneSafePrefs.getInstance(this@MonsterSerialActivity).authCode, getString(R.string.app_name))
            )
            selector = Intent(Intent.ACTION_SENDTO, "mailto:".toUri())
        }
        // A null resolve result means no app matched the intent with its selector, so a chooser is
        // started instead; if starting still fails, the exception is only printed.
        if (chooseIntent.resolveActivity(packageManager) == null) {
            chooseIntent = Intent.createChooser(
                chooseIntent,
                getString(R.string.serial_mail_title, getString(R.string.app_name))
            )
        }
        try {
            startActivity(chooseIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "MonsterSerialActivity"
        /**
         * Request code that ties the permission request in saveScreenshot to its result in
         * onRequestPermissionsResult.
         */
        private const val REQ_SCREENSHOT: Int = 1000

        /**
         * Result code set by finishReset so the calling screen can tell that the serial was reset.
         */
        const val RESULT_RESET = 999
    }

    /**
     * Builds the scrollable card with the serial and its actions. The graphics layer is remembered
     * across recompositions, and the capture controller is recreated only when that layer changes;
     * the coroutine scope lets the click handler run capture and then the save in order.
     */
    @Composable
    private fun MainView(padding: PaddingValues) {
        val graphicsLayer = rememberGraphicsLayer()
        val captureController = remember(graphicsLayer) { ScreenCaptureController(graphicsLayer) }
        val scope = rememberCoroutineScope()
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(ScreenBackgroundColor)
        ) {
            Text(
                text = stringResource(R.string.serial_confirm_title),
                modifier = Modifier.padding(8.dp),
                color = TextColor,
                fontSize = 20.sp
            )
            Text(
                text = stringResource(R.string.monster_serial_reset_detail),
                modifier = Modifier.padding(horizontal = 8.dp)
            )
            // The captured area is what gets saved as the screenshot
            Column(
                modifier = screenCapturable(captureController)
                    .padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 0.dp)
                    .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
                    .fillMaxSize()
                    .background(CardBackgroundColor)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                mView = LocalView.current
                Text(
                    text = stringResource(R.string.serial_confirm_step_1),
                    modifier = Modifier.padding(vertical = 16.dp),
                    color = TextColor,
                    fontSize = 16.sp
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.serial_number),
                        color = TextColor,
                        fontSize = 12.sp
                    )
                    // SelectionContainer lets the user select and copy the serial text.
                    SelectionContainer {
                        drawSerialText(this@MonsterSerialActivity)
                    }
                }
                Button(
                    onClick = { sendMailClick() },
                    modifier = Modifier.padding(16.dp).fillMaxWidth()
                ) {
                    Text(stringResource(R.string.serial_send_mail))
                }
                Button(
                    onClick = {
                        scope.launch {
                            // The capture is stored before saveScreenshot runs, so a permission
                            // request started there can reuse the same bitmap once it is granted.
                            mBitmap = captureController.capture().asAndroidBitmap()
                            saveScreenshot()
                        }
                    },
                    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth()
                ) {
                    Text(stringResource(R.string.serial_save_screenshot))
                }
                Image(
                    painter = painterResource(R.drawable.monster_arrow_2),
                    contentDescription = null,
                    modifier = Modifier.padding(16.dp)
                )
                Text(
                    text = stringResource(R.string.serial_confirm_step_2),
                    color = TextColor,
                    fontSize = 16.sp
                )
                // Only opens the confirmation dialog; the reset itself waits for confirmReset.
                OutlinedButton(
                    onClick = { showResetDialog() },
                    modifier = Modifier.padding(16.dp).fillMaxWidth()
                ) {
                    Text(stringResource(R.string.serial_reset))
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(R.drawable.monster_warning),
                        contentDescription = null,
                        modifier = Modifier.padding(8.dp)
                    )
                    Text(
                        text = stringResource(R.string.serial_confirm_bottom_1),
                        modifier = Modifier.padding(vertical = 8.dp),
                        color = WarningTextColor,
                        fontSize = 16.sp
                    )
                    Text(
                        text = stringResource(R.string.serial_confirm_bottom_2),
                        modifier = Modifier.padding(horizontal = 8.dp),
                        color = WarningTextColor,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }

    private fun sendMailClick() {
        sendMail()
    }

    private fun hideResetDialog() {
        mStartResetDialog = false
    }

    /**
     * Reads the auth code from PhoneSafePrefs each time it composes and shows it in bold beside
     * the label.
     */
    @Composable
    private fun drawSerialText(activity: MonsterSerialActivity) {
        Text(
            text = PhoneSafePrefs.getInstance(activity).authCode,
            modifier = Modifier.padding(start = 16.dp),
            color = SerialTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    private fun hideScreenshotDialog() {
        mShowDialog = false
    }

    private fun hideResetError() {
        mResetError = false
    }

    /**
     * Hides the confirmation before the reset starts, so only the WaitDialog set by resetSerial
     * remains visible.
     */
    private fun confirmReset() {
        hideResetDialog()
        runResetSerial()
    }

    private fun showResetDialog() {
        mStartResetDialog = true
    }

    private fun hidePermissionDialog() {
        mShowPermission = false
    }

    /**
     * Reached from the permission rationale dialog; the package URI opens this app's details page,
     * where the storage permission can be granted by hand, and saving is not resumed afterwards.
     */
    private fun openAppSettings() {
        hidePermissionDialog()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    /**
     * Runs when the success dialog is dismissed: the flag is cleared, RESULT_RESET is set for the
     * caller, a broadcast announces the reset, and the activity closes; setResult comes before
     * finish so that the code is delivered with it.
     */
    private fun finishReset() {
        mResetOk = false
        setResult(RESULT_RESET)
        sendBroadcast(Intent("jp.velberia.kmsplus.serial_reset"))
        finishActivity()
    }

    private fun finishActivity() {
        finish()
    }

    private fun onResetSerialSuccess() {
        // When BlockState reports state 3, BlockService's VPN is stopped before the success dialog
        // is shown; other states skip this step.
        if (BlockState.instance.state == 3) {
            BlockService.stopVpn(this)
        }
        mResetOk = true
    }

    private fun runResetSerial() {
        resetSerial()
    }

}
