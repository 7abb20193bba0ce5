package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ikingsoftjp.mguard.R

// Dialogs shared by the Compose ("monster") screens.

/**
 * Spinner shown while a screen loads or saves. It cannot be dismissed by the user; it goes away
 * when the caller's flag turns false.
 */
@Composable
fun WaitDialog(show: Boolean) {
    if (!show) return
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        Box(
            modifier = Modifier.background(ItemBackground, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(Modifier.padding(8.dp))
        }
    }
}

/**
 * Message with a title and a single OK button; OK and a tap outside both call onDismiss.
 */
@Composable
fun ComposeAlertDialog(show: Boolean, title: String, text: String, onDismiss: () -> Unit) {
    if (!show) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) }
        },
        title = { Text(title) },
        text = { Text(text) },
    )
}

/**
 * Question with OK and Cancel. OK calls onConfirm; Cancel and a tap outside call onDismiss. The
 * caller decides when it is shown.
 */
@Composable
fun ComposeAlertDialog(message: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
        text = { Text(message) },
    )
}

/**
 * Asks for the "display over other apps" permission. OK opens the system screen for this package
 * with startActivityForResult(requestCode), so the activity can check the permission again in
 * onActivityResult. Both buttons call onDismiss first.
 */
@Composable
fun OverlayAuthDialog(activity: Activity, message: String, requestCode: Int, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.fromParts("package", activity.packageName, null),
                )
                activity.startActivityForResult(intent, requestCode)
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
        title = {
            Text(
                stringResource(R.string.splash_auth_title),
                color = AccentColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        },
        text = { Text(message) },
    )
}

/**
 * Message with a single OK button and no title; OK and a tap outside both call onDismiss.
 */
@Composable
fun MessageDialog(show: Boolean, message: String, onDismiss: () -> Unit) {
    if (!show) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) }
        },
        text = { Text(message) },
    )
}
