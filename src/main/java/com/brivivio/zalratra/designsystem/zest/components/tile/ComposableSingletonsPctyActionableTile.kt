/*
 * Keeps three composable lambdas as values of one object, so each is built once and the same
 * instance is used every time it is referenced. All three draw the same thing: an extra-large
 * CheckmarkCircle icon with a null content description, which Compose treats as decorative.
 */
package com.brivivio.zalratra.designsystem.zest.components.tile

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon

// Cached composable lambdas used by PctyActionableTile.
object `ComposableSingletons$PctyActionableTileKt` {

    /**
     * First of three identical icon lambdas; changing it leaves the other two as they are.
     */
    internal val `lambda$1510112391`: @Composable () -> Unit = {
        PctyIcon(
            pctyIcon = PctyButtonIcon.Zest(ZestIcon.CheckmarkCircle),
            pctyIconSize = PctyIconSize.Xl,
            contentDescription = null
        )
    }

    /**
     * Same content as the lambda above, so keep the two in step by hand.
     */
    internal val `lambda$920777628`: @Composable () -> Unit = {
        PctyIcon(
            pctyIcon = PctyButtonIcon.Zest(ZestIcon.CheckmarkCircle),
            pctyIconSize = PctyIconSize.Xl,
            contentDescription = null
        )
    }

    /**
     * Third identical copy, distinguished from the others only by its name.
     */
    internal val `lambda$1170056029`: @Composable () -> Unit = {
        PctyIcon(
            pctyIcon = PctyButtonIcon.Zest(ZestIcon.CheckmarkCircle),
            pctyIconSize = PctyIconSize.Xl,
            contentDescription = null
        )
    }
}
