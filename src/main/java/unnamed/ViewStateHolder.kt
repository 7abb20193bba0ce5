/*
 * Holds the inputs of a text layout plus a boolean state flag that updateParams sets to true
 * whenever it sees a changed input. orientation is computed from focusable, direction and zoom at
 * construction only, and updateParams does not recompute it.
 */
package unnamed

class ViewStateHolder(
    @JvmField
    var density: DirectionMode,
    @JvmField
    var direction: DensityInfo,
    @JvmField
    var zoom: FontResolver,
    @JvmField
    var focusable: TextStyleSpec,
    @JvmField
    var nestedScrollConnection: Any
) {

    /**
     * Starts true, and no shown code sets it to false.
     */
    @JvmField
    val onKeyEvent: ObservableState = StateUtils.stateOf(true)

    // Computed once from the style, density info and font resolver
    @JvmField
    var orientation: Long = MinSizeCalculator.compute(
        focusable,
        direction,
        zoom
    )

    companion object {

        // Parameters left out default to the holder's current values, so updateParams(ws) with no
        // overrides changes nothing and leaves the flag untouched.
        @JvmStatic
        fun updateParams(
            ws: ViewStateHolder,
            density: DirectionMode = ws.density,
            direction: DensityInfo = ws.direction,
            gestureFilter: TextStyleSpec = ws.focusable
        ) {
            val scrollableContainer = ws.onKeyEvent
            val topAppBarLayout = ws.nestedScrollConnection
            val offsetMapping = ws.zoom
            var nestedScrollSpringback = true
            // density is compared by reference, while direction and gestureFilter are compared
            // with equals.
            if (density === ws.density) {
                if (direction == ws.direction) {
                    if (offsetMapping == ws.zoom) {
                        if (gestureFilter == ws.focusable) {
                            nestedScrollSpringback = false
                        }
                    }
                }
            }

            // Writes the values back and raises the flag, but orientation keeps its constructed
            // value.
            if (nestedScrollSpringback) {
                ws.density = density
                ws.direction = direction
                ws.zoom = offsetMapping
                ws.focusable = gestureFilter
                scrollableContainer.setValue(true)
            } else if (topAppBarLayout != ws.nestedScrollConnection) {
                ws.nestedScrollConnection = topAppBarLayout
                scrollableContainer.setValue(true)
            }
        }
    }
}
