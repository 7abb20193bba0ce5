package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer

/**
 * Takes a picture of the composable marked with screenCapturable, e.g. the serial card that
 * MonsterSerialActivity saves as a screenshot.
 */
class ScreenCaptureController(val graphicsLayer: GraphicsLayer) {
    /** The marked content as last drawn. */
    suspend fun capture(): ImageBitmap = graphicsLayer.toImageBitmap()
}

/**
 * Records what the content draws into the controller's layer, then draws the layer, so the
 * content still shows and can be captured.
 */
fun screenCapturable(controller: ScreenCaptureController): Modifier =
    Modifier.drawWithContent {
        controller.graphicsLayer.record { this@drawWithContent.drawContent() }
        drawLayer(controller.graphicsLayer)
    }
