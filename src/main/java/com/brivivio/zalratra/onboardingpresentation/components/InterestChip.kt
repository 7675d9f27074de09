/*
 * Renders one interest as a bordered Material chip whose own click does nothing. Removal is
 * offered only through a trailing close icon, which appears when the chip is editable and calls
 * the caller's callback. The caller picks the background color, and each chip is keyed by the
 * interest's id.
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
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.NoRippleInteractionSource
import com.brivivio.zalratra.corepresentation.theme.IconSize
import com.brivivio.zalratra.corepresentation.theme.body2Bold
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight as borderLight
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest

/**
 * The opt-in is required because the Material Chip used below is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun InterestChip(
    item: Interest,
    isEditable: Boolean,
    backgroundColor: Color,
    onRemoveClick: () -> Unit
) {
    // Keying by id ties the remembered interaction source to this interest rather than to its
    // position, so it follows the interest when a list of chips is reordered or an earlier chip is
    // removed.
    key(item.id) {
        // The chip is enabled only when editable, so a read-only chip uses the disabled colors
        // from ChipDefaults; its onClick is empty, and all removal goes through the icon.
        Chip(
            modifier = Modifier.padding(end = MaterialTheme.spacing.xs),
            colors = ChipDefaults.chipColors(
                backgroundColor = backgroundColor,
                contentColor = textDark,
            ),
            interactionSource = remember { NoRippleInteractionSource() },
            border = BorderStroke(1.dp, borderLight),
            shape = MaterialTheme.shapes.medium,
            enabled = isEditable,
            onClick = {}
        ) {
            // The name comes first in the chip's row content, so the close icon trails it.
            Text(
                text = item.name,
                style = body2Bold,
            )
            // Read-only chips get no icon at all, leaving them with no way to trigger
            // onRemoveClick.
            if (isEditable) {
                // Modifier order matters: the start padding separates the icon from the text, size
                // fixes its bounds, and the inner padding shrinks both the glyph and the clickable
                // area inside those bounds. The icon has no content description.
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = MaterialTheme.spacing.xs)
                        .size(IconSize.xsmall)
                        .padding(MaterialTheme.spacing.xxxs)
                        .clickableWithRippleEffect { onRemoveClick() },
                    tint = textDark,
                )
            }
        }
    }
}
