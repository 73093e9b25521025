/*
 * One callback is fed either measured sizes, paired with a MutableIntState, or a
 * GraphicsLayerScope, paired with an Animatable. The constructors fix which pairing applies, and
 * kinds 0 and 1 take the same branch.
 */
package app.email.detail

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.ui.graphics.GraphicsLayerScope

// Kinds 0 and 1 derive a count from the measured width; kind 2 drives a collapsing graphics layer
internal class GraphicsLayerAction private constructor(
    private val kind: Int,
    private val dimension: Float,
    private val target: Any,
) : (Any?) -> Unit {

    /**
     * This constructor expects kind 0 or 1; kind 2 would send a MutableIntState into the animation
     * branch and fail its cast.
     */
    constructor(dimension: Float, state: MutableIntState, kind: Int) : this(kind, dimension, state)

    constructor(animatable: Animatable<*, *>, dimension: Float) : this(2, dimension, animatable)

    override fun invoke(p: Any?) {
        when (kind) {
            0, 1 -> {
                val state = target as MutableIntState
                // Example: width 1000 with dimension 120 gives 8. A count of 0 is ignored, and an
                // unchanged count skips the state write.
                val count = ((p as IntSize).width / dimension).toInt()
                if (count > 0 && count != state.intValue) {
                    state.intValue = count
                }
            }

            else -> {
                val animatable = target as Animatable<*, *>
                val layer = p as GraphicsLayerScope
                // The value is divided by 0.6 and clamped to [0, 1], so 0.3 gives 0.5 before
                // the easing is applied.
                val progress = FastOutSlowInEasing.transform(((animatable.value as Number).toFloat() / 0.6f).coerceIn(0.0f, 1.0f))
                // At full progress the layer shrinks to 0.18 of its size.
                val scale = 1.0f - 0.82f * progress
                layer.scaleX = scale
                layer.scaleY = scale
                // Example: dimension 300 gives an offset of 96, which is scaled by density and
                // progress so the layer moves up as it collapses.
                val offset = dimension / 2 - 54
                layer.translationY = -(layer.density * offset) * progress
                // Cubing the progress keeps the layer mostly opaque early on; progress 0.5 leaves
                // alpha at 0.875.
                layer.alpha = 1.0f - progress * progress * progress
            }
        }
    }
}
