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

    private val _uiState = MutableStateFlow(UiState())
    override val state: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    override val uiEvent: Flow<UiEvent> = _uiEvent.uiEvent

    override var homeData: HomeDataModel? = null
    private var currentTimeZone: String? = null

    /**
     * Both calls launch coroutines, so neither blocks construction. The emergency-mode observation
     * runs alongside the home use case rather than after it.
     */
    init {
        initiateHomeUseCase()
        observeEmergencyMode()
    }

    private fun observeEmergencyMode() {
        launch {
            // combine emits nothing until both flows have emitted once. After that, each new value
            // from either flow is paired with the latest value of the other.
            combine(getEmergencyModeStatusUseCase(), isTlmHealthyUseCase()) { status, isTlmHealthy ->
                status to isTlmHealthy
            }.collect { (status, isTlmHealthy) ->
                _uiState.update {
                    // This copies from the current state inside update, so only these two fields
                    // change. update retries if another writer changed the state meanwhile.
                    it.copy(
                        emergencyModeState = status.toEmergencyModeState(),
                        isTlmHealthy = isTlmHealthy.getOrDefault(false),
                    )
                }
            }
        }
    }

    /**
     * This records that the request was made. Calling it again writes true again.
     */
    fun onNotificationPermissionRequest() {
        launch {
            userSettingsRepository.setNotificationPermissionRequested(true)
        }
    }

    fun onGiveRecognitionResultReceived(isSuccess: Boolean) {
        // Only a successful result produces a snackbar. A failed result sends no event.
        if (isSuccess) {
            launch {
                _uiEvent.send(
                    UiEvent.ShowSnackBar(
                        message = UiText.StringResource(R.string.home_recognition_card_give_recognition_success),
                        type = PctyLegacySnackbarType.Success,
                    ),
                )
            }
        }
    }

    private fun HomeDataModel.celebrationSourceOrUnknown(): CelebrationSource =
        celebrations?.source ?: socialCarousel?.celebrations?.source ?: CelebrationSource.Unknown

    sealed interface UiEvent : PctyUiEvent {
        data class Navigate(val destination: Destination) : UiEvent
        data object GiveImpression : UiEvent
        sealed interface MyTeam : UiEvent {
            @Keep
            data class GiveRecognition(
                val employeeId: String,
                val companyId: String,
                val fullName: String,
            ) : MyTeam

            /**
             * Kept from shrinking and renaming for the same reason as GiveRecognition.
             */
            @Keep
            data class OpenSingleEmployeeRecord(
                val personId: String,
                val employeeId: String,
                val companyId: String,
            ) : MyTeam

            data object OpenMyTeam : MyTeam
        }

        sealed interface LatestRecognition : UiEvent {
            data object ViewAll : LatestRecognition
            data object Give : LatestRecognition

            /**
             * Kept from shrinking and renaming for the same reason as GiveRecognition.
             */
            @Keep
            data class ShowDetail(val recognitionId: String) : LatestRecognition
        }

        data object AnimatePromotedContent : UiEvent

        data class ShowSnackBar(val message: UiText, val type: PctyLegacySnackbarType) : UiEvent
    }
}
