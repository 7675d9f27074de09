/*
 * Renders the recognition leaderboard in Compose as a header row followed by one row per entry,
 * plus a shimmer placeholder row and design-time previews. InsightsItems reads a single sort type
 * to choose both the header's end label and each row's amount, so the end column always shows
 * received or given counts to match its heading. The header and the rows use the same start and
 * end padding and the same minimum end-column width, which keeps their columns aligned. Tapping a
 * row passes that row's person to the caller's callback. None of these composables keep state of
 * their own.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardItemUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType

/**
 * Uses a plain Column rather than a lazy list, so every item is composed at once. An empty list
 * shows only the header.
 */
@Composable
fun InsightsItems(
    items: List<LeaderboardItemUiModel>,
    sortType: LeaderboardSortUiType,
    onProfileClick: (Person) -> Unit
) {
    Column {
        // Received selects the received heading, and any other sort type falls back to the given
        // heading, matching how InsightsListItem picks its amount.
        val endText =
            if (sortType == LeaderboardSortUiType.Received) stringResource(R.string.rnr_leaderboard_table_header_received) else stringResource(
                R.string.rnr_leaderboard_table_header_given
            )
        // This padding matches the per-row padding below, so the header's rank, employee and
        // amount labels sit above the corresponding row columns.
        LeaderboardListHeader(modifier = Modifier.padding(start = spacing.space_md, end = spacing.space_xl), endText = endText)
        for (item in items) {
            // The divider is emitted before each item, so one separates the header from the first
            // row and none follows the last row.
            Divider()
            InsightsListItem(
                item = item,
                sortType = sortType,
                modifier = Modifier
                    .clickable {
                        onProfileClick(item.person)
                    }
                    .padding(vertical = spacing.space_lg)
                    .padding(start = spacing.space_md, end = spacing.space_xl)
            )
        }
    }
}

/**
 * The fixed 40dp height and grey background are applied before the caller's modifier through then,
 * so any padding the caller passes falls inside the grey band. With the default null endText the
 * header has no amount column.
 */
@Composable
fun LeaderboardListHeader(
    modifier: Modifier = Modifier,
    showRank: Boolean = true,
    endColumnWidth: Dp? = null,
    endText: String? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(legacyGraphite100)
            .then(modifier), verticalAlignment = Alignment.CenterVertically
    ) {

        // The rank label is centred in a fixed space_4xl-wide cell and can be turned off with
        // showRank.
        if (showRank) {
            Text(
                text = "#",
                modifier = Modifier
                    .width(spacing.space_4xl)
                    .padding(horizontal = spacing.space_xxs),
                style = legacySubtitle2ListItem.copy(color = legacyGraphite1100),
                textAlign = TextAlign.Center
            )
        }

        // The weight makes the employee label take all width not used by the rank and end columns.
        Text(
            text = stringResource(R.string.rnr_leaderboard_table_header_employees),
            modifier = Modifier.weight(1f),
            style = legacySubtitle2ListItem.copy(color = legacyGraphite1100)
        )

        if (endText != null) {
            // This is the same dimension resource that InsightsListItem uses as the amount's
            // minimum width, which lines the label up with the numbers below it.
            val defaultMinAmountWidth = dimensionResource(R.dimen.rnr_leaderboard_item_column_width)
            var endColumnModifier = Modifier.defaultMinSize(minWidth = defaultMinAmountWidth)
            // An explicit width is added on top of the minimum only when a width is supplied.
            // Otherwise the column just grows from its minimum to fit the text.
            if (endColumnWidth.isNotNull()) {
                endColumnModifier = endColumnModifier.width(endColumnWidth)
            }
            Text(
                text = endText,
                modifier = endColumnModifier,
                style = legacySubtitle2ListItem.copy(color = legacyGraphite1100),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * Mirrors the row layout with shimmer boxes in the same left-to-right order: rank, round avatar,
 * name and job title lines, then amount. The width parameter sets only the name bar and defaults
 * to 112dp.
 */
@Composable
fun InsightsListItemSkeleton(
    width: Dp = 112.dp
) {
    // All rectangular boxes share this corner radius. The avatar uses a 50 percent radius instead,
    // which makes its 40dp square a circle.
    val cornerRadius = 3.dp

    Row(
        modifier = Modifier
            .padding(horizontal = spacing.space_xl)
            .padding(vertical = spacing.space_md),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Rank
        PctyShimmerBox(
            cornerRadius = cornerRadius,
            modifier = Modifier.height(16.dp).width(20.dp),
            background = legacyGraphite200
        )
        // Avatar
        PctyShimmerBox(
            cornerRadiusPercent = 50,
            modifier = Modifier
                .padding(horizontal = spacing.space_lg, vertical = spacing.space_xxs)
                .size(40.dp),
            background = legacyGraphite200
        )
        // Employee name and job title
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Unlike the other boxes, the name bar passes no background, so it takes
            // PctyShimmerBox's default.
            PctyShimmerBox(
                cornerRadius = cornerRadius,
                modifier = Modifier.width(width).height(18.dp)
            )
            Spacer(modifier = Modifier.height(spacing.space_xs))
            PctyShimmerBox(
                cornerRadius = cornerRadius,
                modifier = Modifier.width(52.dp).height(18.dp),
                background = legacyGraphite200
            )
        }
        // Amount
        PctyShimmerBox(
            cornerRadius = cornerRadius,
            modifier = Modifier.height(16.dp).width(20.dp),
            background = legacyGraphite200
        )
    }
}

/**
 * Lays out the rank, avatar, name and job title column, and amount in a single row. The caller's
 * modifier is applied before fillMaxWidth, so the caller's click and padding wrap the whole row.
 */
@Composable
fun InsightsListItem(
    item: LeaderboardItemUiModel,
    sortType: LeaderboardSortUiType,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(spacing.space_xxs)
                .defaultMinSize(minWidth = 32.dp), contentAlignment = Alignment.Center
        ) {
            // The Long rank is printed as is, so 25 shows as "25", centred in a box at least 32dp
            // wide.
            Text(text = item.rank.toString(), style = legacyBody2Regular.copy(color = legacyTextLight))
        }

        PctyAvatar(
            modifier = Modifier
                .padding(vertical = spacing.space_xxs)
                .padding(end = spacing.space_lg),
            url = item.person.imageFile.url,
            initials = item.person.initials
        )

        Column(
            modifier = Modifier.weight(1f)
        ) {
            // The name is padded by space_md on every side, while the job title is padded only at
            // the start. The name sets no overflow, so long names are cut off rather than
            // ellipsised.
            Text(
                text = item.person.name,
                modifier = Modifier.padding(spacing.space_md),
                style = legacyBody1Bold.copy(color = legacyTextDark),
                maxLines = 1
            )
            // A job title line is added only when jobTitle is non-null. Otherwise the column holds
            // just the name.
            item.person.jobTitle?.let { jobTitle ->
                Text(
                    text = jobTitle,
                    modifier = Modifier
                        .padding(start = spacing.space_md),
                    style = legacyBody2Regular.copy(color = legacyTextLight),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        // Uses the same Received-or-otherwise choice as the header label and shows the
        // preformatted strings rather than the raw counts.
        val amount =
            if (sortType == LeaderboardSortUiType.Received) item.receivedCountFormatted else item.givenCountFormatted

        // End-aligned text with the shared minimum width keeps amounts right-aligned under the
        // header's end label.
        Text(
            modifier = Modifier
                .padding(start = spacing.space_xs)
                .defaultMinSize(minWidth = dimensionResource(id = R.dimen.rnr_leaderboard_item_column_width)),
            text = amount,
            style = legacyBody1Regular.copy(color = legacyTextDark),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Sample entry shared by the previews: rank 25, no image URL, and a job title, so both text lines
 * appear.
 */
private val previewItem = LeaderboardItemUiModel(
    rank = 25L,
    givenCount = 0L,
    receivedCount = 30L,
    person = Person(
        personId = "1",
        type = Person.PersonType.Employee,
        name = "Jane Sample",
        initials = "JS",
        imageFile = ImageFile(null, ImageFile.FileLocation.Legacy),
        assignment = Assignment("", ""),
        jobTitle = "Employee"
    )
)

@Preview(showSystemUi = true)
@Composable
private fun InsightsListHeaderOneColumnsPreview() {
    LegacyBrivivioTheme {
        // Called with all defaults, so the header shows only the rank and employee columns.
        LeaderboardListHeader()
    }
}

@Preview(showSystemUi = true)
@Composable
private fun InsightsListItemPreview() {
    LegacyBrivivioTheme {
        InsightsListItem(item = previewItem, sortType = LeaderboardSortUiType.Received)
    }
}

@Composable
@Preview(showSystemUi = true)
private fun InsightsItemsPreview() {
    LegacyBrivivioTheme {
        // Two copies of the same item show the divider drawn between rows.
        InsightsItems(
            items = listOf(previewItem, previewItem),
            sortType = LeaderboardSortUiType.Received,
            onProfileClick = {}
        )
    }
}

@Composable
@Preview(showSystemUi = true)
private fun InsightsListItemSkeletonPreview() {
    LegacyBrivivioTheme {
        // Uses the default 112dp name-bar width.
        InsightsListItemSkeleton()
    }
}
