/*
 * Each people finder mode bundles its screen strings, the analytics event it reports and two
 * search flags. Callers pick one constant instead of passing these four values separately.
 */
package com.brivivio.zalratra.peoplefinder.navigation

import com.brivivio.zalratra.peoplefinder.presentation.model.BasePeopleFinderAnalyticsEvent
import com.brivivio.zalratra.peoplefinder.presentation.model.ChatStartConversationAnalyticsEvent
import com.brivivio.zalratra.peoplefinder.presentation.model.FilterAnalyticsEvent
import com.brivivio.zalratra.peoplefinder.presentation.model.GiveRecognitionAnalyticsEvent
import com.brivivio.zalratra.peoplefinder.presentation.model.WorkflowDetailsAnalyticsEvent

enum class PeopleFinderType(
    internal val stringsConfig: PeopleFinderStringsConfig,
    internal val analyticsEvent: BasePeopleFinderAnalyticsEvent,
    internal val canSearchDeactivatedUsers: Boolean,
    internal val includeMyAccount: Boolean,
) {
    /**
     * Chat and Filter are the only modes that may search deactivated users and include the current
     * user's own account.
     */
    Chat(chatStringsConfig, ChatStartConversationAnalyticsEvent,true, true),
    Filter(filterStringsConfig, FilterAnalyticsEvent, true, true),
    RecognitionRewards(recognitionAndRewardsStringsConfig, GiveRecognitionAnalyticsEvent,false, false),
    /**
     * This uses the same analytics event as RecognitionRewards, so the two modes differ only in
     * their strings.
     */
    RecognitionRewardsCarbonCopy(recognitionAndRewardsCcStringsConfig, GiveRecognitionAnalyticsEvent,false, false),
    WorkflowDetails(workflowsDetailStringsConfig, WorkflowDetailsAnalyticsEvent,false, false),
}
