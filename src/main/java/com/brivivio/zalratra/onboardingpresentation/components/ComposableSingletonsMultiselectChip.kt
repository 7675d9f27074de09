/*
 * Holds one parameterless composable lambda that renders MultiselectChip with an empty first
 * argument, a fixed dynamic label, true and a no-op callback.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.utils.UiText

internal val multiselectChip: @Composable () -> Unit = {
    MultiselectChip(
        "",
        UiText.DynamicString("Chip name"),
        true,
        {}
    )
}
