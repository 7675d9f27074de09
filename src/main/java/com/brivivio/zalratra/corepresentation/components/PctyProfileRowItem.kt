/*
 * Draws a tappable profile row: a main label that fills the free width, plus an optional secondary
 * label at the right edge, on a padded white background. The click handler and the caller's
 * modifier sit on an outer Box around that Row. The enabled flag turns off the click and switches
 * both texts to the disabled color. A preview shows the row with a sample address.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyProfileRowItem(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = legacyTextDark,
    secondaryLabel: String? = null,
    enabled: Boolean = true,
) {
    // Clicks go on this outer Box, so when enabled is false, taps are ignored but the row still
    // draws.
    Box(
        modifier = modifier
            .clickable(enabled = enabled, onClick = onClick)
    ) {
        Row(
            modifier = Modifier
                .background(legacyBackgroundWhite)
                .padding(spacing.space_xl),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the main label the width left over after the secondary label, which
            // pushes the secondary label to the end.
            Text(
                modifier = Modifier.weight(1f),
                text = label,
                color = if (enabled) color else legacyTextDisabled,
                style = legacyBody1Regular
            )

            // With a null secondaryLabel, only the main label is drawn.
            if (secondaryLabel.isNotNull()) {
                Text(
                    text = secondaryLabel,
                    color = if (enabled) legacyTextDark else legacyTextDisabled,
                    style = legacyBody1Regular
                )
            }
        }
    }
}

@Composable
@Preview(name = "Profile Row Item")
private fun PctyProfileRowItemPreview() {
    LegacyBrivivioTheme {
        PctyProfileRowItem(
            label = "Address",
            secondaryLabel = "Apt 1, 100 Example St, Springfield",
            onClick = {}
        )
    }
}
