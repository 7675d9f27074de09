/*
 * Holds two fixed button-row contents for banners. Each one adds two buttons with empty click
 * handlers inside PctyBannerButtonsScope.
 */
package com.brivivio.zalratra.designsystem.zest.components.banner

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.designsystem.zest.components.banner.button.PctyBannerButton
import com.brivivio.zalratra.designsystem.zest.components.banner.button.PctyBannerButtonState
import com.brivivio.zalratra.designsystem.zest.components.banner.button.PctyBannerButtonsScope

/**
 * These are object vals, so every reader gets the same lambda instance.
 */
object ComposableSingletonsPctyBannerKt {
    /**
     * Both buttons are in the Default state.
     */
    internal val lambda1862203637: @Composable PctyBannerButtonsScope.() -> Unit = {
        PctyBannerButton(
            "Option 1",
            PctyBannerButtonState.Default,
            {}
        )
        PctyBannerButton(
            "Option 2",
            PctyBannerButtonState.Default,
            {}
        )
    }

    /**
     * Uses the same labels as the first row but shows the other states: the first button is Active
     * and the second is Disabled.
     */
    internal val lambda1241662430: @Composable PctyBannerButtonsScope.() -> Unit = {
        PctyBannerButton(
            "Option 1",
            PctyBannerButtonState.Active,
            {}
        )
        PctyBannerButton(
            "Option 2",
            PctyBannerButtonState.Disabled,
            {}
        )
    }
}
