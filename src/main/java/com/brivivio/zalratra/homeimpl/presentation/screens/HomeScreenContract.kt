/*
 * Lists every user action the Home screen can report, such as refreshing, opening sections,
 * handling chips and punches, and using the calendar. Some methods take the item or value that was
 * acted on. The methods ending in TrackRequest take the same values that HomeAnalyticsTrackerImpl
 * turns into events.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.AnnouncementItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.ImpressionItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.MyTeamMemberUiState
import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.RecognitionAndRewardsItemModel
import com.brivivio.zalratra.homeimpl.presentation.models.CalendarItemUiState
import com.brivivio.zalratra.homeimpl.presentation.models.CalendarSelectedDay

/**
 * This is a plain callback interface with no defaults, so an implementer must handle every action
 * listed.
 */
@Suppress("TooManyFunctions")
interface HomeScreenContract {
    fun onPullToRefresh()
    fun onOpenSingleEmployeeRecordClick(myTeamMember: MyTeamMemberUiState)
    fun onOpenMyTeamClick()
    fun onGiveRecognitionClick(myTeamMember: MyTeamMemberUiState)
    fun onRequestTimeOffClick()
    fun onViewMoreTimeOffClick()
    fun onAnnouncementClick(announcementItem: AnnouncementItemUiState)
    fun onViewAllAnnouncementsButtonClick()
    fun onCelebrationClick(celebrationItem: CelebrationItemUiState)
    fun onViewAllCelebrationsButtonClick()
    fun onRecognitionAndRewardsDetailClick(item: RecognitionAndRewardsItemModel)
    fun onViewPunchErrorsButtonClick()
    fun onRecognitionAndRewardsShowAllClick()
    fun onViewPunchActivityButtonClick()
    fun onViewAllTasksButtonClick()
    fun onShowAllImpressionsClick()
    fun onImpressionDetailClick(data: ImpressionItemUiState)
    fun onShowAllGroupsClick()
    fun onPunchOtherOptionTrackRequest()
    /**
     * The punch type value has the same form as the argument of trackDefaultPunchButtonTapped.
     */
    fun onPunchDefaultOptionTrackRequest(punchTypePropertyValue: String)
    fun onPunchNotAvailableTrackRequest()
    fun onRetryConnectionButtonClick()
    fun onRecognitionAndRewardsGiveClick()
    fun onGiveImpressionClick()
    fun onEditChipsClick()
    /**
     * The whole chip state is passed, while the tracker's trackChipTapped takes only a type
     * string.
     */
    fun onChipClick(chip: QuickActionItemUiState)
    fun onProfileButtonClick()
    fun onChatButtonClick()
    fun onAiAssistantButtonClick()
    fun onAccountSwitchCardClick()
    fun onRetryButtonClick()
    fun onTaxBannerCloseClick()
    fun onGoToTaxFormClick()
    fun onLocationForecastClickTrackRequest()
    /**
     * The range info value has the same form as the argument of
     * trackLocationForecastingRangeUpdatedEvent.
     */
    fun onLocationInfoUpdatedTrackRequest(rangeInfoPropertyValue: String)
    fun onNoGpsLocationTrackRequest()
    fun onPromotedContentItemClick(item: PromotedContentItemUiState)
    /**
     * Tab clicks report the selected day value, whereas the tracker's trackCalendarCardTabTapped
     * takes a tab string.
     */
    fun onCalendarTabClick(selectedDay: CalendarSelectedDay)
    /**
     * The tab is given as a string here, matching the selectedTab argument of
     * trackCalendarCardEventLinkTapped.
     */
    fun onCalendarItemClick(item: CalendarItemUiState, selectedTab: String)
    fun onViewFullCalendarButtonClick(selectedDay: CalendarSelectedDay)
}
