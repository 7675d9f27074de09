/*
 * Carries the people finder mode, preselected recipients and optional company IDs to the screen
 * destination, as a Java Serializable value.
 */
package com.brivivio.zalratra.peoplefinder.navigation

import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import java.io.Serializable

data class NavigationParameters(
    val type: PeopleFinderType,
    val selectedRecipients: List<PeopleFinderSearchItem>,
    val companyIds: List<String>? = null
) : Serializable
