/*
 * Shows an about screen with the app logo, a version line, a lead paragraph and two tappable rows
 * that open the terms of service and the privacy policy in an external app. onCreate builds a
 * Scaffold whose top bar holds the app name and a back arrow, and whose body is InfoView laid out
 * inside the padding the Scaffold supplies. Each tappable row calls a private method that fires an
 * ACTION_VIEW intent for a fixed web address. The back arrow finishes the activity. No state is
 * kept, so the screen is rebuilt only from resources.
 */
package jp.velberia.kmsplus.security_monster.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ikingsoftjp.mguard.R
import unnamed.LinkText
import unnamed.ScreenBackground
import unnamed.TextPrimary
import unnamed.TopBarBackground

class MonsterAppInfoActivity : ComponentActivity() {

    /**
     * Lays its children out top to bottom, each centred horizontally, over the full screen
     * background; the padding passed in keeps the first child below the top bar.
     */
    @Suppress("unused")
    @Composable
    private fun InfoView(paddingValues: PaddingValues) = Column(
        Modifier.padding(paddingValues).fillMaxSize().background(ScreenBackground),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //アイコン
        Image(
            painter = painterResource(id = R.drawable.c_logo_3),
            contentDescription = null,
            modifier = Modifier.padding(vertical = 32.dp))
        //バージョン情報
        Text(
            text = stringResource(R.string.monster_info_version, "4.0.4.70.0133aa3", "4000470"),
            modifier = Modifier.padding(bottom = 24.dp),
            color = TextPrimary,
            fontSize = 16.sp)
        //リード文
        Text(
            text = stringResource(id = R.string.monster_info_detail),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = TextPrimary,
            fontSize = 16.sp)

        //利用規約
        Row(
            Modifier.padding(vertical = 8.dp).fillMaxWidth().clickable { openTermsOfService() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both link rows use this same drawable, so they look alike and differ only in their
            // text resources.
            Image(
                painter = painterResource(id = R.drawable.monster_policy_2),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 8.dp))
            Text(
                text = stringResource(id = R.string.monster_policy_2),
                color = LinkText,
                fontSize = 14.sp)
        }
        //プライバシーポリシ
        Row(
            Modifier.fillMaxWidth().clickable { openPrivacyPolicy() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This is the same icon as the terms row; only the string resource below tells the two
            // rows apart.
            Image(
                painter = painterResource(id = R.drawable.monster_policy_2),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 8.dp))
            Text(
                text = stringResource(id = R.string.monster_policy_3),
                color = LinkText,
                fontSize = 14.sp)
        }
    }

    /**
     * 利用規約をブラウザで開く
     */
    private fun openTermsOfService() {
        // ACTION_VIEW with an https URI leaves the choice of app to the system, usually a browser;
        // if no app can handle it, startActivity throws ActivityNotFoundException.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://app-vendor.example/kiyaku_app.php")
        )
        // The intent is started from the activity's own context, so no new-task flag is needed and
        // back returns to this screen.
        startActivity(intent)
    }

    /**
     * プライバシーポリシをブラウザで開く
     */
    private fun openPrivacyPolicy(){
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://app-vendor.example/privacy.php")
        )
        // This works like openTermsOfService; only the target page differs.
        startActivity(intent)
    }

    //ActivityEntry
    @OptIn(ExperimentalMaterial3Api::class)
    public override fun onCreate(bundle: Bundle?) {
        // super.onCreate must run before setContent so the ComponentActivity machinery that
        // Compose depends on is in place.
        super.onCreate(bundle)
        setContent{
            // Scaffold measures the top bar and hands its height to the body as innerPadding;
            // dropping it from InfoView would put the logo under the bar.
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(text = stringResource(id = R.string.app_name)) },
                        navigationIcon = {
                            IconButton(onClick = { closeInfoActivity() }) {
                                // The auto-mirrored arrow flips to point right in right-to-left
                                // layouts.
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(containerColor = TopBarBackground)
                    )
                }
            ) { innerPadding ->
                InfoView(innerPadding)
            }
        }
    }
    /**
     * finish closes this activity and returns to the one that launched it, the same result as the
     * system back gesture.
     */
    private fun closeInfoActivity(){
        finish()
    }
}
