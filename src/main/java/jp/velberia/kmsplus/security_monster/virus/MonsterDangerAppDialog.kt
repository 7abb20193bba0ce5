/*
 * Shows an activity whose only content is a Compose alert dialog warning about one installed
 * package, named by the "packageName" intent extra, and offers to start the system uninstall flow
 * for it. onCreate resolves the package's ApplicationInfo once, then setContent draws DangerDialog
 * only while mShowDialog is true and both the name and the info were found. The confirm and cancel
 * buttons and onStop all clear mShowDialog and finish the activity. Dismissing from outside only
 * hides the dialog.
 */
package jp.velberia.kmsplus.security_monster.virus

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import com.ikingsoftjp.mguard.R
import unnamed.AppTheme

class MonsterDangerAppDialog() : ComponentActivity() {
    /**
     * Backed by Compose state, so setting it to false recomposes the setContent block and removes
     * the dialog.
     */
    private var mShowDialog: Boolean by mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContent, because the window feature can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Null when the launching intent carries no such extra.
        val pkgName = intent.getStringExtra("packageName")
        val info = try {
            // An unknown or uninstalled package throws NameNotFoundException, which becomes null
            // so that no dialog is drawn.
            packageManager.getApplicationInfo(pkgName ?: "", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        setContent {
            AppTheme(false) {
                if (mShowDialog) {
                    // If either value is missing, the activity shows nothing and stays open until
                    // onStop finishes it.
                    if (pkgName != null && info != null) {
                        DangerDialog(
                            pkgName = pkgName, info = info
                        )
                    }
                }
            }
        }
    }

    /**
     * Leaving the foreground, for example when the uninstall screen opens or the user switches
     * away, hides the dialog and ends the activity, so it does not reappear on return.
     */
    override fun onStop() {
        super.onStop()
        mShowDialog = false
        finish()
    }

    @Composable
    private fun DangerDialog(
        pkgName: String, info: ApplicationInfo
    ) {
        AlertDialog(
            // dismissing from outside only hides the dialog
            onDismissRequest = {
                mShowDialog = false
            },
            // confirm button starts the uninstall of the package
            confirmButton = {
                TextButton(onClick = {
                    val uri = Uri.fromParts("package", pkgName, null)
                    val intent = Intent(Intent.ACTION_DELETE, uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    mShowDialog = false
                    finish()
                }) {
                    // The click builds a "package:" URI for pkgName and sends ACTION_DELETE, which
                    // asks the system to confirm removal. This activity finishes right away and
                    // never learns whether the app was actually removed.
                    Text("卸载应用")
                }
            },
            // dismiss button
            dismissButton = {
                TextButton(onClick = {
                    mShowDialog = false
                    finish()
                }) {
                    // Closes the warning without touching the package.
                    Text("取消")
                }
            },
            // title
            title = { Text("警告") },
            // main content
            text = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // detailed description
                    Text(
                        stringResource(R.string.monster_danger_dialog),
                        color = Color.Unspecified,
                        fontSize = 12.sp
                    )
                    // icon, label and warning of the dangerous app
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon is fetched and converted to a bitmap again on every
                        // recomposition of this row.
                        val applicationIcon: Drawable = packageManager.getApplicationIcon(info)
                        val bitmap: Bitmap = applicationIcon.toBitmap()
                        // A 64dp box with 8dp padding on each side leaves about 48dp for the icon
                        // itself.
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.size(64.dp).padding(8.dp)
                        )
                        // weight(1f) gives the label all remaining width, which keeps the danger
                        // tag pinned to the row's end even with long names.
                        Text(
                            packageManager.getApplicationLabel(info).toString(),
                            modifier = Modifier.weight(1f).padding(vertical = 8.dp),
                            color = Color.Blue,
                            fontSize = 14.sp
                        )
                        // The red warning text comes from resources, unlike the hard-coded button
                        // and title strings.
                        Text(
                            stringResource(R.string.app_danger),
                            modifier = Modifier.padding(horizontal = 8.dp),
                            color = Color.Red,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        )
    }
}
