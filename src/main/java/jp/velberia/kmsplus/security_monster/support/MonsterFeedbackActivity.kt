/*
 * Shows a feedback screen made only of static content: the app logo, a bold heading and two
 * paragraphs taken from string resources. onCreate sets up the same Scaffold and top bar pattern
 * as the about screen, and the back arrow calls finish. The screen has no state, no input and no
 * tappable items apart from the back arrow.
 */
package jp.velberia.kmsplus.security_monster.support

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.text.font.FontWeight
import com.ikingsoftjp.mguard.R
import unnamed.LinkText
import unnamed.ScreenBackground
import unnamed.TextPrimary
import unnamed.TopBarBackground

class MonsterFeedbackActivity : ComponentActivity() {

    /**
     * Every child is centred horizontally unless its own modifier makes it span the full width, as
     * the last paragraph does.
     */
    @Suppress("unused")
    @Composable
    private fun FeedbackView(paddingValues: PaddingValues) = Column(
        Modifier.padding(paddingValues).fillMaxSize().background(ScreenBackground),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        //アイコン
        Image(
            painter = painterResource(id = R.drawable.c_logo_3),
            contentDescription = null,
            modifier = Modifier.padding(vertical = 32.dp))
        // The heading uses the link colour at 20sp bold, unlike the body text, which uses the
        // primary text colour at 16sp.
        Text(text = stringResource(id = R.string.monster_feedback_1),
            color = LinkText,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold)
        // This paragraph has padding on all four sides but no width modifier, so it takes its
        // wrapped width and stays centred.
        Text(
            text = stringResource(id = R.string.monster_feedback_4),
            modifier = Modifier.padding(16.dp),
            color = TextPrimary,
            fontSize = 16.sp
        )
        // fillMaxWidth comes before padding, so the text box spans the screen and is then inset by
        // 16dp on each side; its lines start at the left edge instead of being centred.
        Text(
            text = stringResource(id = R.string.monster_feedback_5),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            color = TextPrimary,
            fontSize = 16.sp
        )
    }

    /**
     * This closes the activity and returns to whatever screen started it.
     */
    private fun closeFeedbackActivity(){
        finish()
    }

    //ActivityEntry
    @OptIn(ExperimentalMaterial3Api::class)
    public override fun onCreate(bundle : Bundle?) {
        // The base onCreate has to run first so that setContent can attach the Compose tree to a
        // fully set up activity.
        super.onCreate(bundle)
        setContent {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(text = stringResource(id = R.string.app_name)) },
                        navigationIcon = {
                            IconButton(onClick = { closeFeedbackActivity() }) {
                                // The arrow is auto-mirrored and has no content description, so
                                // screen readers announce it with no label.
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(containerColor = TopBarBackground)
                    )
                }
            ) { innerPadding ->
                FeedbackView(innerPadding)
            }
        }
    }
}
