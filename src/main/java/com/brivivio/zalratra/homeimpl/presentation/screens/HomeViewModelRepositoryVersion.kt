/*
 * Holds the home screen's state and one-off events for the screen to read, along with the loaded
 * home data and the current time zone. Construction starts the home use case and the
 * emergency-mode observation. The screen reads state through the read-only views, and the class
 * writes through the private mutable ones.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationSource
import com.brivivio.zalratra.homeimpl.domain.model.HomeDataModel
import com.brivivio.zalratra.homeimpl.domain.usecase.IsTlmHealthyUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

/**
 * Injected through Hilt with two repositories, two use cases and the user settings repository; it
 * also fulfils the home screen contract and the user-session view model type.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val homeRepository: HomeRepository,
    private val localizedRepository: LocalizedStringRepository,
    private val getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase,
    private val isTlmHealthyUseCase: IsTlmHealthyUseCase,
    private val userSettingsRepository: UserSettingsRepository,
) : ViewModel(),
    UserSessionViewModel,
    HomeScreenContract {
    /**
     * Starts from a default UiState, so the screen has a value to render before any data arrives.
     */
    private val _uiState = MutableStateFlow(UiState())
    /**
     * Exposed read-only, so only this class can change the state.
     */
    override val state: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * One-off events are kept apart from the state flow and are exposed below through the
     * channel's flow.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    override val uiEvent: Flow<UiEvent> = _uiEvent.uiEvent

    /**
     * Starts null and is declared by the contract as a public var, so code outside this class can
     * also set it.
     */
    override var homeData: HomeDataModel? = null
    /**
     * Starts null, meaning no time zone has been recorded yet.
     */
    private var currentTimeZone: String? = null

    /**
     * Both calls launch coroutines, so neither blocks construction. The emergency-mode observation
     * runs alongside the home use case rather than after it.
     */
    init {
        initiateHomeUseCase()
        observeEmergencyMode()
    }
}
