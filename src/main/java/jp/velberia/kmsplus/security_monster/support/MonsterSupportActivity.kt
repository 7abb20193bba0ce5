/*
 * Shows a support screen with a back-arrow top bar and one tappable row that opens
 * MonsterAppInfoActivity. onCreate sets the Compose content, where rootContent builds a Scaffold
 * whose top bar comes from topBarContent and whose body reaches SupportView through
 * supportContent. The back arrow ends the activity with finish, and the row starts the next
 * activity with an explicit Intent. No state is kept between these functions.
 */
package jp.velberia.kmsplus.security_monster.support

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ikingsoftjp.mguard.R
import unnamed.AppTheme

class MonsterSupportActivity: ComponentActivity() {
    @Composable
    private fun SupportView(padding: PaddingValues) {
        // Applying the Scaffold's inner padding first keeps the content below the top bar, and the
        // light gray background shows as a 16dp strip above the white row.
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(Color.LightGray)
        ) {
            // Tappable row that opens the app info screen
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(Color.White)
                    .clickable { openAppInfo() },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the text column take all width the arrow image does not need, so
                // the arrow stays at the row's end edge.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(16.dp)
                ) {
                    // The black 16sp line is the heading and the gray 12sp line under it is the
                    // smaller caption.
                    Text(
                        stringResource(R.string.monster_support_5),
                        color = Color.Black,
                        fontSize = 16.sp
                    )

                    Text(
                        stringResource(R.string.monster_support_6),
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }

                // A null content description marks the arrow as decorative, so accessibility
                // services skip it.
                Image(
                    painterResource(R.drawable.monster_arrow),
                    null,
                    modifier = Modifier
                        .padding(end = 0.dp)
                )
            }
        }
    }

    private fun openAppInfo() {
        // This activity is not finished here, so pressing back in the app info screen returns to
        // this one.
        startActivity(Intent(this, MonsterAppInfoActivity::class.java))
    }

    private fun closeActivity() {
        // finish removes this activity from the back stack and returns to whatever screen launched
        // it.
        finish()
    }

    @Composable
    private fun rootContent() {
        // Scaffold measures the top bar and passes the remaining insets as paddingValues, which
        // must reach SupportView or content would be drawn under the bar.
        Scaffold(
            topBar = { topBarContent() },
            content = { paddingValues ->
                supportContent(paddingValues)
            }
        )
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun topBarContent() {
        // The title lambda is empty, so the bar shows only the navigation icon on a white
        // container.
        TopAppBar(
            title = {},
            navigationIcon = { navigationIconContent() },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
        )
    }

    @Composable
    private fun navigationIconContent() {
        IconButton(onClick = ::closeActivity) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null)
        }
    }

    @Composable
    private fun supportContent(padding: PaddingValues) {
        SupportView(padding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // All composables below are drawn inside AppTheme, which receives false as its only
            // argument.
            AppTheme(false) {
                rootContent()
            }
        }
    }
}
