/*
 * Test identifiers for the people finder screen. Tags share the people_finder prefix, so
 * personItem becomes "people_finder.content.person_item", while the two Text ids point at the rnr
 * header and rnr cc input label string resources.
 */
package com.brivivio.zalratra.peoplefinder.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.peoplefinder.R

object PeopleFinderTestIds {

    private const val PAGE_NAME = "people_finder"

    val content = NativeTestId.Tag("$PAGE_NAME.content")

    val topBar = NativeTestId.Tag("$PAGE_NAME.content.top_bar")

    val recognitionAndRewardsTitle = NativeTestId.Text(R.string.people_finder_rnr_header)

    val recognitionAndRewardsCcTitle = NativeTestId.Text(R.string.people_finder_rnr_cc_input_label)

    val emptySearchResult = NativeTestId.Tag("$PAGE_NAME.content.empty_search_result")

    val confirmButton = NativeTestId.Tag("$PAGE_NAME.content.button_confirm")

    val personItem = NativeTestId.Tag("$PAGE_NAME.content.person_item")
}
