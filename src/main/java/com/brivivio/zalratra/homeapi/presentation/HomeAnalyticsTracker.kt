/*
 * Declares one method per home screen analytics event, covering screen and card presentations,
 * button and item taps, pull to refresh and location forecasting updates. No method returns a
 * value, so callers cannot learn whether an event was recorded. Most methods take no arguments.
 * The rest pass event details as plain strings, an Int count, a Boolean flag or a list of strings.
 */
package com.brivivio.zalratra.homeapi.presentation

interface HomeAnalyticsTracker {
    fun trackAccountSwitchCardTappedEvent()
    /**
     * The isEnabled flag lets one event cover both the enabled and the disabled button state.
     */
    fun trackAiAssistantButtonPresentation(isEnabled: Boolean)
    fun trackAiAssistantButtonTapped()
    fun trackAllTasksButtonTapped()
    fun trackAnnouncementItemTapped()
    /**
     * Both values are raw strings, so the caller decides their format and spelling.
     */
    fun trackCalendarCardEventLinkTapped(selectedTab: String, eventType: String)
    fun trackCalendarCardNoEventsScreenPresentation()
    fun trackCalendarCardScreenPresentation()
    fun trackCalendarCardTabTapped(selectedTab: String)
    fun trackCalendarCardViewFullCalendarLinkTapped()
    fun trackCelebrationItemTapped()
    fun trackChatButtonTapped()
    fun trackChipTapped(type: String)
    fun trackDefaultPunchButtonTapped(punchTypePropertyValue: String)
    fun trackEditQuickChipsButtonTapped()
    fun trackGiveRecognitionTapped()
    fun trackLocationForecastingNullGpsLocationEvent()
    fun trackLocationForecastingRangeUpdatedEvent(rangeInfoPropertyValue: String)
    fun trackLocationForecastingScreenPresentation()
    fun trackLocationForecastingTappedEvent()
    fun trackOtherPunchButtonTapped()
    fun trackProfileButtonTapped()
    fun trackPromotedContentCardTapped()
    /**
     * Takes the number of cards shown as an Int.
     */
    fun trackPromotedContentScreenPresentation(numberOfCards: Int)
    fun trackPullToRefresh()
    fun trackPunchCardPresentation(isEnabled: Boolean)
    fun trackPunchNotAvailableButtonTapped()
    fun trackRecoginizeCoworkerTapped()
    fun trackRecognitionAndRewardsDetailItemTapped()
    fun trackRecognitionItemTapped()
    fun trackRetryButtonTapped()
    fun trackRetryConnectionButtonTapped()
    fun trackScreenPresentation()
    fun trackTakeMeThereButtonTapped()
    fun trackTaxBannerCloseButtonTapped()
    fun trackTaxFormBannerScreenPresentation()
    /**
     * Time-off items arrive as strings rather than TimeOffStatus values.
     */
    fun trackTimeOffCardPresentation(timeOffItems: List<String>)
    fun trackTimeOffTapped()
    fun trackViewAllAnnoucementsButtonTapped()
    fun trackViewAllCelebrationsButtonTapped()
    fun trackViewAllGroupPostsButtonTapped()
    fun trackViewAllRecognitionsTapped()
    fun trackViewMoreTapped()
    fun trackViewPunchActivityButtonTapped()
    fun trackViewPunchErrorsButtonTapped()
}
