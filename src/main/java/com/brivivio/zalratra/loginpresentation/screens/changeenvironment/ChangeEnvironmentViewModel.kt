/*
 * Backs a screen for choosing the API environment. On creation it turns the available environment
 * names into selectable items, flags the one matching the currently selected name, and publishes
 * them through a read-only state flow. A selection is resolved by name to an ApiEnvironment and
 * passed to the change use case in a coroutine. onSelectEnvironment never touches uiState;
 * observers learn of a switch through onChangeApiEnvironmentEvent, which forwards the use case's
 * flow.
 */
package com.brivivio.zalratra.loginpresentation.screens.changeenvironment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredomain.usecases.ChangeApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.GetAvailableEnvironmentNamesUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.corepresentation.models.SelectableItemModel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChangeEnvironmentViewModel(
    private val getSelectedEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val getAvailableEnvironmentNamesUseCase: GetAvailableEnvironmentNamesUseCase,
    private val changeApiEnvironmentUseCase: ChangeApiEnvironmentUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Only this class writes the state; until the init coroutine finishes, readers see an empty
     * list and an empty name.
     */
    private val _uiState: MutableStateFlow<SelectedEnvironmentUiState> =
        MutableStateFlow(SelectedEnvironmentUiState())
    val uiState: StateFlow<SelectedEnvironmentUiState> =
        _uiState.asStateFlow()

    data class SelectedEnvironmentUiState(
        val availableEnvironments: List<SelectableItemModel> = listOf(),
        val selectedEnvironmentName: String = "",
    )

    val onChangeApiEnvironmentEvent: Flow<ApiEnvironment>
        get() = changeApiEnvironmentUseCase.onChangeApiEnvironmentEvent

    init {
        viewModelScope.launch {
            val selectedEnvironmentName = getSelectedEnvironmentUseCase.getSelectedEnvironmentName()
            _uiState.update {
                it.copy(
                    availableEnvironments = getAvailableEnvironmentNamesUseCase().map { env ->
                        SelectableItemModel(
                            env,
                            UiText.DynamicString(env),
                            env == selectedEnvironmentName,
                        )
                    },
                    selectedEnvironmentName = getSelectedEnvironmentUseCase.getSelectedEnvironmentName()
                )
            }
        }
    }

    fun onSelectEnvironment(environmentName: String) {
        // If the lookup returns null, ?.let skips the launch and the call is a no-op.
        ApiEnvironment.getByEnvironmentNameOrNull(environmentName)?.let { apiEnvironment ->
            launch {
                changeApiEnvironmentUseCase(apiEnvironment)
            }
        }
    }
}
