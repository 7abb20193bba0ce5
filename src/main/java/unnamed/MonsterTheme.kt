package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Material 3 theme of the Compose ("monster") screens. The screens pass false for darkTheme, so
 * they always use the light scheme; their bars and rows take the colours of MonsterColors.kt.
 */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    val colorScheme = if (darkTheme) {
        darkColorScheme(primary = AccentColor, secondary = SafeColor, error = DangerColor)
    } else {
        lightColorScheme(
            primary = AccentColor,
            secondary = SafeColor,
            error = DangerColor,
            background = ScreenBackground,
            surface = ItemBackground,
            onSurface = TextPrimary,
        )
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
