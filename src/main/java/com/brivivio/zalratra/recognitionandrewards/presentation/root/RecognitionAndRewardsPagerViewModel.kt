/*
 * Holds the state for a pager screen with Recognition, Rewards and Insights tabs. On creation it
 * logs a screen-presentation event, then reads the rewards feature state and the user session to
 * decide which tabs to show, moving uiState from Loading to Loaded. Tab taps and swipes log an
 * analytics event and then change only the active page inside the Loaded state. Back, settings and
 * snackbar requests are sent as events through a channel instead of being stored in uiState.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.root

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.components.PctyTabProperties
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RecognitionAndRewardsAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RecognitionAndRewardsHomeSpaceEvent
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.WorkspaceSettingsAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetRewardsFeatureStateUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.RewardsFeatureState
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import java.io.Serializable

class RecognitionAndRewardsPagerViewModel(
    parameters: Parameters,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getRewardsFeatureStateUseCase: GetRewardsFeatureStateUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase
) : ViewModelWithParameters<RecognitionAndRewardsPagerViewModel.Parameters>(), UserSessionViewModel {

    /**
     * Stays Loading until the init coroutine has built the tab list, so the UI has nothing to page
     * through before then.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState

    /**
     * Navigation and snackbar requests travel here rather than through uiState, so a collector
     * sees each request as a separate event.
     */
    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(RecognitionAndRewardsAnalyticsEvent.screenPresentation)
        launch {
            val rewardsFeatureState = getRewardsFeatureStateUseCase()
            // A null session counts as not an admin, so the Rewards tab then depends only on the
            // Hidden check.
            val session = getUserSessionUseCase()
            val pages = createPages(
                rewardsFeatureState = rewardsFeatureState,
                isNonEmployee = session?.isCompanyOrCompanySetAdmin ?: false
            )
            // The starting page comes straight from the parameters and is not checked against the
            // built tab list.
            _uiState.update {
                UiState.Loaded(
                    activePage = parameters.page,
                    pages = pages,
                    // When only 2 tabs are displayed, user scroll is disabled. This flag will be enabled if all 3 tabs are displayed.
                    isTabsUserScrollEnabled = pages.size > 2
                )
            }
        }
    }

    fun onSettingsButtonClick() {
        trackAnalyticsActionUseCase(WorkspaceSettingsAnalyticsEvent.settingsButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateRecognitionSettings)
        }
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.backButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Each tab logs its own analytics event, then follows the same state change as a swipe.
     */
    fun onTabClick(targetPage: Page) {
        trackAnalyticsActionUseCase(
            when (targetPage) {
                Page.Recognition -> RecognitionAndRewardsHomeSpaceEvent.workspaceRecognitionButtonTapped
                Page.Rewards -> RecognitionAndRewardsHomeSpaceEvent.workspaceRewardsButtonTapped
                Page.Insights -> RecognitionAndRewardsHomeSpaceEvent.workspaceInsightsButtonTapped
            }
        )
        changePage(targetPage)
    }

    fun onPagerSwipe(targetPage: Page) {
        // Unlike a tap, a swipe logs one event built from the target page.
        trackAnalyticsActionUseCase(RecognitionAndRewardsAnalyticsEvent.createNavigationPageSwiped(targetPage))
        changePage(targetPage)
    }

    /**
     * The send happens inside launch, so callers such as onRecognitionGiven and onRewardRedeemed
     * need not be in a coroutine.
     */
    fun showSnackbar(message: String) {
        launch {
            _uiEvent.send(UiEvent.ShowSnackbar(message))
        }
    }

    fun onRecognitionGiven(message: String) {
        showSnackbar(message)
    }

    fun onRewardRedeemed(message: String) {
        showSnackbar(message)
    }

    private fun changePage(targetPage: Page) {
        // Before loading finishes the state is returned unchanged, so taps and swipes are dropped;
        // once Loaded, only activePage changes and the tab list is kept.
        _uiState.update { oldState ->
            when (oldState) {
                is UiState.Loaded -> oldState.copy(activePage = targetPage)
                UiState.Loading -> oldState
            }
        }
    }

    private fun createTab(page: Page): PctyTabProperties<Page> {
        // The page's test id becomes the tab tag.
        return PctyTabProperties(
            page = page,
            stringResource = page.stringResource,
            tag = page.testId
        )
    }

    private fun createPages(
        rewardsFeatureState: RewardsFeatureState,
        isNonEmployee: Boolean
    ): List<PctyTabProperties<Page>> {
        // Tabs are added in Page.entries order, and only Rewards can be left out.
        val pages = mutableListOf<PctyTabProperties<Page>>()

        Page.entries.forEach {
            val page = when (it) {
                Page.Recognition -> createTab(it)
                Page.Rewards -> {
                    // the rewards tab is never shown when Hidden; a nonEmployee
                    // only sees it when the state is Disabled
                    if ((!isNonEmployee || rewardsFeatureState == RewardsFeatureState.Disabled) &&
                        rewardsFeatureState != RewardsFeatureState.Hidden
                    ) {
                        createTab(it)
                    } else {
                        null
                    }
                }
                Page.Insights -> createTab(it)
            }
            if (page != null) {
                pages.add(page)
            }
        }
        return pages
    }

    data class Parameters(val page: Page) : Serializable

    sealed interface UiState {
        data object Loading : UiState

        data class Loaded(
            val activePage: Page,
            val pages: List<PctyTabProperties<Page>>,
            val isTabsUserScrollEnabled: Boolean = false
        ) : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data object NavigateRecognitionSettings : UiEvent
        /**
         * The value class wraps only the message text.
         */
        @JvmInline
        value class ShowSnackbar(val message: String) : UiEvent
    }
}
