/*
 * Draws a full-width row holding a primary button and a default-style button. The primary button
 * stretches to fill the width left over, and the second button hugs its text after a medium start
 * gap. Both buttons send their clicks into one throttled callback, and its Boolean payload picks
 * which caller lambda runs: true for the primary button, false for the other. Only the primary
 * button is given the loading flag. Two previews render the row idle and loading.
 */
package com.brivivio.zalratra.punchv2impl.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.rememberThrottledBlockWithPayload
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun MultiOptionButton(
    defaultOptionText: String,
    otherOptionText: String,
    onDefaultOptionClick: () -> Unit,
    onOtherOptionClick: () -> Unit,
    modifier: Modifier = Modifier,
    defaultOptionModifier: Modifier = Modifier,
    otherOptionModifier: Modifier = Modifier,
    isLoading: Boolean = false,
) {
    // Clicks are ignored while loading; the payload tells which option was chosen
    val onOptionClick = rememberThrottledBlockWithPayload { isDefaultOption: Boolean ->
        if (!isLoading) {
            if (isDefaultOption) onDefaultOptionClick() else onOtherOptionClick()
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PctyButton(
            text = defaultOptionText,
            type = PctyButtonType.Common.Primary,
            onClick = { onOptionClick(true) },
            modifier = defaultOptionModifier.weight(1f),
            width = PctyButtonWidth.Fill,
            isLoading = isLoading,
        )

        // isLoading is not passed here, so this button keeps its normal look while loading, yet
        // its clicks still reach the isLoading guard and do nothing.
        PctyButton(
            text = otherOptionText,
            type = PctyButtonType.Common.Default,
            onClick = { onOptionClick(false) },
            modifier = otherOptionModifier.padding(start = spacing.space_md),
            width = PctyButtonWidth.Hug,
        )
    }
}

@Preview(
    name = "Enabled",
)
@Composable
private fun MultiOptionButtonEnabledPreview() {
    LegacyBrivivioTheme {
        MultiOptionButton(
            defaultOptionText = "Autodetect",
            otherOptionText = "Manual",
            onDefaultOptionClick = { /* No-op */ },
            onOtherOptionClick = { /* No-op */ },
        )
    }
}

@Preview(
    name = "Loading",
)
@Composable
private fun MultiOptionButtonLoadingPreview() {
    LegacyBrivivioTheme {
        // This preview passes isLoading = true, so the primary button shows its loading state
        // while the second button looks unchanged.
        MultiOptionButton(
            defaultOptionText = "Autodetect",
            otherOptionText = "Manual",
            onDefaultOptionClick = { /* No-op */ },
            onOtherOptionClick = { /* No-op */ },
            isLoading = true,
        )
    }
}
