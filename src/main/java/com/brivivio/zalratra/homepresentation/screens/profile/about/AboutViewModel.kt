/*
 * Holds the About screen's state and its one-shot navigation events. On creation it records a
 * screen-presentation analytics event and loads company and version data into uiState, setting
 * isLoading on before the fetch and off after it. Clicks become UiEvent values sent through a
 * channel, which the screen collects as uiEvent. uiState is Compose observable state, so the UI
 * sees each newly assigned UiState copy.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.about

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.homedomain.model.AboutAnalyticsEvent
import com.brivivio.zalratra.homedomain.usecases.GetProfileAboutDataUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class AboutViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getProfileAboutDataUseCase: GetProfileAboutDataUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Only this class replaces it, always with a copy(), and each reassignment notifies Compose
     * readers.
     */
    var uiState by mutableStateOf(UiState())
        private set

    /**
     * Default capacity is rendezvous, so send() suspends until the collector takes the event, and
     * receiveAsFlow hands each event to one collector only.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        getMiscData()
        trackAnalyticsActionUseCase(AboutAnalyticsEvent.screenPresentation)
    }

    /**
     * isLoading is set before the suspending fetch and cleared in the same copy that fills the
     * five fields, while isError keeps its earlier value.
     */
    private fun getMiscData() = launch {
        uiState = uiState.copy(isLoading = true)
        val data = getProfileAboutDataUseCase()
        uiState = uiState.copy(
            isLoading = false,
            companyId = data.companyId,
            companyName = data.companyName,
            clientVersion = data.clientVersion,
            serviceVersion = data.serviceVersion,
            portalVersion = data.portalVersion,
        )
    }

    fun onBackButtonClick() {
        // Analytics is recorded directly, and the navigation event is sent inside a launched block
        // because send() can suspend.
        trackAnalyticsActionUseCase(AboutAnalyticsEvent.backButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onOpenSourceNoticeClick() {
        // Unlike the back button, this click records no analytics event.
        launch {
            _uiEvent.send(UiEvent.NavigateToExternalBrowser)
        }
    }

    /**
     * All text fields start as null, so until loading finishes the screen receives nulls rather
     * than empty strings.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isError: Boolean = false,

        val companyId: String? = null,
        val companyName: String? = null,
        val clientVersion: String? = null,
        val serviceVersion: String? = null,
        val portalVersion: String? = null,
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        /**
         * The target address is a compile-time constant on the event itself, so the screen reads
         * it from the event and not from UiState.
         */
        data object NavigateToExternalBrowser : UiEvent {
            const val url =
                "https://www.company.example/content/dam/media/who-we-are/protecting-our-clients/privacy-policy/notices-file-android.pdf"
        }
    }

}
