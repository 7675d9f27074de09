/*
 * Draws the home screen card that lists celebrations, or a zero-state message when there are none.
 * PctyCelebrationsCard checks the state once and hands the items to CelebrationsContent. That
 * composable renders a title, one list cell per item and a button for viewing all announcements.
 * The two previews feed it sample items from getDummyDataForPreview, taking either the first item
 * or all three.
 */
package com.brivivio.zalratra.homepresentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.formatAsIsoDateWithZone
import com.brivivio.zalratra.corepresentation.components.PctyListCellItem
import com.brivivio.zalratra.corepresentation.components.PctyTextButton
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.model.CelebrationItemUiState
import com.brivivio.zalratra.homepresentation.model.CelebrationType
import com.brivivio.zalratra.homepresentation.model.CelebrationsUiState
import com.brivivio.zalratra.homepresentation.model.EmployeeUiState
import com.brivivio.zalratra.homepresentation.model.ImageUiState
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.plus

@Composable
fun PctyCelebrationsCard(
    data: CelebrationsUiState,
    onCardClick: () -> Unit,
    onCelebrationClick: (CelebrationItemUiState) -> Unit,
    onViewAllButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One flag drives three things together: the zero-state flag, the card click handler (null
    // when empty) and which body is drawn, so they can never disagree.
    val hasCelebrations = data.hasAnyCelebrations()
    HomeCardContainer(
        isZeroState = !hasCelebrations,
        modifier = modifier,
        onCardClick = if (hasCelebrations) onCardClick else null,
    ) {
        if (hasCelebrations) {
            CelebrationsContent(
                state = data,
                onCelebrationClick = onCelebrationClick,
                onViewAllButtonClick = onViewAllButtonClick
            )
        } else {
            HomeCardEmptyState(message = stringResource(R.string.celebration_zero_state))
        }
    }
}

@Composable
private fun CelebrationsContent(
    state: CelebrationsUiState,
    onCelebrationClick: (CelebrationItemUiState) -> Unit,
    onViewAllButtonClick: () -> Unit,
) {
    Column(modifier = Modifier) {
        HomeCardTitle(
            text = stringResource(R.string.celebration_card_title)
        )
        // Items are drawn in list order with no cap applied here. When the employee has no image,
        // both the initials placeholder and the avatar URL fall back to null through the safe
        // calls.
        state.items.forEach { celebration ->
            PctyListCellItem(
                title = celebration.title.asString(),
                text = celebration.formattedDate,
                placeholderText = celebration.employee.image?.initials,
                avatarUrl = celebration.employee.image?.url,
                badgeUrl = celebration.badgeUrl,
                badgeTitle = celebration.badgeGuid,
            ) {
                // The tapped item itself is passed back, so the caller gets the full state object
                // and not just an index or id.
                onCelebrationClick(celebration)
            }
        }
        // The start padding uses the theme's xs spacing.
        PctyTextButton(
            text = stringResource(R.string.celebration_button_all_announcements),
            onClick = onViewAllButtonClick,
            modifier = Modifier
                .padding(start = MaterialTheme.spacing.xs),
        )
    }
}

@Preview
@Composable
private fun PctyCelebrationsCardOneItemPreview() {
    // take(1) gives the single-item preview the Anniversary template only, leaving out the later
    // Birthday and NewEmployee entries.
    val state = CelebrationsUiState(
        year = 0,
        month = 5,
        items = getDummyDataForPreview().take(1),
    )
    BrivivioTheme {
        PctyCelebrationsCard(
            data = state,
            onCardClick = {},
            onCelebrationClick = {},
            onViewAllButtonClick = {},
        )
    }
}

@Preview
@Composable
private fun PctyCelebrationsCardMoreItemsPreview() {
    val state = CelebrationsUiState(
        year = 0,
        month = 5,
        items = getDummyDataForPreview()
    )
    BrivivioTheme {
        PctyCelebrationsCard(
            data = state,
            onCardClick = {},
            onCelebrationClick = {},
            onViewAllButtonClick = {},
        )
    }
}

/**
 * Builds three sample items by copying one template, so every field other than type and date is
 * shared. For example, all three keep the "John Doe anniversary" title and 2 years of service. The
 * date lambda turns days into hours before adding them to the current instant: 15 days becomes 15
 * * 24 = 360 hours. It then formats the result as an ISO date with zone and passes that through
 * formatHomeDate.
 */
private fun getDummyDataForPreview(): List<CelebrationItemUiState> {
    // Formatted home date the given number of days from now
    val date: (Int) -> String = { days ->
        CelebrationItemUiState.formatHomeDate(
            date = formatAsIsoDateWithZone(
                Clock.System.now().plus(days * 24, DateTimeUnit.HOUR), true
            )
        )
    }
    val template = CelebrationItemUiState(
        id = "",
        type = CelebrationType.Anniversary,
        date = date(0),
        employee = EmployeeUiState(
            id = "",
            name = "John Doe",
            preferredName = "John",
            image = ImageUiState(
                "JD",
                null,
            )
        ),
        startDate = null,
        endDate = null,
        yearsOfService = 2,
        title = UiText.DynamicString("John Doe anniversary"),
    )
    // The dates run 0, 15 and 40 days ahead, so the samples sit in ascending date order.
    return listOf(
        template,
        template.copy(
            type = CelebrationType.Birthday,
            date = date(15),
        ),
        template.copy(
            type = CelebrationType.NewEmployee,
            date = date(40),
        ),
    )
}
