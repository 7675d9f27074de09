/*
 * Analytics event for starting a chat, supplying plain user actions for closing the new message
 * dialog and tapping Start Chat; all other actions come from the base.
 */
package com.brivivio.zalratra.peoplefinder.presentation.model

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object ChatStartConversationAnalyticsEvent: BasePeopleFinderAnalyticsEvent("Chat.StartConversation") {

    override val dialogCloseButtonTapped: AnalyticsAction = createUserAction(
        "New message dialog close button tapped"
    )

    override val continueButtonTapped: AnalyticsAction = createUserAction(
        "Start Chat button tapped"
    )
}
