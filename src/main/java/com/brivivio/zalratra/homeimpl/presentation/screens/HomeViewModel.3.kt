package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.portals.CommunityFilter
import com.brivivio.zalratra.corepresentation.navigation.UniversalLinkParser
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homeapi.presentation.HomeAnalyticsTracker
import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.AnnouncementItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationSource
import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentItemUiState

class HomeViewModel(
    private val homeAnalyticsTracker: HomeAnalyticsTracker,
) : ViewModel(), UserSessionViewModel, HomeScreenContract {

    /**
     * Together with isRnRAvailable, this decides where celebration taps lead. A null source always
     * takes the community route.
     */
    private var celebrationSource: CelebrationSource? = null
    private var isRnRAvailable: Boolean = false

    /**
     * send suspends, so each handler wraps it in launch.
     */
    val _uiEvent = UiEventChannel<UiEvent>()

    override fun onEditChipsClick() {
        homeAnalyticsTracker.trackEditQuickChipsButtonTapped()
        launch {
            _uiEvent.send(UiEvent.ShowQuickChipsSettings)
        }
    }

    override fun onChipClick(chip: QuickActionItemUiState) {
        homeAnalyticsTracker.trackChipTapped(chip.type)
        // The tap is tracked even when the link does not parse. An unparseable link sends no
        // navigation event.
        UniversalLinkParser.parse(chip.universalLink)?.let {
            launch { _uiEvent.send(UiEvent.Navigate(it)) }
        }
    }

    override fun onPunchOtherOptionTrackRequest() {
        homeAnalyticsTracker.trackOtherPunchButtonTapped()
    }

    override fun onPromotedContentItemClick(item: PromotedContentItemUiState) {
        // Unlike chip taps, tracking happens only when the link parses, so the analytics count
        // matches the navigations sent.
        UniversalLinkParser.parse(item.link)?.let {
            homeAnalyticsTracker.trackPromotedContentCardTapped()
            launch { _uiEvent.send(UiEvent.Navigate(it)) }
        }
    }

    override fun onPunchDefaultOptionTrackRequest(punchTypePropertyValue: String) {
        homeAnalyticsTracker.trackDefaultPunchButtonTapped(punchTypePropertyValue)
    }

    override fun onPunchNotAvailableTrackRequest() {
        homeAnalyticsTracker.trackPunchNotAvailableButtonTapped()
    }

    override fun onAnnouncementClick(announcementItem: AnnouncementItemUiState) {
        homeAnalyticsTracker.trackAnnouncementItemTapped()
        launch { _uiEvent.send(UiEvent.ShowAnnouncementDetail(announcementItem.id)) }
    }

    override fun onViewAllAnnouncementsButtonClick() {
        homeAnalyticsTracker.trackViewAllAnnoucementsButtonTapped()
        showCommunityWithFilter(CommunityFilter.Announcements)
    }

    override fun onCelebrationClick(celebrationItem: CelebrationItemUiState) {
        homeAnalyticsTracker.trackCelebrationItemTapped()
        launch {
            // Both flags must hold to open the recognition detail. The check runs inside the
            // coroutine, so it reads the flags when the block executes, not at tap time.
            if (isRnRAvailable && celebrationSource == CelebrationSource.RecognitionAndRewards) {
                _uiEvent.send(UiEvent.RecentCelebration.ShowDetail(celebrationItem.id))
            } else {
                _uiEvent.send(UiEvent.ShowCelebrationDetail(celebrationItem.id, celebrationItem.type))
            }
        }
    }

    override fun onViewAllCelebrationsButtonClick() {
        homeAnalyticsTracker.trackViewAllCelebrationsButtonTapped()
        // This uses the same rule as onCelebrationClick, so the list and detail taps lead to
        // matching destinations.
        if (isRnRAvailable && celebrationSource == CelebrationSource.RecognitionAndRewards) {
            launch { _uiEvent.send(UiEvent.RecentCelebration.ViewAll) }
        } else {
            showCommunityWithFilter(CommunityFilter.Celebrations)
        }
    }

    override fun onShowAllGroupsClick() {
        homeAnalyticsTracker.trackViewAllGroupPostsButtonTapped()
        showCommunityWithFilter(CommunityFilter.MyGroups)
    }

    override fun onViewPunchErrorsButtonClick() {
        homeAnalyticsTracker.trackViewPunchErrorsButtonTapped()
        launch {
            _uiEvent.send(UiEvent.ShowPunchErrors)
        }
    }

    override fun onViewPunchActivityButtonClick() {
        homeAnalyticsTracker.trackViewPunchActivityButtonTapped()
        launch {
            _uiEvent.send(UiEvent.ShowPunchActivity)
        }
    }

    /**
     * This only tracks the tap; no event is sent from here.
     */
    override fun onRetryConnectionButtonClick() {
        homeAnalyticsTracker.trackRetryConnectionButtonTapped()
    }
}
