/*
 * Renders the celebrations home card in design-time previews in three states: one item, two items
 * and no items. Each preview builds a CelebrationsUiState and hands it to PctyCelebrationsCard
 * inside LegacyBrivivioTheme, with click callbacks that do nothing. getDummyDataForPreview
 * supplies the items: it derives each date from one fixed start day plus an offset in days and
 * formats it through CelebrationItemUiState.formatHomeDate.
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

@PreviewShowBackground
@Composable
private fun PctyCelebrationsCardOneItemPreview() {
    // Takes only the first dummy entry, the anniversary, so the card shows a single item.
    val state = CelebrationsUiState(
        totalCelebrations = 0,
        totalUpcomingDays = 5,
        items = getDummyDataForPreview().take(1).toImmutableList(),
    )
    LegacyBrivivioTheme {
        PctyCelebrationsCard(
            data = state,
            onCelebrationClick = {},
            onViewAllButtonClick = {},
        )
    }
}

@PreviewShowBackground
@Composable
private fun PctyCelebrationsCardMoreItemsPreview() {
    // Passes both dummy entries in order: the anniversary, then the birthday fifteen days later.
    val state = CelebrationsUiState(
        totalCelebrations = 0,
        totalUpcomingDays = 5,
        items = getDummyDataForPreview().toImmutableList(),
    )
    LegacyBrivivioTheme {
        PctyCelebrationsCard(
            data = state,
            onCelebrationClick = {},
            onViewAllButtonClick = {},
        )
    }
}

@PreviewShowBackground
@Composable
private fun PctyCelebrationsEmptyCardPreview() {
    // Shows the card with an empty item list and both counts at zero.
    val state = CelebrationsUiState(
        totalCelebrations = 0,
        totalUpcomingDays = 0,
        items = persistentListOf(),
    )
    LegacyBrivivioTheme {
        PctyCelebrationsCard(
            data = state,
            onCelebrationClick = {},
            onViewAllButtonClick = {},
        )
    }
}

private fun getDummyDataForPreview(): List<CelebrationItemUiState> {
    // Midnight in UTC, so the dummy dates are the same whatever time zone the preview runs in.
    val startDate = LocalDate(2025, 8, 25).atStartOfDayIn(TimeZone.UTC)

    // Turns an offset in days into display text; for example, daysDiff 15 adds fifteen 24-hour
    // days to the start instant and passes that instant's ISO-8601 text to formatHomeDate.
    fun formattedDaysToDate(daysDiff: Int): String {
        return CelebrationItemUiState.formatHomeDate(
            startDate
                .plus(daysDiff.toDuration(DurationUnit.DAYS))
                .toString()
        )
    }

    // The template entry: empty ids, an image with initials but no url, and no badge url or guid.
    val base =
        CelebrationItemUiState(
            id = "",
            type = CelebrationType.Anniversary,
            formattedDate = formattedDaysToDate(daysDiff = 0),
            employee =
                EmployeeUiState(
                    id = "",
                    name = "John Doe",
                    preferredFirstName = "John",
                    image =
                        ImageUiState(
                            initials = "JD",
                            url = null,
                        ),
                ),
            badgeUrl = null,
            badgeGuid = null,
            years = 2,
            title = UiText.DynamicString("John Doe anniversary"),
        )

    // The second entry copies the template and changes only the type and the date, so it keeps the
    // same employee, years and title text.
    return listOf(
        base,
        base.copy(
            type = CelebrationType.Birthday,
            formattedDate = formattedDaysToDate(daysDiff = 15),
        ),
    )
}
