/*
 * Builds the home-screen impressions card from an ImpressionsUiState and forwards user taps to the
 * callbacks passed in, keeping no state of its own. PctyImpressionsCard picks the populated or
 * empty layout from hasImpressions. The populated path goes through RecognitionScreenContent,
 * which emits one ImpressionItem row per entry and then a single action button. canAddImpression
 * decides which text, padding and buttons appear in both paths.
 */
package com.brivivio.zalratra.homepresentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyButtonPrimary
import com.brivivio.zalratra.corepresentation.components.PctyTextButton
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.captionListItem
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.subtitle2ListItem
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.model.ImpressionItemUiState
import com.brivivio.zalratra.homepresentation.model.ImpressionsUiState

@Suppress("LongMethod")
@Composable
fun PctyImpressionsCard(
    data: ImpressionsUiState,
    onImpressionDetailClick: (ImpressionItemUiState) -> Unit,
    onGiveImpressionClick: () -> Unit,
    onShowAllImpressionsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The see-detail link handler is set only when there are impressions; in the empty case null
    // is passed instead of onShowAllImpressionsClick.
    HomeCardContainer(
        !data.hasImpressions,
        modifier = modifier,
        onSeeDetailLinkClicked = if (data.hasImpressions) onShowAllImpressionsClick else null,
    ) {
        if (data.hasImpressions) {
            RecognitionScreenContent(
                state = data,
                onImpressionClick = onImpressionDetailClick,
                onGiveImpressionClick = onGiveImpressionClick,
                onShowAllImpressionsClick = onShowAllImpressionsClick,
                modifier = modifier,
            )
        } else {
            // Empty-state text and padding both follow canAddImpression. For example, true gives
            // card_impressions_title_empty_state with 0.dp text padding and a text button, while
            // false gives card_impressions_no_impressions with spacing.m padding and no button.
            HomeCardEmptyState(
                stringResource(
                    if (data.canAddImpression) {
                        R.string.card_impressions_title_empty_state
                    } else {
                        R.string.card_impressions_no_impressions
                    }
                ),
                textPadding = if (data.canAddImpression) 0.dp else MaterialTheme.spacing.m,
            ) {
                // When adding is not allowed, this trailing lambda emits nothing, so the empty
                // card shows text only.
                if (data.canAddImpression) {
                    PctyTextButton(
                        stringResource(R.string.card_impressions_button_impression),
                        onClick = onGiveImpressionClick,
                        modifier = Modifier.padding(start = MaterialTheme.spacing.xs),
                    )
                }
            }
        }
    }
}

@Composable
private fun RecognitionScreenContent(
    state: ImpressionsUiState,
    onImpressionClick: (ImpressionItemUiState) -> Unit,
    onGiveImpressionClick: () -> Unit,
    onShowAllImpressionsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title and the xs spacer come before the rows, so the list always starts below the
        // heading.
        HomeCardTitle(titleText = stringResource(id = R.string.card_impressions_title))
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.xs))
        // Rows are emitted in the list's own order, each getting the same click callback, which
        // receives that row's item.
        state.impressions.forEach { impressionItem ->
            ImpressionItem(
                state = impressionItem,
                onImpressionsClick = onImpressionClick
            )
        }

        // Exactly one button follows the list: the primary add button when adding is allowed,
        // otherwise a text button to view all impressions. In the add case, the container's
        // see-detail link is the route to all impressions.
        if (state.canAddImpression) {
            PctyButtonPrimary(
                stringResource(R.string.card_impressions_button_impression),
                onClick = onGiveImpressionClick,
                modifier = Modifier.padding(
                    start = MaterialTheme.spacing.xs,
                    end = MaterialTheme.spacing.xs,
                    top = MaterialTheme.spacing.xxs,
                    bottom = MaterialTheme.spacing.m,
                ),
            )
        } else
            PctyTextButton(
                stringResource(R.string.card_impressions_button_view_all_impressions),
                onClick = onShowAllImpressionsClick,
                modifier = Modifier.padding(start = MaterialTheme.spacing.xs)
            )
    }
}

@Composable
private fun ImpressionItem(
    state: ImpressionItemUiState,
    onImpressionsClick: (ImpressionItemUiState) -> Unit,
) {
    // clickable is applied before the two padding modifiers, so the tap area includes the bottom
    // and start spacing around the row's content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The whole item state is passed back, so the caller decides which detail to open.
                onImpressionsClick(state)
            }
            .padding(bottom = MaterialTheme.spacing.m)
            .padding(start = MaterialTheme.spacing.m),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // A missing badgeImage makes both avatarUrl and initials null, leaving the fallback to
        // PctyAvatar.
        PctyAvatar(
            avatarUrl = state.badgeImage?.url,
            initials = state.badgeImage?.initials
        )

        // After the avatar, fillMaxWidth takes the remaining row width, and the end padding keeps
        // the text away from the card edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = MaterialTheme.spacing.xs,
                    end = MaterialTheme.spacing.m
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // softWrap false together with maxLines 1 keeps long titles on one line, cut with an
            // ellipsis instead of growing the row.
            Text(
                text = state.title,
                style = subtitle2ListItem,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )

            // The author name is inserted as the argument of the card_impressions_author format
            // string, and it is truncated to one line like the title.
            Text(
                text = stringResource(
                    id = R.string.card_impressions_author,
                    state.author
                ),
                modifier = Modifier.padding(top = MaterialTheme.spacing.xxxs),
                style = captionListItem,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PctyCanAddAndHaveImpressionsCardPreview() {
    BrivivioTheme {
    }
}

@Preview(showBackground = true)
@Composable
private fun PctyCannotAddAndHaveImpressionsCardPreview() {
    BrivivioTheme {
    }
}

@Preview(showBackground = true)
@Composable
private fun PctyCannotAddImpressionCardPreview() {
    BrivivioTheme {
    }
}

@Preview(showBackground = true)
@Composable
private fun PctyCanAddImpressionCardPreview() {
    BrivivioTheme {
    }
}
