/*
 * Defines the three shapes an item's value can take: none, a text string, or a Painter image. A
 * when over it must cover all three.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.totals

import androidx.compose.ui.graphics.painter.Painter
import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
internal sealed interface ItemValue {
    data object None : ItemValue

    @JvmInline
    value class Text(val text: String) : ItemValue

    @JvmInline
    value class Drawable(val painter: Painter) : ItemValue
}
