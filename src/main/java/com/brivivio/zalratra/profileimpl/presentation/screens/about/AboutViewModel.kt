/*
 * Loads the About screen's data once, starting from init, and keeps it in Compose state; button
 * taps are tracked for analytics and then sent on as one-off navigation events. getAboutData sets
 * isLoading, fetches from the repository and stores isPrehire before tracking the screen view, so
 * analytics sent after loading carry the loaded prehire flag.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.about

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.profileimpl.domain.analytics.AboutAnalyticsEvent
import com.brivivio.zalratra.profileimpl.domain.repository.AboutProfileRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The About screen's state: the company and the app's, services' and portal's versions, loaded
 * once from the repository. Its analytics events tell prehires from other users.
 */
class AboutViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val aboutProfileRepository: AboutProfileRepository,
) : ViewModel(), UserSessionViewModel {

    /**
     * Compose snapshot state, so a screen reading it recomposes on each copy; only this class may
     * replace it.
     */
    var uiState by mutableStateOf(UiState())
        private set

    /**
     * Each event is consumed once, by the screen's single collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Stays false until the repository answers, so a back or open-source tap made during loading
     * is tracked as a non-prehire user.
     */
    private var isPrehire = false

    init {
        getAboutData()
    }

    private fun getAboutData() = launch {
        // Loading is flagged before the repository call suspends; copy keeps every other field
        // unchanged.
        uiState = uiState.copy(isLoading = true)
        val data = aboutProfileRepository.getAboutData()
        isPrehire = data.isPrehire
        // Runs after isPrehire is assigned, so the screen-view event carries the loaded value.
        trackAnalyticsActionUseCase(AboutAnalyticsEvent.screenPresentation(isPrehire))
        uiState = uiState.copy(
            isLoading = false,
            companyId = data.companyId,
            companyName = data.companyName,
            clientVersion = data.clientVersion,
            serviceVersion = data.serviceVersion,
            portalVersion = data.portalVersion,
            obdaviaVersion = data.obdaviaVersion,
        )
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(AboutAnalyticsEvent.backButtonTapped(isPrehire))
        // Tracking happens at once, but the send is launched because a default Channel has no
        // buffer and send suspends until the screen collects the event.
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onOpenSourceNoticeClick() {
        trackAnalyticsActionUseCase(AboutAnalyticsEvent.openSourceTapped(isPrehire))
        launch {
            _uiEvent.send(UiEvent.NavigateToExternalBrowser)
        }
    }

    /**
     * Every text field stays null until loading finishes; isLoading is false both before
     * getAboutData first runs and after it completes.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val companyId: String? = null,
        val companyName: String? = null,
        val clientVersion: String? = null,
        val serviceVersion: String? = null,
        val portalVersion: String? = null,
        val obdaviaVersion: String? = null,
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data object NavigateToExternalBrowser : UiEvent
    }
}
