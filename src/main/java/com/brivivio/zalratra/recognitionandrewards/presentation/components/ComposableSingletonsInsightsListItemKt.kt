/*
 * Holds four composable lambdas, each rendering fixed sample content: one insights row sorted by
 * Given, a leaderboard header with the received-header text, a four-row insights list sorted by
 * Received, and a loading skeleton.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType

/**
 * Each field is initialised once, when the object is first accessed.
 */
internal object `ComposableSingletons$InsightsListItemKt` {
    internal val `lambda$_1153974024`: @Composable () -> Unit = {
        InsightsListItem(previewItem, LeaderboardSortUiType.Given)
    }

    internal val `lambda$1278658345`: @Composable () -> Unit = {
        LeaderboardListHeader(title = stringResource(R.string.rnr_leaderboard_table_header_received))
    }

    /**
     * The four rows share previewItem's data but carry person ids 5, 55 and 555 plus the original,
     * one with a very long full name; remember keeps one no-op click handler across
     * recompositions.
     */
    internal val `lambda$2026838567`: @Composable () -> Unit = {
        val previewItems = listOf(
            previewItem,
            previewItem.copy(personId = 5L),
            previewItem.copy(
                personId = 55L,
                person = previewItem.person.copy(fullName = "Emiliandorote Longnametestingpurposes")
            ),
            previewItem.copy(personId = 555L)
        )

        val selectedSortCategory = LeaderboardSortUiType.Received
        val onPersonClicked = remember { { it: Person -> } }
        InsightsItems(previewItems, selectedSortCategory, onPersonClicked)
    }

    /**
     * Takes no data, so it shows only the placeholder layout.
     */
    internal val `lambda$_2059820891`: @Composable () -> Unit = {
        InsightsListItemSkeleton()
    }
}
