/*
 * Supplies one composable lambda that shows an error message as a rectangular error banner.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape

import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.designsystem.utils.UiText

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$PayrollContentWithErrorMessageKt` {
    /**
     * The message arrives as the lambda's parameter; asString() turns the UiText into the label
     * when the lambda composes, and BannerType.Error selects the error style.
     */
    internal val `lambda$344052991`: @Composable AnimatedVisibilityScope.(UiText) -> Unit =
        { error: UiText ->
            PctyTopBanner(
                label = error.asString(),
                type = BannerType.Error,
                shape = RectangleShape,
            )
        }
}
