/*
 * Holds four composable lambdas as values of one object, so each is created once and reused
 * wherever it is referenced. Every one renders an extra-large Checkmark icon with a null content
 * description, so accessibility services skip it as decoration. The actionable tile's lambdas use
 * CheckmarkCircle instead.
 */
package com.brivivio.zalratra.designsystem.zest.components.tile

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon

// Cached composable lambdas used by PctyTile.
object `ComposableSingletons$PctyTileKt` {

    /**
     * First of four identical lambdas; editing it does not change the others.
     */
    internal val `lambda$1301174775`: @Composable () -> Unit = {
        PctyIcon(
            pctyIcon = PctyButtonIcon.Zest(ZestIcon.Checkmark),
            pctyIconSize = PctyIconSize.Xl,
            contentDescription = null
        )
    }

    /**
     * Same icon, size and content description as the lambda above.
     */
    internal val `lambda$1168851030`: @Composable () -> Unit = {
        PctyIcon(
            pctyIcon = PctyButtonIcon.Zest(ZestIcon.Checkmark),
            pctyIconSize = PctyIconSize.Xl,
            contentDescription = null
        )
    }

    /**
     * Third identical copy; any change to the tile icon must be repeated here.
     */
    internal val `lambda$687835026`: @Composable () -> Unit = {
        PctyIcon(
            pctyIcon = PctyButtonIcon.Zest(ZestIcon.Checkmark),
            pctyIconSize = PctyIconSize.Xl,
            contentDescription = null
        )
    }

    /**
     * Last of the four copies, differing from the rest only in its name.
     */
    internal val `lambda$1632792773`: @Composable () -> Unit = {
        PctyIcon(
            pctyIcon = PctyButtonIcon.Zest(ZestIcon.Checkmark),
            pctyIconSize = PctyIconSize.Xl,
            contentDescription = null
        )
    }
}
