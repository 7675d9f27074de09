/*
 * Wraps the selected people; serializing it needs each list item to be serializable too.
 */
package com.brivivio.zalratra.peoplefinder.presentation.model

import java.io.Serializable

data class PeopleFinderNavigationResult(
    val selectedPeople: List<PeopleFinderSearchItem>
) : Serializable
