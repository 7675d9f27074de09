/*
 * Builds the home screen's recent-recognition card in Compose. The public card picks the list
 * layout or the empty-state layout from the state's hasRecognitionAndRewards flag. Both layouts
 * show the same title and spacer, a "view all" text button, and then a give-recognition button
 * that appears only when canAddRecognitionAndReward is true. Clicks are never handled here; each
 * one goes to the caller's lambdas. The previews at the end render the card with a default state,
 * with one default item, and with the add permission set each way.
 */
package com.brivivio.zalratra.homepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyButtonPrimary
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyListCellItem
import com.brivivio.zalratra.corepresentation.components.PctyTextButton
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.homedomain.model.home.RecognitionAndRewardsItemModel
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.model.LatestRecognitionsUiState
import kotlinx.collections.immutable.persistentListOf

@Composable
fun PctyRecentRecognitionCard(
    data: LatestRecognitionsUiState,
    onRecognitionItemClick: (RecognitionAndRewardsItemModel) -> Unit,
    onGiveRecognitionButtonClick: () -> Unit,
    onViewAllButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes to the inner column chosen below, not to the container.
    HomeCardContainer(false) {
        // The branch follows the state's flag, not a check on the list size made here, so the flag
        // and recognitionAndRewards must agree for the list layout to look right.
        if (data.hasRecognitionAndRewards) {
            // The arguments are positional, and both button callbacks have the type () -> Unit.
            // Reordering the parameters here or in the callee would swap the two actions without a
            // compile error.
            RecognitionScreenContent(
                data,
                onRecognitionItemClick,
                onViewAllButtonClick,
                onGiveRecognitionButtonClick,
                modifier,
            )
        } else {
            // This call passes only the permission flag, not the whole state, and takes the
            // modifier as its first argument, so its argument order differs from the list branch
            // above.
            EmptyScreenContent(
                modifier,
                data.canAddRecognitionAndReward,
                onViewAllButtonClick,
                onGiveRecognitionButtonClick,
            )
        }
    }
}

@Composable
private fun RecognitionScreenContent(
    state: LatestRecognitionsUiState,
    onRecognitionItemClick: (RecognitionAndRewardsItemModel) -> Unit,
    onViewAllRecognitionButtonClick: () -> Unit,
    onGiveRecognitionButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HomeCardTitle(
            stringResource(R.string.card_recent_recognition_title),
        )
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.xs))

        // Emits one cell for each item, in list order, with no limit on the count. A null body
        // becomes an empty subtitle, and the badge guid doubles as the icon's content description.
        state.recognitionAndRewards.forEach {
            PctyListCellItem(
                title = it.title,
                subtitle = it.body.orEmpty(),
                authorInitials = it.authorInitials,
                authorImageUrl = it.authorImageUrl,
                icon = it.badgeUrl,
                contentDescription = it.badgeGuid,
                maxLines = 2,
            ) {
                // Passes the tapped item back so the caller can tell which recognition was chosen.
                onRecognitionItemClick(it)
            }
        }

        // The "view all" button appears whatever the add permission is, so users who can't give
        // recognition can still open the full list.
        PctyTextButton(
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.m),
            name = stringResource(id = R.string.home_recognition_card_view_all_recognition),
            onClick = onViewAllRecognitionButtonClick,
        )

        // Visibility is decided inside GiveRecognitionButton, so this call site and the empty
        // layout's call site stay the same.
        GiveRecognitionButton(state.canAddRecognitionAndReward, onGiveRecognitionButtonClick)
    }
}

@Composable
private fun EmptyScreenContent(
    modifier: Modifier,
    canAddRecognitionAndReward: Boolean,
    onViewAllRecognitionButtonClick: () -> Unit,
    onGiveRecognitionButtonClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The empty layout uses its own title string, not the one used for the list.
        HomeCardTitle(stringResource(id = R.string.card_recent_recognition_title_empty_state))
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.xs))

        // Chained padding modifiers add up, giving the placeholder an xs gap below and an m inset
        // on each side, plus xs vertical padding inside its content.
        PctyEmptyStatePlaceholder(
            modifier = Modifier
                .padding(bottom = MaterialTheme.spacing.xs)
                .padding(horizontal = MaterialTheme.spacing.m),
            contentPadding = PaddingValues(vertical = MaterialTheme.spacing.xs),
            emptyStateType = EmptyStateType.Small(
                iconResId = CoreR.drawable.ic_illustration_3,
            ),
            message = stringResource(R.string.card_recent_recognition_message_empty_state),
        )

        PctyTextButton(
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.m),
            name = stringResource(id = R.string.home_recognition_card_view_all_recognition),
            onClick = onViewAllRecognitionButtonClick,
        )

        GiveRecognitionButton(canAddRecognitionAndReward, onGiveRecognitionButtonClick)
    }
}

@Composable
private fun GiveRecognitionButton(
    canAddRecognitionAndReward: Boolean,
    onGiveRecognitionButtonClick: () -> Unit,
) {
    // When the flag is false, nothing is emitted and no space is reserved, so the column ends at
    // the "view all" button.
    if (canAddRecognitionAndReward) {
        // Bottom padding of s keeps the button clear of the card's lower edge. The start and end
        // insets of m match the text button above.
        PctyButtonPrimary(
            modifier = Modifier.padding(
                start = MaterialTheme.spacing.m,
                end = MaterialTheme.spacing.m,
                bottom = MaterialTheme.spacing.s,
            ),
            name = stringResource(id = R.string.card_recent_recognition_button_give_recognition),
            onClick = onGiveRecognitionButtonClick,
        )
    }
}

/**
 * Uses the state's default values, so which layout it shows depends on how
 * LatestRecognitionsUiState sets its defaults.
 */
@LocalizedPreview
@Composable
private fun PctyRecognitionAndRewardsCard1Preview() {
    BrivivioTheme {
        PctyRecentRecognitionCard(
            data = LatestRecognitionsUiState(),
            onRecognitionItemClick = {},
            onGiveRecognitionButtonClick = {},
            onViewAllButtonClick = {},
        )
    }
}

/**
 * One default item; canAddRecognitionAndReward is left at its default value.
 */
@LocalizedPreview
@Composable
private fun PctyRecognitionAndRewardsCard2Preview() {
    BrivivioTheme {
        PctyRecentRecognitionCard(
            data = LatestRecognitionsUiState(
                recognitionAndRewards = persistentListOf(
                    RecognitionAndRewardsItemModel(),
                ),
            ),
            onRecognitionItemClick = {},
            onGiveRecognitionButtonClick = {},
            onViewAllButtonClick = {},
        )
    }
}

/**
 * Same single item with the add permission on, so the primary button should show below "view all".
 */
@LocalizedPreview
@Composable
private fun PctyRecognitionAndRewardsCardCanAddRecognitionAndRewardPreview() {
    BrivivioTheme {
        PctyRecentRecognitionCard(
            data = LatestRecognitionsUiState(
                recognitionAndRewards = persistentListOf(
                    RecognitionAndRewardsItemModel(),
                ),
                canAddRecognitionAndReward = true,
            ),
            onRecognitionItemClick = {},
            onGiveRecognitionButtonClick = {},
            onViewAllButtonClick = {},
        )
    }
}

/**
 * Same single item with the add permission off, so the column should end at the "view all" button.
 */
@LocalizedPreview
@Composable
private fun PctyRecognitionAndRewardsCardCannotAddRecognitionAndRewardPreview() {
    BrivivioTheme {
        PctyRecentRecognitionCard(
            data = LatestRecognitionsUiState(
                recognitionAndRewards = persistentListOf(
                    RecognitionAndRewardsItemModel(),
                ),
                canAddRecognitionAndReward = false,
            ),
            onRecognitionItemClick = {},
            onGiveRecognitionButtonClick = {},
            onViewAllButtonClick = {},
        )
    }
}
