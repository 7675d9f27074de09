/*
 * Draws one outlined, transparent chip for a selected item in a multi-select field. The chip is
 * labelled with the item's name and, when enabled, ends in a close icon that calls onRemoveClick.
 * The chip body neither acts on taps nor shows a ripple, so removal goes only through the icon.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.components.NoRippleInteractionSource
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MultiselectChip(
    id: Any,
    name: UiText,
    enabled: Boolean,
    onRemoveClick: () -> Unit,
) {
    // key(id) ties this chip's composition, including its remembered interaction source, to the
    // item id. When an earlier item is removed, the remaining chips keep their own state instead
    // of shifting it to a neighbour.
    key(id) {
        // onClick is a no-op and the interaction source drops ripples, so tapping the chip body
        // gives no feedback. The test tag is built from the displayed name, so two chips with
        // equal names share one tag.
        Chip(
            onClick = {
                // no-op
            },
            modifier = Modifier
                .testTag(OnboardingComponentsTestIds.getMultiSelectChip(name.asString()))
                .padding(end = spacing.space_md),
            enabled = enabled,
            colors = ChipDefaults.chipColors(
                backgroundColor = Color.Transparent,
                contentColor = legacyTextDark,
            ),
            interactionSource = remember { NoRippleInteractionSource() },
            shape = MaterialTheme.shapes.medium,
            border = BorderStroke(
                width = borders.weight.default,
                color = legacyBorderLight,
            ),
        ) {
            Text(
                text = name.asString(),
                style = legacyBody2Bold,
            )

            // Disabled chips get no close icon, so they cannot be removed from here.
            if (enabled) {
                // The start padding sits outside the Sm size box, while the inner space_xxs
                // padding comes before clickableWithRippleEffect, so the tappable area is the Sm
                // box shrunk by space_xxs on every side.
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    tint = legacyTextDark,
                    modifier = Modifier
                        .padding(start = spacing.space_md)
                        .size(PctyIconSize.Sm.value)
                        .padding(spacing.space_xxs)
                        .clickableWithRippleEffect(onClick = { onRemoveClick() }),
                )
            }
        }
    }
}

@Preview
@Composable
private fun MultiselectChipPreview() {
    LegacyBrivivioTheme {
    }
}
