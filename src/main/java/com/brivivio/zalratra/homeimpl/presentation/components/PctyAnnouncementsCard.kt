/*
 * Builds the home screen's announcements card. PctyAnnouncementsCard wraps AnnouncementsContent in
 * a HomeCardContainer, and AnnouncementsContent draws a title, one AnnouncementItem row per entry
 * in data.items, and a footer. Clicks go back out through the two callbacks, and nothing here
 * holds state. When there is exactly one item, a row built from EmptyAnnouncementUiState is added
 * after it, and the footer depends on data.hasAnyAnnouncements().
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.utils.visibility
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeimpl.domain.model.AnnouncementItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.AnnouncementsUiState
import com.brivivio.zalratra.homeimpl.domain.model.EmployeeUiState
import com.brivivio.zalratra.homeimpl.domain.model.ImageUiState

/**
 * The modifier is passed only to the container, not to the rows or buttons inside it.
 */
@Composable
fun PctyAnnouncementsCard(
    data: AnnouncementsUiState,
    onItemClick: (AnnouncementItemUiState) -> Unit,
    onViewAllButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    HomeCardContainer(false, modifier, false) {
        AnnouncementsContent(data, onItemClick, onViewAllButtonClick)
    }
}

@Composable
private fun AnnouncementsContent(
    data: AnnouncementsUiState,
    onItemClick: (AnnouncementItemUiState) -> Unit,
    onViewAllButtonClick: () -> Unit
) {
    Column {
        HomeCardTitle(stringResource(R.string.home_announcement_card_title))
        // Test tags come from the list index, so the rows get HomeTestIds.forAnnouncementItem(0),
        // (1) and so on.
        data.items.forEachIndexed { index, item ->
            AnnouncementItem(
                item = item,
                onItemClick = onItemClick,
                modifier = Modifier.testTag(HomeTestIds.forAnnouncementItem(index))
            )
        }
        // Only a list of size 1 gets this extra row. With zero items nothing is added here, and
        // with two or more all rows come from data.items. The extra row reuses tag index 1, which
        // is unused only because exactly one real item exists.
        if (data.items.size == 1) {
            // Placeholder row that keeps the card height of two items
            AnnouncementItem(
                item = EmptyAnnouncementUiState,
                onItemClick = {},
                modifier = Modifier
                    .visibility(true)
                    .testTag(HomeTestIds.forAnnouncementItem(1))
            )
        }
        // The footer depends on hasAnyAnnouncements, not on items.size. The two checks are
        // separate, and the loop above runs in either case.
        if (data.hasAnyAnnouncements()) {
            PctyButton(
                text = stringResource(R.string.announcements_button_all_announcements),
                type = PctyButtonType.Common.Tertiary,
                onClick = onViewAllButtonClick,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = spacing.space_md),
                size = PctyButtonSize.Small
            )
        } else {
            // The image comes from the homeimpl R class, while the strings come from the home R
            // class imported at the top.
            HomeSocialCarouselEmptyCardMessage(
                painterResource(com.brivivio.zalratra.homeimpl.R.drawable.image_announcements_empty),
                stringResource(R.string.home_announcement_card_empty_message)
            )
            // Both footer buttons call the same onViewAllButtonClick and differ only in their
            // label.
            PctyButton(
                text = stringResource(R.string.home_announcement_card_empty_button),
                type = PctyButtonType.Common.Tertiary,
                onClick = onViewAllButtonClick,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = spacing.space_md),
                size = PctyButtonSize.Small
            )
        }
    }
}

@Composable
private fun AnnouncementItem(
    item: AnnouncementItemUiState,
    onItemClick: (AnnouncementItemUiState) -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding, so the padded area is also part of the touch target. The
    // caller's modifier comes first, so its test tag covers the whole row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onItemClick(item) }
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_lg),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md)
    ) {
        // Both values are read through the nullable image, so a null image passes null url and
        // null initials to PctyAvatar.
        PctyAvatar(
            url = item.employee.image?.url,
            initials = item.employee.image?.initials
        )
        Column(verticalArrangement = Arrangement.spacedBy(spacing.space_xs)) {
            // Title and subtitle are each limited to one line and cut off with an ellipsis, so
            // long text cannot make a row taller.
            Text(
                text = item.title,
                color = colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = legacyBody1Regular
            )
            Text(
                text = item.subtitle,
                color = legacyCaptionListItem.color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = legacyCaptionListItem
            )
        }
    }
}

/**
 * Used only by the extra row, whose onItemClick is a no-op at the call site. Its image is null, so
 * the avatar gets no url or initials.
 */
private val EmptyAnnouncementUiState = AnnouncementItemUiState(
    id =  "",
    title = "",
    subtitle = "",
    employee = EmployeeUiState(
        id = "",
        fullName = "",
        firstName = "",
        image = null
    )
)
