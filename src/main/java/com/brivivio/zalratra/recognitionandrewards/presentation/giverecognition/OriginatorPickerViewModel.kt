/*
 * Backs a picker where the user chooses between a company and an employee originator. On creation
 * it loads the available originators and closes the screen if either type is missing. Otherwise it
 * fills names, an avatar URL and a boosting flag into one state flow, then follows each
 * rewards-enabled wallet to keep its balance current. User actions either change the selected type
 * in that state or send one-off Close and Confirm events that the screen collects from `uiEvent`.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RewardsAvailability
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletState
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetAvailableOriginatorsUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetWalletUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class OriginatorPickerViewModel(
    parameters: OriginatorPickerParams,
    private val apiEnvironmentRepository: ApiEnvironmentRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val getAvailableOriginatorsUseCase: GetAvailableOriginatorsUseCase,
    private val getWalletUseCase: GetWalletUseCase,
) : ViewModelWithParameters<OriginatorPickerParams>(), GlobalViewModel {

    /**
     * The selection starts from the caller's initial type, which may be null. Every other field
     * keeps its default until the load in `init` updates it.
     */
    private val _uiState = MutableStateFlow(UiState(parameters.initialType))

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()

    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            val availableOriginators = getAvailableOriginatorsUseCase()

            // The picker closes when either originator is unavailable
            val company = availableOriginators.firstOrNull { it.type == OriginatorType.Company }
            if (company == null) {
                _uiEvent.send(UiEvent.Close)
                return@launch
            }

            val employee = availableOriginators.firstOrNull { it.type == OriginatorType.Employee }
            if (employee == null) {
                _uiEvent.send(UiEvent.Close)
                return@launch
            }

            // Boosting is enabled only if every originator in the returned list has rewards
            // enabled, not just the two picked here. For example, company Enabled and employee
            // anything else gives false. The avatar URL joins the selected environment's image
            // base with the session's image key, and that key is null when there is no session.
            _uiState.update {
                it.copy(
                    isBoostingEnabled = availableOriginators.all { originator ->
                        originator.rewardsAvailability == RewardsAvailability.Enabled
                    },
                    companyName = company.displayName,
                    employeeName = employee.displayName,
                    employeeAvatarUrl = createImageUrl(
                        apiEnvironmentRepository.selectedApiEnvironment.imageUrl,
                        getUserSessionUseCase()?.imageKey
                    )
                )
            }

            // The wallet flow is launched in `viewModelScope`, not in this coroutine, so it keeps
            // updating after `init` finishes and stops only when the view model is cleared.
            // Non-Loaded states are filtered out, so the shown balance keeps its last loaded value
            // during reloads. Setting `minimumFractionDigits` to 0 lets a whole amount print
            // without forced decimals.
            if (company.rewardsAvailability == RewardsAvailability.Enabled) {
                getWalletUseCase(company.walletType)
                    .filterIsInstance<WalletState.Loaded>()
                    .onEach { state ->
                        _uiState.update {
                            it.copy(
                                companyBalance = state.wallet.combinedBalance.formatByLocale(
                                    decimalFormat = { it.minimumFractionDigits = 0 }
                                )
                            )
                        }
                    }
                    .launchIn(viewModelScope)
            }

            // The employee balance is handled the same way as the company one. If an originator's
            // rewards are not enabled, its balance stays an empty string.
            if (employee.rewardsAvailability == RewardsAvailability.Enabled) {
                getWalletUseCase(employee.walletType)
                    .filterIsInstance<WalletState.Loaded>()
                    .onEach { state ->
                        _uiState.update {
                            val newBalance = state.wallet.combinedBalance.formatByLocale(
                                decimalFormat = { it.minimumFractionDigits = 0 }
                            )

                            it.copy(employeeBalance = newBalance)
                        }
                    }
                    .launchIn(viewModelScope)
            }
        }
    }

    /**
     * Close goes through the same event channel as the forced close in `init`, so the screen
     * handles both paths alike.
     */
    fun onCloseButtonClick() {
        launch { _uiEvent.send(UiEvent.Close) }
    }

    /**
     * Only the selection changes here; names, balances and the boosting flag are left as loaded.
     */
    fun onSelectOriginatorType(originatorType: OriginatorType) {
        _uiState.update { it.copy(selectedOriginatorType = originatorType) }
    }

    fun onConfirmClick() {
        // Confirm does nothing until a type has been selected, either initially or through
        // `onSelectOriginatorType`.
        val originatorType = uiState.value.selectedOriginatorType ?: return
        launch { _uiEvent.send(UiEvent.Confirm(originatorType)) }
    }

    data class UiState(
        val selectedOriginatorType: OriginatorType?,
        val isBoostingEnabled: Boolean = true,
        val companyName: String = "",
        val companyBalance: String = "",
        val employeeName: String = "",
        val employeeBalance: String = "",
        val employeeAvatarUrl: String? = null,
    ) {

        /**
         * Initials are computed in the constructor, and `copy` builds a new instance, so they
         * follow every name change made through `update`.
         */
        val companyInitials: String = companyName.getInitials()

        val employeeInitials: String = employeeName.getInitials()
    }

    sealed interface UiEvent : PctyUiEvent {

        data object Close : UiEvent

        /**
         * Carries the chosen type so the receiver does not need to read `uiState` again.
         */
        data class Confirm(val originatorType: OriginatorType) : UiEvent
    }
}
