/*
 * Shows a settings screen built with Jetpack Compose: a top bar holding only a back arrow, and
 * three tappable rows that each start another activity. onCreate sets the content once, and the
 * composables nest as theme, scaffold, top bar and a column of rows. The scaffold's inner padding
 * is passed down so the rows start below the bar. Tapping the arrow finishes the activity, and
 * each row starts its target activity on top of this one.
 */
package jp.velberia.kmsplus.security_monster.setting

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import jp.velberia.kmsplus.security_monster.virus.ReportActivity
import unnamed.AppTheme
import unnamed.ScreenBackgroundColor
import unnamed.SettingRowColor
import unnamed.SettingTextColor
import unnamed.TopBarColor

class SettingActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            onCreateContent()
        }
    }

    @Composable
    private fun onCreateContent() {
        AppTheme(false) {
            buildScaffold()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun buildScaffold() {
        Scaffold(
            topBar = {
                buildTopBar()
            }
        ) {
            invokeSettingViewContent(it)
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun buildTopBar() {
        // The empty title lambda leaves the bar blank apart from the navigation icon, drawn on
        // TopBarColor.
        TopAppBar(
            title = {
            },
            navigationIcon = {
                buildBackNavigation()
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = TopBarColor)
        )
    }

    @Composable
    private fun buildBackNavigation() {
        // Closing with finish() returns to the previous activity in the back stack.
        IconButton(
            onClick = {
                closeSettings()
            }
        ) {
            // A null contentDescription marks the arrow as decorative to accessibility services,
            // so the button has no spoken label.
            Icon(
                painter = painterResource(id = R.drawable.monster_arrow),
                contentDescription = null
            )
        }
    }

    private fun closeSettings() {
        finish()
    }

    @Composable
    private fun invokeSettingViewContent(paddingValues: PaddingValues) {
        SettingView(paddingValues)
    }

    @Composable
    private fun SettingView(
        paddingValues: PaddingValues
    ) {
        // Padding comes first, so the column and its ScreenBackgroundColor start inside the area
        // the scaffold leaves free below the top bar.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(ScreenBackgroundColor)
        ) {
            // The order of these calls is the on-screen order: anti setting, fishing setting, then
            // the log report.
            SettingRow(
                textRes = R.string.monster_setting_1,
                onClick = {
                    openAntiSetting()
                }
            )

            SettingRow(
                textRes = R.string.monster_setting_2,
                onClick = {
                    openFishingSetting()
                }
            )

            SettingRow(
                textRes = R.string.app_log_title,
                onClick = {
                    openReport()
                }
            )
        }
    }

    @Composable
    private fun SettingRow(@StringRes textRes: Int, onClick: () -> Unit) {
        // Padding precedes background, so the 16dp gap above each row shows the screen colour
        // instead of SettingRowColor. Clickable comes last, so only the coloured area reacts to
        // taps.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .background(SettingRowColor)
                .clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = textRes),
                modifier = Modifier.padding(16.dp),
                color = SettingTextColor,
                fontSize = 16.sp
            )

            // The weighted spacer takes all the leftover width, pushing the arrow image to the
            // row's end.
            Spacer(modifier = Modifier.weight(1f))

            Image(
                painter = painterResource(id = R.drawable.monster_arrow),
                contentDescription = null,
                modifier = Modifier.padding(8.dp)
            )
        }
    }

    /**
     * Each open function starts a new activity with an explicit intent and keeps this screen in
     * the back stack, so pressing back returns here.
     */
    private fun openAntiSetting() {
        startActivity(Intent(this, AntiSettingActivity::class.java))
    }

    private fun openFishingSetting() {
        startActivity(Intent(this, FishingSettingActivity::class.java))
    }

    private fun openReport() {
        startActivity(Intent(this, ReportActivity::class.java))
    }
}
