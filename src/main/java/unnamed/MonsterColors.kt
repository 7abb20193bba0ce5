package unnamed

import androidx.compose.ui.graphics.Color

// Colours of the Compose ("monster") screens. Several screens name the same colour in their own
// words (a top bar, a row, a page background), so those names share one value.

/** Top bar of every screen. */
val TopBarBackground = Color(0xFFFFFFFF)
val TopBarColor = TopBarBackground
val TitleBarColor = TopBarBackground

/** Page behind the rows and cards. */
val ScreenBackground = Color(0xFFEEEEEE)
val ScreenBackgroundColor = ScreenBackground
val PageBackgroundColor = ScreenBackground

/** Rows and cards on the page. */
val ItemBackground = Color(0xFFFFFFFF)
val ItemBackgroundColor = ItemBackground
val SettingRowColor = ItemBackground
val CardBackgroundColor = ItemBackground

/** Main text. */
val TextPrimary = Color(0xFF212121)
val TextColor = TextPrimary
val ItemTextColor = TextPrimary
val SettingTextColor = TextPrimary
val BookmarkTitleColor = TextPrimary

/** Second line of a row, values shown at the row's end. */
val TextSecondary = Color(0xFF757575)
val SubTextColor = TextSecondary
val BookmarkUrlColor = TextSecondary
val MoreIconColor = TextSecondary

/** Rows that cannot be used in the current mode. */
val DisabledTextColor = Color(0xFFBDBDBD)

val DividerColor = Color(0xFFE0E0E0)

/** Error and warning text. */
val TextError = Color(0xFFD32F2F)
val WarningTextColor = TextError

/** Links, the serial number and the main screen's tiles. */
val LinkText = Color(0xFF1E88E5)
val SerialTextColor = LinkText
val AccentColor = LinkText

/** Scan results: safe, attention and danger. */
val SafeColor = Color(0xFF43A047)
val AttentionColor = Color(0xFFFB8C00)
val DangerColor = Color(0xFFE53935)
