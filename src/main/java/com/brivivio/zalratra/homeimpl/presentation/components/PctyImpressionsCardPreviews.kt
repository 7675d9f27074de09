/*
 * Renders PctyImpressionsCard in four previews, each inside LegacyBrivivioTheme with no-op
 * callbacks and data taken from sampleImpressionsUIStateData. Every variant after the first
 * derives its state with copy, so editing the shared sample changes all four previews at once.
 * Only canAddImpression and impressions are set per preview.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeimpl.domain.model.ImpressionItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.ImpressionsUiState

/**
 * The four previews cover every combination of canAddImpression and a filled or empty impressions
 * list.
 */
@PctyPreviews
@Composable
private fun PctyCanAddAndHaveImpressionsCardPreview() {
    // Every preview wraps the card in LegacyBrivivioTheme so the theme values it reads are
    // provided. The four lambdas are no-ops, so taps in the preview do nothing.
    LegacyBrivivioTheme {
        // The labelled return only yields the card's Unit result from the theme lambda; dropping
        // it renders the same.
        return@LegacyBrivivioTheme PctyImpressionsCard(
            data = sampleImpressionsUIStateData,
            onImpressionDetailClick = {},
            onGiveImpressionClick = {},
            onShowAllImpressionsClick = {},
        )
    }
}

/**
 * Keeps the sample's impressions list and turns off canAddImpression, so it differs from the first
 * preview in that flag alone.
 */
@PctyPreviews
@Composable
private fun PctyCannotAddAndHaveImpressionsCardPreview() {
    LegacyBrivivioTheme {
        return@LegacyBrivivioTheme PctyImpressionsCard(
            data = sampleImpressionsUIStateData.copy(canAddImpression = false),
            onImpressionDetailClick = {},
            onGiveImpressionClick = {},
            onShowAllImpressionsClick = {},
        )
    }
}

/**
 * Both the flag and the list are cleared, and listOf() gives an empty list, so this is the case
 * with nothing to show and nothing to add.
 */
@PctyPreviews
@Composable
private fun PctyCannotAddImpressionCardPreview() {
    LegacyBrivivioTheme {
        return@LegacyBrivivioTheme PctyImpressionsCard(
            data = sampleImpressionsUIStateData.copy(canAddImpression = false, impressions = listOf()),
            onImpressionDetailClick = {},
            onGiveImpressionClick = {},
            onShowAllImpressionsClick = {},
        )
    }
}

/**
 * An empty list with canAddImpression set to true explicitly rather than taken from the sample, so
 * this case holds even if the sample's flag changes.
 */
@PctyPreviews
@Composable
private fun PctyCanAddImpressionCardPreview() {
    LegacyBrivivioTheme {
        return@LegacyBrivivioTheme PctyImpressionsCard(
            data = sampleImpressionsUIStateData.copy(canAddImpression = true, impressions = listOf()),
            onImpressionDetailClick = {},
            onGiveImpressionClick = {},
            onShowAllImpressionsClick = {},
        )
    }
}
