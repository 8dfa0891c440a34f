/*
 * Groups optional fade, slide, size and scale effects, null when unset; TransitionSpecSelector
 * reads its slide and changeSize specs.
 */
package app.animation

data class TransitionData(
    val fade: Fade? = null,
    val slide: Slide? = null,
    val changeSize: ChangeSize? = null,
    val scale: Scale? = null,
    val hold: Boolean = false,
    val effectsMap: Map<String, Any?> = emptyMap()
)
