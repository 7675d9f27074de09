/*
 * Draws the home screen's impressions card from an ImpressionsUiState and sends every click back
 * through the given callbacks, keeping no state of its own. PctyImpressionsCard checks
 * hasImpressions to choose a path. One path is the list layout in RecognitionScreenContent, which
 * composes one ImpressionItem per entry. The other is an empty state with an optional button. In
 * both paths canAddImpression picks the button: offering to give an impression, or else a link to
 * all impressions in the list layout.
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

@Composable
fun PctyImpressionsCard(
    data: ImpressionsUiState,
    onImpressionDetailClick: (ImpressionItemUiState) -> Unit,
    onGiveImpressionClick: () -> Unit,
    onShowAllImpressionsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The border appears only on the empty card. For example, when hasImpressions is false,
    // bordered is true.
    HomeCardContainer(
        bordered = !data.hasImpressions,
        modifier = modifier
    ) {
        // This must test the same flag as bordered above. Otherwise the container could be
        // styled as empty while showing the list, or the reverse.
        if (data.hasImpressions) {
            RecognitionScreenContent(
                state = data,
                onImpressionDetailClick = onImpressionDetailClick,
                onGiveImpressionClick = onGiveImpressionClick,
                onShowAllImpressionsClick = onShowAllImpressionsClick,
            )
        } else {
            // With no impressions, canAddImpression picks both the title and the padding below it.
            // Without a button below, the title gets space_xl under it instead of none.
            HomeCardEmptyState(
                title = stringResource(if (data.canAddImpression) R.string.card_impressions_title_empty_state else R.string.card_impressions_no_impressions),
                padding = if (data.canAddImpression) spacing.space_none else spacing.space_xl,
            ) {
                // This button is centered and Tertiary, unlike the full-width Primary button in
                // the list layout, and it calls the same onGiveImpressionClick.
                if (data.canAddImpression) {
                    PctyButton(
                        text = stringResource(R.string.card_impressions_button_impression),
                        type = PctyButtonType.Common.Tertiary,
                        onClick = onGiveImpressionClick,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = spacing.space_md),
                        size = PctyButtonSize.Small,
                    )
                }
            }
        }
    }
}

/**
 * Lays out a title, a space_md gap, the impression rows in list order, and then exactly one
 * button. The choice of button follows canAddImpression.
 */
@Composable
private fun RecognitionScreenContent(
    state: ImpressionsUiState,
    onImpressionDetailClick: (ImpressionItemUiState) -> Unit,
    onGiveImpressionClick: () -> Unit,
    onShowAllImpressionsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HomeCardTitle(
            title = stringResource(R.string.card_impressions_title),
        )
        Spacer(Modifier.height(spacing.space_md))

        // The rows sit in a plain Column rather than a lazy list, so every entry in
        // state.impressions is composed at once, with no limit on the count.
        state.impressions.forEach { impression ->
            ImpressionItem(
                state = impression,
                onImpressionDetailClick = onImpressionDetailClick
            )
        }
        // The "view all" link is shown only when the user cannot add an impression. When
        // canAddImpression is true, the full-width give button takes its place and
        // onShowAllImpressionsClick is never reachable from this layout.
        if (state.canAddImpression) {
            PctyButton(
                text = stringResource(R.string.card_impressions_button_impression),
                type = PctyButtonType.Common.Primary,
                onClick = onGiveImpressionClick,
                modifier = Modifier.padding(
                    start = spacing.space_md,
                    end = spacing.space_md,
                    top = spacing.space_xs,
                    bottom = spacing.space_xl,
                ),
                size = PctyButtonSize.Small,
                width = PctyButtonWidth.Fill,
            )
        } else {
            PctyButton(
                text = stringResource(R.string.card_impressions_button_view_all_impressions),
                type = PctyButtonType.Common.Tertiary,
                onClick = onShowAllImpressionsClick,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = spacing.space_md),
                size = PctyButtonSize.Small,
            )
        }
    }
}

@Composable
private fun ImpressionItem(
    state: ImpressionItemUiState,
    onImpressionDetailClick: (ImpressionItemUiState) -> Unit,
) {
    // clickable comes before both paddings, so the tap area includes the bottom and start padding.
    // The whole item state, not an id, is passed to onImpressionDetailClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onImpressionDetailClick(state) }
            .padding(bottom = spacing.space_xl)
            .padding(start = spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // When badgeImage is null, both url and initials reach PctyAvatar as null.
        PctyAvatar(
            url = state.badgeImage?.url,
            initials = state.badgeImage?.initials
        )

        // fillMaxWidth here takes the width left over after the avatar. The end padding of
        // space_xl keeps the text from reaching the row's right edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = spacing.space_md, end = spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title and the author line are each cut to a single line with an ellipsis, so a
            // long value never makes a row taller than two text lines.
            Text(
                text = state.title,
                color = colors.text.primary,
                style = legacySubtitle2ListItem,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The author string is inserted as a format argument into the card_impressions_author
            // resource. No color is set here, so this line uses whatever color
            // legacyCaptionListItem or the surrounding theme provides.
            Text(
                modifier = Modifier
                    .padding(top = spacing.space_xxs),
                text = stringResource(R.string.card_impressions_author, state.author),
                style = legacyCaptionListItem,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
