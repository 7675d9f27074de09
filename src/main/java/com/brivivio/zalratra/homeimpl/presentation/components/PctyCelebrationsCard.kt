/*
 * Builds the home screen's celebrations card: a title, one list row per celebration, an invisible
 * filler row when exactly one celebration exists, an empty-state message when the state reports no
 * celebrations, and a centered "show more" button. The public composable only wraps the private
 * content in the home card container and forwards both callbacks unchanged. Each row's click hands
 * that row's own item back to the caller, while the button calls the view-all callback. Nothing is
 * remembered here; every render is driven entirely by the passed state.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyListCellItem
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.visibility
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationType
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationsUiState
import com.brivivio.zalratra.homeimpl.domain.model.EmployeeUiState
import com.brivivio.zalratra.homeimpl.domain.model.ImageUiState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Composable
fun PctyCelebrationsCard(
    data: CelebrationsUiState,
    onCelebrationClick: (CelebrationItemUiState) -> Unit,
    onViewAllButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes to the container, not to the content, so sizing and placement
    // apply to the whole card.
    HomeCardContainer(false, modifier, false) {
        CelebrationsContent(
            state = data,
            onCelebrationClick = onCelebrationClick,
            onViewAllButtonClick = onViewAllButtonClick,
        )
    }
}

@Composable
private fun CelebrationsContent(
    state: CelebrationsUiState,
    onCelebrationClick: (CelebrationItemUiState) -> Unit,
    onViewAllButtonClick: () -> Unit,
) {
    // Children are emitted in a fixed top-to-bottom order: title, rows, optional filler, optional
    // empty message, then the button.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HomeCardTitle(title = stringResource(id = R.string.celebration_card_title))
        // The index feeds the test tag so each row gets a distinct tag, for example the third row
        // uses index 2. Avatar initials and URL are both null when the employee has no image.
        // Title and caption are capped at one line each, so every row keeps a single-line layout.
        state.items.forEachIndexed { idx, item ->
            PctyListCellItem(
                title = item.title.asString(),
                caption = item.formattedDate,
                avatarText = item.employee.image?.initials,
                avatarImageUrl = item.employee.image?.url,
                onItemClick = { onCelebrationClick(item) },
                enabled = true,
                modifier = Modifier.testTag(HomeTestIds.RecentCelebrationCard.forRecentCelebrationItem(idx)),
                titleStyle = legacyBody1Regular,
                titleMaxLines = 1,
                titleColor = colors.text.primary,
                captionMaxLines = 1,
            )
        }
        // Empty dummy item added when there is only a single celebration
        if (state.items.size == 1) EmptyCelebrationItem()

        // Whether the empty message appears is decided by hasAnyCelebrations() on the state, not
        // by items.size, so this check is separate from the row loop and the filler check above.
        if (!state.hasAnyCelebrations()) {
            HomeSocialCarouselEmptyCardMessage(
                painter = painterResource(id = com.brivivio.zalratra.homeimpl.R.drawable.image_celebrations_empty),
                message = stringResource(R.string.home_celebration_card_empty_message),
            )
        }

        // The button is drawn whatever the item count, centered by its own align even though the
        // column aligns children to the start.
        PctyButton(
            text = stringResource(R.string.home_celebration_card_show_more),
            type = PctyButtonType.Common.Tertiary,
            size = PctyButtonSize.Small,
            onClick = onViewAllButtonClick,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = spacing.space_md),
        )
    }
}

/**
 * Renders a blank, invisible row with empty title and caption and a no-op click, so it occupies one
 * row's space without showing data or reacting to taps.
 */
@Composable
private fun EmptyCelebrationItem() {
    // With one celebration, this row makes the card take the height of two rows.
    PctyListCellItem(
        modifier = Modifier.visibility(isInvisible = true),
        title = "",
        onItemClick = {},
        caption = "",
    )
}
