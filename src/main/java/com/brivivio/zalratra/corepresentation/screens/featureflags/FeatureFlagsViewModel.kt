/*
 * Keeps the feature-flag screen's list of visible flags, with each one's enabled status, in a
 * StateFlow. The list is rebuilt when the view model is created and after each successful toggle.
 * A toggle the use case rejects sends a FlagCannotBeSet event and leaves the list unchanged. Each
 * refresh cancels the rebuild before it, so the latest one is what lands.
 */
package com.brivivio.zalratra.corepresentation.screens.featureflags

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagVisibleUseCase
import com.brivivio.zalratra.coredomain.usecases.SetIsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FeatureFlagsViewModel(
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    private val setIsFeatureFlagEnabledUseCase: SetIsFeatureFlagEnabledUseCase,
    private val isFeatureFlagVisibleUseCase: IsFeatureFlagVisibleUseCase,
) : ViewModel(), GlobalViewModel {

    /**
     * Holds the latest rebuild so the next refresh can cancel it; it stays null until init calls
     * refreshData.
     */
    private var refreshJob: Job? = null

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(
        UiState(flags = persistentListOf()),
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        refreshData()
    }

    fun onFlagCheckedChange(flag: FeatureFlag, checked: Boolean) {
        launch {
            // Success comes back as a Boolean, and only true triggers a rebuild.
            val wasSuccessful = setIsFeatureFlagEnabledUseCase(flag, checked)
            if (wasSuccessful) {
                refreshData()
            } else {
                _uiEvent.send(UiEvent.FlagCannotBeSet(flag))
            }
        }
    }

    private fun refreshData() {
        // With two quick toggles, this cancels the first rebuild and leaves only the second one
        // running.
        refreshJob?.cancel()

        refreshJob = launch {
            // Rebuild the list until the state was not changed concurrently
            do {
                val uiStateSnapshot = _uiState.value

                val flags = mutableListOf<UiState.FeatureFlagUiState>()
                FeatureFlag.entries.forEach { flag ->
                    if (isFeatureFlagVisibleUseCase(flag)) {
                        flags += UiState.FeatureFlagUiState(
                            identity = flag,
                            isEnabled = isFeatureFlagEnabledUseCase(flag),
                        )
                    }
                }

                val newState = UiState(
                    flags = flags.toImmutableList(),
                )
            } while (!_uiState.compareAndSet(
                    expect = uiStateSnapshot,
                    update = newState,
                )
            )
        }
    }

    /**
     * Being a data class gives the equality that compareAndSet and StateFlow rely on.
     */
    data class UiState(
        val flags: ImmutableList<FeatureFlagUiState>,
    ) {
        data class FeatureFlagUiState(
            val identity: FeatureFlag,
            val isEnabled: Boolean,
        )
    }

    /**
     * Events go through the event channel rather than into uiState.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class FlagCannotBeSet(val flag: FeatureFlag) : UiEvent
    }
}
