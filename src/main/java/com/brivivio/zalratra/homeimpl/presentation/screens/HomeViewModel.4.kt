package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homeapi.presentation.HomeAnalyticsTracker
import com.brivivio.zalratra.homeimpl.domain.model.ImpressionItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.RecognitionAndRewardsItemModel
import com.brivivio.zalratra.punch.domain.model.LocationRangeInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Each handler records its analytics event before launching any coroutine, so the event is tracked
 * even if the launched work never runs.
 */
class HomeViewModel(
    private val homeAnalyticsTracker: HomeAnalyticsTracker,
    private val impressionDetailClick: ImpressionDetailClickUseCase,
    private val onTaxBannerCloseFailure: OnTaxBannerCloseFailureUseCase
) : ViewModel(), UserSessionViewModel, HomeScreenContract {

    private val _uiState = MutableStateFlow(UiState())

    /**
     * One-shot navigation requests go through this channel rather than through _uiState.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()

    override fun onGiveImpressionClick() {
        homeAnalyticsTracker.trackRecoginizeCoworkerTapped()
        launch {
            _uiEvent.send(UiEvent.GiveImpression)
        }
    }

    override fun onShowAllImpressionsClick() {
        homeAnalyticsTracker.trackViewAllRecognitionsTapped()
        launch {
            _uiEvent.send(UiEvent.ShowAllImpressions)
        }
    }

    override fun onImpressionDetailClick(data: ImpressionItemUiState) {
        homeAnalyticsTracker.trackRecognitionItemTapped()
        launch {
            impressionDetailClick.invoke(data, viewModel = this@HomeViewModel)
        }
    }

    override fun onRetryButtonClick() {
        homeAnalyticsTracker.trackRetryButtonTapped()
        refreshAllContent(true)
    }

    override fun onPullToRefresh() {
        homeAnalyticsTracker.trackPullToRefresh()
        // Only pull-to-refresh sets this flag; a retry refreshes without showing the pull
        // indicator.
        _uiState.update {
            it.copy(isRefreshingPullToRefresh = true)
        }
        refreshAllContent(true)
    }

    override fun onRecognitionAndRewardsDetailClick(item: RecognitionAndRewardsItemModel) {
        homeAnalyticsTracker.trackRecognitionAndRewardsDetailItemTapped()
        launch { _uiEvent.send(UiEvent.LatestRecognition.ShowDetail(item.id)) }
    }

    override fun onRecognitionAndRewardsGiveClick() {
        homeAnalyticsTracker.trackGiveRecognitionTapped()
        launch { _uiEvent.send(UiEvent.LatestRecognition.Give) }
    }

    override fun onRecognitionAndRewardsShowAllClick() {
        // Reuses the same analytics event as onShowAllImpressionsClick, so both entry points count
        // together.
        homeAnalyticsTracker.trackViewAllRecognitionsTapped()
        launch { _uiEvent.send(UiEvent.LatestRecognition.ViewAll) }
    }

    override fun onGoToTaxFormClick() {
        homeAnalyticsTracker.trackTakeMeThereButtonTapped()
        launch {
            // Runs in the same coroutine, so ShowTaxForm is sent only after rejectTaxForm returns.
            rejectTaxForm()
            _uiEvent.send(UiEvent.ShowTaxForm)
        }
    }

    override fun onTaxBannerCloseClick() {
        homeAnalyticsTracker.trackTaxBannerCloseButtonTapped()
        // Only the close path passes onFailure; a failure when going to the tax form is not
        // reported through onTaxBannerCloseFailure.
        launch { rejectTaxForm(onFailure = { onTaxBannerCloseFailure() }) }
    }

    /**
     * Analytics only: no state change or UI event follows.
     */
    override fun onNoGpsLocationTrackRequest() {
        homeAnalyticsTracker.trackLocationForecastingNullGpsLocationEvent()
    }

    override fun onLocationInfoUpdatedTrackRequest(rangeInfoPropertyValue: String) {
        homeAnalyticsTracker.trackLocationForecastingRangeUpdatedEvent(
            rangeInfoPropertyValue,
        )
        // Leaving the allowed range also counts as the forecasting screen being presented
        if (rangeInfoPropertyValue == LocationRangeInfo.OutRange.asEventPropertyValue) {
            homeAnalyticsTracker.trackLocationForecastingScreenPresentation()
        }
    }

    override fun onLocationForecastClickTrackRequest() {
        homeAnalyticsTracker.trackLocationForecastingTappedEvent()
    }

    override fun onAccountSwitchCardClick() {
        homeAnalyticsTracker.trackAccountSwitchCardTappedEvent()
    }

    override fun onOpenMyTeamClick() {
        // Unlike the other click handlers, no analytics event is tracked here.
        launch { _uiEvent.send(UiEvent.MyTeam.OpenMyTeam) }
    }
}
