/*
 * Lets the user type a serial code, asks OnlineAuthHelper for a result code on a pool thread, and
 * opens the main screen when that code is 1. Two Compose-observed fields are shared between the UI
 * and the background handler. onlineAuth raises mShowProgress and queues the work.
 * handleAuthResult writes mError and clears the spinner. AuthView then recomposes to show an
 * inline message, a limit dialog or nothing. The screen also closes itself whenever onStart finds
 * an authorised state already stored in PhoneSafePrefs.
 */
package jp.velberia.kmsplus.security_monster.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import jp.velberia.kmsplus.security_monster.main.MonsterMainActivity
import unnamed.ActionRunnable
import unnamed.AppTheme
import unnamed.LinkText
import unnamed.OnlineAuthHelper
import unnamed.PhoneSafePrefs
import unnamed.TextError
import unnamed.TextPrimary
import unnamed.ToastUtils
import unnamed.TopBarBackground

class MonsterAuthActivity : ComponentActivity() {
    // 1 表示认证成功, 2 表示激活码已达使用上限
    private var mError by mutableStateOf(1)
    /**
     * Drives the spinner. onlineAuth sets it true before queueing the work, and handleAuthResult
     * sets it false once any result code has been stored.
     */
    private var mShowProgress by mutableStateOf(false)

    @Composable
    private fun AuthView(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier.padding(paddingValues).fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Held with remember, so the typed text survives recompositions caused by mError or
            // mShowProgress changing, but not recreation of the activity.
            var activationCode by remember { mutableStateOf("") }

            Text(
                stringResource(R.string.serial_code),
                modifier = Modifier.padding(vertical = 32.dp),
                color = TextPrimary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
            )
            // Any code other than 1, including 2, turns the field red and swaps its label for the
            // generic serial error text.
            TextField(
                value = activationCode,
                onValueChange = { activationCode = it },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                label = {
                    Text(stringResource(if (mError != 1) R.string.serial_error else R.string.online_auth_tip))
                },
                isError = mError != 1,
                singleLine = true,
            )

            // Code 2 is left out because the limit dialog below reports it. Every other failing
            // code adds a line of detail under the field.
            if (mError != 1
                && mError != 2
            ) {
                Text(
                    stringResource(getErrorStringId()),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    color = TextError,
                    fontSize = 12.sp,
                )
            }

            // Passes the text exactly as typed; the emptiness check happens in onlineAuth.
            Button(
                onClick = { onlineAuth(activationCode) },
                modifier = Modifier.fillMaxWidth().padding(24.dp),
            ) { Text(stringResource(R.string.register)) }

            Text(
                stringResource(R.string.serial_buy_detail),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = TextPrimary,
                fontSize = 16.sp,
            )

            OutlinedButton(
                onClick = { gotoBuyPage() },
                modifier = Modifier.fillMaxWidth().padding(24.dp),
            ) { Text(stringResource(R.string.buy)) }

            if (mShowProgress) {
                CircularProgressIndicator()
            }

            if (mError == 2) {
                // Styles and tags the same range, from length minus 4 up to length minus 1
                // exclusive: the three characters before the last one. For a 20-character message
                // that is indices 16 to 18, so the message must be at least four characters long.
                val limitText = buildAnnotatedString {
                    val message = stringResource(R.string.verify_active_code_upper_limit_new)
                    append(message)
                    // 文末的链接文字
                    addStyle(
                        SpanStyle(color = LinkText, textDecoration = TextDecoration.Underline),
                        message.length - 4,
                        message.length - 1,
                    )
                    addStringAnnotation(
                        "URL",
                        "https://store.example/regist_career_select.php?med_id=cyber&=",
                        message.length - 4,
                        message.length - 1,
                    )
                }
                // Dismissing and pressing OK both reset mError to 1. This hides the dialog and
                // also clears the field's error state on the next recomposition.
                AlertDialog(
                    onDismissRequest = { mError = 1 },
                    confirmButton = {
                        TextButton(onClick = { mError = 1 }) { Text(stringResource(android.R.string.ok)) }
                    },
                    text = {
                        ClickableText(limitText, onClick = { offset ->
                            limitText.getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
                                // Only a tap whose character offset lies inside the annotated
                                // range finds a URL annotation; taps elsewhere in the text do
                                // nothing.
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.item)))
                            }
                        })
                    },
                )
            }
        }
    }

    @StringRes
    private fun getErrorStringId(): Int = when (mError) {
        3 -> R.string.verify_active_code_no_exist
        4 -> R.string.verify_active_code_wrong_version
        5 -> R.string.verify_active_code_wrong_expired

        6,
        7 -> R.string.verify_active_code_not_valid

        8 -> R.string.verify_active_code_tip

        else -> R.string.verify_active_code_network_error
    }

    /**
     * 打开购买页面
     */
    private fun gotoBuyPage() {
        // Opens the same store address that the limit dialog's link uses, in whichever app handles
        // ACTION_VIEW for it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/regist_career_select.php?med_id=cyber&="))
        startActivity(intent)
    }

    /**
     * 在线认证
     */
    private fun onlineAuth(serialCode: String) {
        // TextUtils.isEmpty rejects only the empty string, so a code made of spaces is still sent
        // on.
        if (TextUtils.isEmpty(serialCode)) {
            ToastUtils.show(this, R.string.please_input_correct_auth_code)
            return
        }

        // Raised before queueing so the spinner is visible while the work runs; within this class
        // only handleAuthResult lowers it again.
        mShowProgress = true
        // Hands the code to ActionRunnable with action 19 on the shared AppContext pool, so the
        // work runs on a pool thread rather than the UI thread.
        AppContext.getInstance().threadPool.execute(ActionRunnable(19, this, serialCode))
    }

    /**
     * 跳转到主页面
     */
    private fun startMainActivity() {
        val intent = Intent(this, MonsterMainActivity::class.java)
        // If MonsterMainActivity is already in the task, the activities above it are cleared and
        // that instance comes to the front.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        // Finishing here keeps Back on the main screen from returning to this form.
        finish()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme(false) {
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = { Text(stringResource(R.string.app_name)) },
                            navigationIcon = {
                                IconButton(onClick = { finish() }) {
                                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(containerColor = TopBarBackground),
                        )
                    },
                ) { innerPadding ->
                    AuthView(innerPadding)
                }
            }
        }
    }

    /**
     * Runs each time the screen becomes visible, so coming back after authorisation was stored
     * closes it at once.
     */
    public override fun onStart() {
        super.onStart()

        // 进入时判断是否已经授权
        if (PhoneSafePrefs.getInstance(this@MonsterAuthActivity).isAuthCodeState) {
            // 如果已经授权则关闭本页面
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun goToMainActivity(activity: MonsterAuthActivity) {
            activity.startMainActivity()
        }

        /**
         * Body of onlineAuth on the pool thread (ActionRunnable 19): asks the licence server about
         * the serial and opens the main screen only when it is accepted.
         */
        @JvmStatic
        fun handleAuthResult(activity: MonsterAuthActivity, serialCode: String) {
            // The code is written to mError first, so the recomposed screen reflects it.
            activity.mError = OnlineAuthHelper.getAuthResult(activity, serialCode)
            // The serial, the success flag and the raw code are saved whatever the outcome,
            // failures included.
            OnlineAuthHelper.saveAuthState(activity, serialCode, activity.mError == 1, activity.mError)
            activity.mShowProgress = false
            // Only code 1 navigates. It posts to the UI thread because this method runs off it; on
            // any other code the user stays here and sees the matching message or dialog.
            if (activity.mError == 1) {
                activity.runOnUiThread {
                    activity.startMainActivity()
                }
            }
        }
    }
}
