/*
 * Base for people finder analytics events: each subclass names its event and inherits shared
 * actions for tapping a search result, removing an added coworker, an empty-selection warning and
 * screen presentation. Each subclass must supply its own close and continue actions.
 */
package com.brivivio.zalratra.peoplefinder.presentation.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

abstract class BasePeopleFinderAnalyticsEvent(
    name: String
) : AnalyticsEvent(name) {

    /**
     * Open, so a subclass can replace it with a differently built event.
     */
    open val coworkerFromSearchResultsTapped: AnalyticsAction = createUserAction(
        "Coworker from search results tapped"
    )

    val addedCoworkerRemoveButtonTapped = createUserAction(
        "Added coworker remove button tapped"
    )

    val emptySelectionWarningShown = createBusinessAction(
        "Empty selection warning shown"
    )

    val screenPresentation = createScreenPresentation()

    abstract val dialogCloseButtonTapped: AnalyticsAction

    abstract val continueButtonTapped: AnalyticsAction
}
