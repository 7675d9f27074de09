/*
 * Renders a home-screen card of announcements. The public composable tests whether the state holds
 * any announcements, hands the negated result to HomeCardContainer as its first argument together
 * with the modifier and card-click callback, and inside the container shows either the list of
 * items with a view-all button or an empty-state title. Each row reports its own item through the
 * item-click callback, while the button and the card as a whole use separate callbacks. The two
 * previews render the filled and the empty state inside BrivivioTheme with no-op callbacks.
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyTextButton
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.captionListItem
import com.brivivio.zalratra.corepresentation.theme.subtitle2ListItem
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.model.AnnouncementItemUiState
import com.brivivio.zalratra.homepresentation.model.AnnouncementsUiState

@Composable
fun PctyAnnouncementsCard(
    data: AnnouncementsUiState,
    onItemClick: (AnnouncementItemUiState) -> Unit,
    onCardClick: () -> Unit,
    onViewAllButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The container flag and the branch below both read the same state in one composition, so they
    // always agree: the empty-state body is shown exactly when the flag passed in is true.
    HomeCardContainer(!data.hasAnyAnnouncements(), modifier, onCardClick) {
        if (data.hasAnyAnnouncements()) {
            AnnouncementsContent(data, onItemClick, onViewAllButtonClick)
        } else {
            HomeCardEmptyState(
                title = stringResource(id = R.string.announcements_zero_state)
            )
        }
    }
}

@Composable
private fun AnnouncementsContent(
    data: AnnouncementsUiState,
    onAnnouncementClick: (AnnouncementItemUiState) -> Unit,
    onViewAllButtonClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The count both picks the plural form and fills the format argument, so for an English
        // locale a count of 1 selects the "one" form and 3 selects "other". The count comes from
        // data.count, not from the size of data.items.
        HomeCardTitle(
            title = pluralStringResource(
                id = R.plurals.announcements_card_title,
                count = data.count,
                data.count
            )
        )
        Spacer(Modifier.height(dimensionResource(id = CoreR.dimen.dimen_2)))
        // Every row except the last gets a dimen_4 bottom gap, so the space falls only between
        // rows. With three items, indices 0 and 1 are padded and index 2 is not. With a single
        // item, lastIndex is 0, so no gap is added.
        data.items.forEachIndexed { index, item ->
            val bottomPadding =
                if (index != data.items.lastIndex) {
                    dimensionResource(id = CoreR.dimen.dimen_4)
                } else {
                    dimensionResource(id = CoreR.dimen.dimen_0)
                }
            AnnouncementItem(
                modifier = Modifier.padding(bottom = bottomPadding),
                item = item,
                onAnnouncementClick = onAnnouncementClick
            )
        }
        PctyTextButton(
            modifier = Modifier.padding(
                start = dimensionResource(id = CoreR.dimen.dimen_2),
                top = dimensionResource(id = CoreR.dimen.dimen_1),
                bottom = dimensionResource(id = CoreR.dimen.dimen_1)
            ),
            text = stringResource(id = R.string.announcements_button_all_announcements),
            onClick = onViewAllButtonClick
        )
    }
}

@Composable
private fun AnnouncementItem(
    modifier: Modifier,
    item: AnnouncementItemUiState,
    onAnnouncementClick: (AnnouncementItemUiState) -> Unit
) {
    // Compose applies modifiers from the outside in, so the caller's bottom padding sits outside
    // the clickable area and the gap between rows does not react to taps. The start padding comes
    // after clickable, so that indent stays inside the tappable region.
    Row(
        modifier =
        modifier
            .fillMaxWidth()
            .clickable { onAnnouncementClick(item) }
            .padding(start = dimensionResource(id = CoreR.dimen.dimen_4)),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both values come from the nullable image, so a missing image passes null for the URL and
        // the initials alike.
        PctyAvatar(
            iconUrl = item.employee.image?.url,
            initials = item.employee.image?.initials
        )

        // Stacked Title and Subtitle
        Column(
            modifier =
            Modifier.fillMaxWidth()
                .padding(
                    start = dimensionResource(id = CoreR.dimen.dimen_2),
                    end = dimensionResource(id = CoreR.dimen.dimen_4)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and subtitle are each clipped to one line with an ellipsis, which keeps every
            // row the same height however long the text is.
            Text(
                text = item.title,
                style = subtitle2ListItem,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = item.subtitle,
                modifier = Modifier.padding(top = 2.dp),
                style = captionListItem,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Preview
@Composable
private fun PctyAnnouncementsCardPreview() {
    BrivivioTheme {
        PctyAnnouncementsCard(
            data = BankInformationCardPreviewModel.getPreviewAnnouncementsWithId(),
            onItemClick = {},
            onCardClick = {},
            onViewAllButtonClick = {}
        )
    }
}

@Preview
@Composable
private fun PctyAnnouncementsEmptyCardPreview() {
    BrivivioTheme {
        PctyAnnouncementsCard(
            data = BankInformationCardPreviewModel.getEmptyPreviewAnnouncements(),
            onItemClick = {},
            onCardClick = {},
            onViewAllButtonClick = {}
        )
    }
}
