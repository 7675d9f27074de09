/*
 * Defines the string resource sets that PeopleFinderType attaches to its modes. Each set holds a
 * header, an empty-state text, an optional no-selection banner and a confirm button label.
 */
package com.brivivio.zalratra.peoplefinder.navigation

import com.brivivio.zalratra.peoplefinder.R

internal val chatStringsConfig =
    PeopleFinderStringsConfig(
        headerId = R.string.people_finder_new_chat_screen_header,
        defaultState = R.string.people_finder_new_chat_empty_state,
        bannerId = R.string.people_finder_new_chat_banner_no_contact_selected,
        labelButtonId = R.string.people_finder_new_chat_button_start_chat,
    )

/**
 * The recognition set and its carbon-copy variant below share the same confirm button label.
 */
internal val recognitionAndRewardsStringsConfig =
    PeopleFinderStringsConfig(
        headerId = R.string.people_finder_rnr_header,
        defaultState = R.string.people_finder_rnr_default_state,
        bannerId = R.string.people_finder_rnr_banner_no_contact_selected,
        labelButtonId = R.string.people_finder_rnr_button_confirm,
    )

/**
 * The carbon-copy set and the filter set both leave bannerId null, so these modes carry no
 * no-selection banner resource.
 */
internal val recognitionAndRewardsCcStringsConfig =
    PeopleFinderStringsConfig(
        headerId = R.string.people_finder_rnr_cc_input_label,
        defaultState = R.string.people_finder_rnr_cc_default_state,
        bannerId = null,
        labelButtonId = R.string.people_finder_rnr_button_confirm,
    )

internal val filterStringsConfig =
    PeopleFinderStringsConfig(
        headerId = R.string.people_finder_filter_header,
        defaultState = R.string.people_finder_filter_default_state,
        bannerId = null,
        labelButtonId = R.string.people_finder_filter_button_confirm,
    )

/**
 * Workflow details reuses the new-chat empty-state and banner texts. Only its header and button
 * label belong to it alone.
 */
internal val workflowsDetailStringsConfig =
    PeopleFinderStringsConfig(
        headerId = R.string.people_finder_workflows_header,
        defaultState = R.string.people_finder_new_chat_empty_state,
        bannerId = R.string.people_finder_new_chat_banner_no_contact_selected,
        labelButtonId = R.string.people_finder_workflows_button_next
    )
