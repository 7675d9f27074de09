/*
 * Turns Home screen interactions into analytics events: each override builds or picks exactly one
 * event and passes it straight to the injected TrackAnalyticsActionUseCase. Fixed interactions
 * reuse ready-made members of HomeAnalyticsEvent, EditQuickChipsAnalyticsEvent or
 * PunchAnalyticsEvent. Interactions that carry data go through factory functions, or through typed
 * models under Home that must be converted with toAnalyticsEvent() before sending. No state is
 * kept between calls, so the tracking methods can be called in any order and any number of times.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.analytics.domain.model.toAnalyticsEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.homeapi.presentation.HomeAnalyticsTracker
import com.brivivio.zalratra.homeimpl.domain.model.EditQuickChipsAnalyticsEvent
import com.brivivio.zalratra.homeimpl.domain.model.HomeAnalyticsEvent
import com.brivivio.zalratra.homeimpl.presentation.analytics.Home
import com.brivivio.zalratra.punch.domain.model.analytics.PunchAnalyticsEvent

/**
 * The only dependency is the use case, which is invoked like a function; every method ends in
 * exactly one call to it.
 */
class HomeAnalyticsTrackerImpl(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : HomeAnalyticsTracker {
    override fun trackScreenPresentation() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.screenPresentation)
    }

    /**
     * The flag is passed to a factory rather than chosen between two constants, so enabled and
     * disabled cards produce different events.
     */
    override fun trackPunchCardPresentation(isEnabled: Boolean) {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.createPunchCardPresentation(isEnabled))
    }

    override fun trackAllTasksButtonTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewAllTasksButtonTapped)
    }

    /**
     * Time-off card interactions come from the nested TimeOffCardEvent group, not from top-level
     * HomeAnalyticsEvent members.
     */
    override fun trackTimeOffTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.TimeOffCardEvent.requestTimeOffTapped)
    }

    override fun trackViewMoreTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.TimeOffCardEvent.viewMoreTapped)
    }

    override fun trackProfileButtonTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.profileButtonTapped)
    }

    override fun trackChatButtonTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.chatButtonTapped)
    }

    override fun trackAiAssistantButtonTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.aiAssistantButtonTapped)
    }

    /**
     * Unlike the other buttons, this event comes from EditQuickChipsAnalyticsEvent.
     */
    override fun trackEditQuickChipsButtonTapped() {
        trackAnalyticsActionUseCase(EditQuickChipsAnalyticsEvent.buttonTapped)
    }

    /**
     * Chip taps are split into two event shapes based on the chip type text.
     */
    override fun trackChipTapped(type: String) {
        // Matching ignores case, so "Resources", "resources" and "RESOURCES" all take the typed
        // QuickChipTapped path. "Time Off" falls through to createChipTapped.
        if (type.equals("Resources", ignoreCase = true)) {
            // The original type string is passed on as received, not in a normalized case, so
            // "resources" is reported in lowercase.
            trackAnalyticsActionUseCase(HomeAnalyticsEvent.QuickChip.QuickChipTapped(type).toAnalyticsEvent())
        } else {
            trackAnalyticsActionUseCase(HomeAnalyticsEvent.createChipTapped(type))
        }
    }

    override fun trackOtherPunchButtonTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.otherPunchButtonTapped)
    }

    /**
     * The punch type value is forwarded unchanged into the event factory; no check is made on it
     * here.
     */
    override fun trackDefaultPunchButtonTapped(punchTypePropertyValue: String) {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.createDefaultPunchButtonTapped(punchTypePropertyValue))
    }

    /**
     * This event belongs to PunchAnalyticsEvent, so it shares its definition with the punch
     * feature rather than the Home events.
     */
    override fun trackPunchNotAvailableButtonTapped() {
        trackAnalyticsActionUseCase(PunchAnalyticsEvent.punchNotAvailableOnHome)
    }

    override fun trackAnnouncementItemTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.announcementItemTapped)
    }

    override fun trackViewAllAnnoucementsButtonTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewAllAnnouncementsButtonTapped)
    }

    override fun trackCelebrationItemTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.celebrationItemTapped)
    }

    override fun trackViewAllCelebrationsButtonTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewAllCelebrationsButtonTapped)
    }

    override fun trackViewAllGroupPostsButtonTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewAllGroupPostsButtonTapped)
    }

    override fun trackViewPunchErrorsButtonTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewPunchErrorsButtonTapped)
    }

    override fun trackViewPunchActivityButtonTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewPunchActivityButtonTapped)
    }

    override fun trackRetryConnectionButtonTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.retryConnectionButtonTapped)
    }

    override fun trackRecoginizeCoworkerTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.recognizeCoworkerTapped)
    }

    override fun trackViewAllRecognitionsTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewAllRecognitionsTapped)
    }

    override fun trackRecognitionItemTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.recognitionItemTapped)
    }

    override fun trackRetryButtonTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.retryButtonTapped)
    }

    override fun trackPullToRefresh() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.pulledToRefresh)
    }

    /**
     * The method name and the event name differ; this sends individualRecognitionItemTapped.
     */
    override fun trackRecognitionAndRewardsDetailItemTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.individualRecognitionItemTapped)
    }

    override fun trackGiveRecognitionTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.giveRecognitionTapped)
    }

    /**
     * Both tax banner button taps and the banner's presentation use the nested TaxFormsBannerEvent
     * group.
     */
    override fun trackTakeMeThereButtonTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.TaxFormsBannerEvent.takeMeThereButtonTapped)
    }

    override fun trackTaxBannerCloseButtonTapped() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.TaxFormsBannerEvent.closeButtonTapped)
    }

    override fun trackLocationForecastingNullGpsLocationEvent() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.locationForecastingNullGpsLocationEvent)
    }

    /**
     * The range info string is passed through as an event property without parsing.
     */
    override fun trackLocationForecastingRangeUpdatedEvent(rangeInfoPropertyValue: String) {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.createLocationForecastingRangeUpdatedEvent(rangeInfoPropertyValue))
    }

    override fun trackLocationForecastingScreenPresentation() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.locationForecastingScreenPresentation)
    }

    override fun trackLocationForecastingTappedEvent() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.locationForecastingTappedEvent)
    }

    override fun trackTaxFormBannerScreenPresentation() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.TaxFormsBannerEvent.screenPresentation)
    }

    /**
     * The whole list goes to the factory, so even an empty list still sends one presentation
     * event.
     */
    override fun trackTimeOffCardPresentation(timeOffItems: List<String>) {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.TimeOffCardEvent.createPresentation(timeOffItems))
    }

    override fun trackAiAssistantButtonPresentation(isEnabled: Boolean) {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.aiAssistantButtonPresentation(isEnabled))
    }

    /**
     * An account switch card tap is reported as companySwitcherCardTapped.
     */
    override fun trackAccountSwitchCardTappedEvent() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.companySwitcherCardTapped)
    }

    /**
     * Home.PromotedContent models are not events themselves; toAnalyticsEvent() converts them
     * first. A count of 0 is still sent as one event.
     */
    override fun trackPromotedContentScreenPresentation(numberOfCards: Int) {
        trackAnalyticsActionUseCase(Home.PromotedContent.ScreenPresentation(numberOfCards).toAnalyticsEvent())
    }

    override fun trackPromotedContentCardTapped() {
        trackAnalyticsActionUseCase(Home.PromotedContent.CardTapped.toAnalyticsEvent())
    }

    override fun trackCalendarCardScreenPresentation() {
        trackAnalyticsActionUseCase(Home.CalendarCard.ScreenPresentation.toAnalyticsEvent())
    }

    /**
     * The selected tab text becomes part of the event as given.
     */
    override fun trackCalendarCardTabTapped(selectedTab: String) {
        trackAnalyticsActionUseCase(Home.CalendarCard.TabTapped(selectedTab).toAnalyticsEvent())
    }

    override fun trackCalendarCardViewFullCalendarLinkTapped() {
        trackAnalyticsActionUseCase(Home.CalendarCard.ViewFullCalendarLinkTapped.toAnalyticsEvent())
    }

    override fun trackCalendarCardNoEventsScreenPresentation() {
        trackAnalyticsActionUseCase(Home.CalendarCard.NoEventsScreenPresentation.toAnalyticsEvent())
    }

    /**
     * Both strings are placed into the typed model in this order, tab first and event type second.
     */
    override fun trackCalendarCardEventLinkTapped(selectedTab: String, eventType: String) {
        trackAnalyticsActionUseCase(Home.CalendarCard.EventLinkTapped(selectedTab, eventType).toAnalyticsEvent())
    }
}
