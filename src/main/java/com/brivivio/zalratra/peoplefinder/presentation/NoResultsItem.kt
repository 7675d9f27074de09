package com.brivivio.zalratra.peoplefinder.presentation

import androidx.compose.runtime.Composable

/**
 * Shown in place of the result list when a search finds nobody; it uses the people finder's
 * default empty-state text.
 */
@Composable
internal fun NoResultsItem() {
    SearchPeopleEmptyContent()
}
