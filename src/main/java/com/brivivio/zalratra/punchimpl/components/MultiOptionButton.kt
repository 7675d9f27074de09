/*
 * Lays out two buttons side by side in a full-width row: a primary one that stretches, and a
 * default-styled one sized to its content. Both clicks go through one remembered block from
 * rememberThrottledBlockWithPayload, and a Boolean payload picks which caller-supplied callback
 * runs. A preview renders the pair in light and dark themes and at several font scales.
 */
package com.brivivio.zalratra.punchimpl.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.rememberThrottledBlockWithPayload
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Shows 2 button options using the default [PctyButtonType.Common.Primary] and
 * [PctyButtonType.Common.Default] styling. One of the options is wrapped as the
 * primary option and the other is wrapped as the secondary other option. The primary option
 * takes up as much width of the screen as possible and the secondary option is its intrinsic width.
 */
@Composable
fun MultiOptionButton(
    defaultOptionText: String,
    otherOptionText: String,
    onDefaultOptionClick: () -> Unit,
    onOtherOptionClick: () -> Unit,
    modifier: Modifier = Modifier,
    defaultOptionModifier: Modifier = Modifier,
    otherOptionModifier: Modifier = Modifier,
    isDisabled: Boolean = false,
) {
    // Both buttons share this one block: true routes to onDefaultOptionClick and false to
    // onOtherOptionClick. The isDisabled check here is the only thing that stops the other
    // option's callback, because that button is not given isDisabled.
    val firstClick = rememberThrottledBlockWithPayload<Boolean>(block = { isFirst ->
        if (!isDisabled) {
            if (isFirst) onDefaultOptionClick() else onOtherOptionClick()
        }
    })
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this button all the row width left after the other button and its start
        // padding are measured, so longer other text makes this button narrower.
        PctyButton(
            onClick = { firstClick(true) },
            text = defaultOptionText,
            type = PctyButtonType.Common.Primary,
            width = PctyButtonWidth.Fill,
            isDisabled = isDisabled,
            modifier = defaultOptionModifier.weight(1f)
        )
        // Hug keeps this button at its content width, and the start padding is the gap between the
        // two buttons.
        PctyButton(
            onClick = { firstClick(false) },
            text = otherOptionText,
            type = PctyButtonType.Common.Default,
            width = PctyButtonWidth.Hug,
            modifier = otherOptionModifier.padding(start = spacing.space_md)
        )
    }
}

@Composable
@PreviewLightDark
@PreviewFontScale
private fun MultiOptionButtonPreview() {
    LegacyBrivivioTheme {
        // Empty callbacks are enough because the preview shows only layout and styling.
        MultiOptionButton(
            defaultOptionText = "Button Name",
            otherOptionText = "Add notes",
            onDefaultOptionClick = { },
            onOtherOptionClick = { },
        )
    }
}
