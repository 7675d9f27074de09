/*
 * Holds the inventory selection screen's state and turns its clicks into state changes, analytics
 * and navigation events. The UiState flow is seeded from the navigation argument's category.
 * Opt-out and item clicks only replace that category's selectionState, while confirm and close
 * emit one-shot UiEvents. Analytics are sent on creation and on confirm, and the confirm event
 * reports the chosen item's name.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.inventory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.model.toAnalyticsEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingdata.models.data.InventoryItem
import com.brivivio.zalratra.onboardingdata.models.data.InventorySelectionState
import com.brivivio.zalratra.onboardingpresentation.analytics.Onboarding
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.InventoryCategoryUiModel
import com.brivivio.zalratra.onboardingpresentation.destinations.InventorySelectionScreenDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class InventorySelectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(),
    UserSessionViewModel,
    InventorySelectionScreenContract {

    private val navArgs = InventorySelectionScreenDestination.argsFrom(savedStateHandle)

    /**
     * Seeded from the navigation argument, so any selection the category already carried shows
     * when the screen opens.
     */
    private val _uiState = MutableStateFlow(UiState(navArgs.category))

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()

    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Overwrites any selected item with an opted-out state; both click handlers replace the state
     * rather than merge, so the latest click wins.
     */
    override fun onOptOutItemClick() {
        updateSelectionState(
            InventorySelectionState.OptedOut(isEnabled = true)
        )
    }

    override fun onInventoryItemClick(item: InventoryItem) {
        updateSelectionState(
            selectionState = InventorySelectionState.Selected(
                selectedItem = item,
                isEnabled = true
            )
        )
    }

    override fun onConfirmButtonClick() {
        // modelSelection is the selected item's name when the state is Selected, and an empty
        // string for any other state, such as after opt-out.
        trackAnalyticsActionUseCase(
            action = Onboarding.AssetManagementSelectHardwareModels.ConfirmButtonTapped(
                modelSelection = (uiState.value.category.selectionState as? InventorySelectionState.Selected)
                    ?.selectedItem?.name.orEmpty()
            ).toAnalyticsEvent()
        )
        // Runs after tracking and returns the whole category, with its current selectionState, as
        // the screen's result.
        launch {
            _uiEvent.send(UiEvent.NavigateBackWithResult(uiState.value.category))
        }
    }

    override fun onCloseButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    private fun updateSelectionState(
        selectionState: InventorySelectionState
    ) {
        // update retries its lambda if the state changes concurrently; only selectionState is
        // replaced, so items, itemCount and optOutEnabled are kept.
        _uiState.update {
            it.copy(
                category = it.category.copy(
                    selectionState = selectionState
                )
            )
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        data class NavigateBackWithResult(val category: InventoryCategoryUiModel) : UiEvent
    }

    /**
     * Runs after the property initializers above it, so navArgs and the state already exist; it
     * fires once per ViewModel instance.
     */
    init {
        trackAnalyticsActionUseCase(
            action = Onboarding.AssetManagementSelectHardwareModels.ScreenPresentation
                .toAnalyticsEvent()
        )
    }

    data class UiState(
        val category: InventoryCategoryUiModel
    )
}
