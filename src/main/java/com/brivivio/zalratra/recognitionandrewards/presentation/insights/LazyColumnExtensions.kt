/*
 * Adds leaderboard rows to a lazy list. It emits one header item that shows the sort type's score
 * label above a divider, then one clickable row per entry. Dividers appear only between rows. A
 * preview renders a single sample entry inside the legacy theme on a white background.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.presentation.components.InsightsListItem
import com.brivivio.zalratra.recognitionandrewards.presentation.components.LeaderboardListHeader
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardItemUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType

/**
 * Being a LazyListScope extension, it can only be called from a lazy list's content block. It adds
 * data.size + 1 items, for example 4 items for 3 entries. With an empty list, only the header is
 * shown.
 */
fun LazyListScope.leaderboardListItems(
    data: List<LeaderboardItemUiModel>,
    sortType: LeaderboardSortUiType,
    onProfileClick: (personId: Person) -> Unit
) {
    // The header is an ordinary item rather than a sticky one, so it scrolls away with the rows.
    item {
        Column {
            // The header uses the same end padding as each row below it.
            LeaderboardListHeader(
                modifier = Modifier.padding(end = spacing.space_xl),
                scoreText = stringResource(sortType.stringResourceValue)
            )
            Divider()
        }
    }

    itemsIndexed(data) { index, itemData ->
        if (index != 0) {
            Divider()
        }
        InsightsListItem(
            item = itemData,
            sortType = sortType,
            modifier = Modifier
                .clickable { onProfileClick(itemData.person) }
                .padding(vertical = spacing.space_xl)
                .padding(end = spacing.space_xl)
        )
    }
}

@Preview
@Composable
private fun LeaderboardListItemsPreview() {
    // The sample uses empty ids and a null image path, which is enough to render the row.
    val data = listOf(
        LeaderboardItemUiModel(
            personId = 1,
            minutes = 25,
            givenCount = 30,
            person = Person(
                employeeId = "",
                type = Person.PersonType.Employee,
                name = "Jane Sample",
                initials = "JS",
                personImage = ImageFile(
                    path = null,
                    location = ImageFile.FileLocation.Legacy,
                ),
                assignment = Assignment(
                    companyId = "",
                    assignmentId = ""
                ),
                displayFormat = "Employee"
            )
        )
    )

    LegacyBrivivioTheme {
        LazyColumn(
            modifier = Modifier.background(legacyBackgroundWhite),
            state = rememberLazyListState()
        ) {
            leaderboardListItems(
                data = data,
                sortType = LeaderboardSortUiType.Received,
                onProfileClick = {}
            )
        }
    }
}
