/*
 * Composable restart lambda that keeps the arguments of one renderText call so the runtime can
 * replay it.
 */
package unnamed

/**
 * Re-runs [BaseManager.renderText] with the captured arguments and the given composer.
 */
class TextRenderLambda(
    @JvmField
    val state: ComposeModifier,
    @JvmField
    val onClick: Function1<Any?, Unit>?,
    @JvmField
    val maxLines: Int?,
    @JvmField
    val onTextLayout: Function1<Any?, Unit>?,
    @JvmField
    val fontSize: Long,
    @JvmField
    val items: List<Any?>,
    @JvmField
    val modifierInfo: TextStyleSpec,
    flags: Int
) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        // The incoming changed value and the constructor's flags are not forwarded; the same fixed
        // constant is passed on every call.
        BaseManager.renderText(
            this@TextRenderLambda.state, this@TextRenderLambda.onClick, this@TextRenderLambda.maxLines, this@TextRenderLambda.onTextLayout, this@TextRenderLambda.fontSize, this@TextRenderLambda.items, this@TextRenderLambda.modifierInfo, composer, 265223
        )
    }
}
