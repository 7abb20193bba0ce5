package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/**
 * Picks a whole number within range with a minus and a plus button around the current value.
 * The buttons stop at the ends of the range.
 */
@Composable
fun NumberPicker(modifier: Modifier, value: Int, onValueChange: (Int) -> Unit, range: IntRange) {
    Row(modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = { onValueChange(value - 1) }, enabled = value > range.first) {
            Text("-", fontSize = 20.sp)
        }
        Text(value.toString(), color = TextPrimary, fontSize = 20.sp)
        TextButton(onClick = { onValueChange(value + 1) }, enabled = value < range.last) {
            Text("+", fontSize = 20.sp)
        }
    }
}
