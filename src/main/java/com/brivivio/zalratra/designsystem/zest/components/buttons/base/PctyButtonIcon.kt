/*
 * Lets a button carry either a plain Painter or a ZestIcon, and the sealed type restricts callers
 * to these two forms.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttons.base

import androidx.compose.ui.graphics.painter.Painter
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon

sealed interface PctyButtonIcon {
    data class Legacy(internal val painter: Painter): PctyButtonIcon
    data class Zest(internal val icon: ZestIcon): PctyButtonIcon
}
