/*
 * Backs a screen where the user picks and orders quick-action chips. On creation it loads the
 * favorite and available chips, builds a flat list of section titles, chip rows and an optional
 * limit warning, and publishes it in a StateFlow with add/remove flags and a drag range. Icon
 * clicks toggle a chip and rebuild the list by sorting on itemOrder, and swaps reorder rows in
 * place. Done compares the selected chip types with a string captured at load, then either closes
 * at once or saves first, sending the close as a one-shot event through a channel.
 */
package com.brivivio.zalratra.homepresentation.screens.quickactions

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homedomain.model.EditQuickChipsAnalyticsEvent
import com.brivivio.zalratra.homedomain.usecases.GetQuickActionChipsUseCase
import com.brivivio.zalratra.homedomain.usecases.SaveQuickActionChipsUseCase
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.model.mapToUiState
import com.brivivio.zalratra.homepresentation.screens.model.QuickActionItem
import com.brivivio.zalratra.homepresentation.screens.model.QuickActionSettingListItem
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import java.util.Collections
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class QuickActionsSettingsViewModel(
    private val getQuickActionChipsUseCase: GetQuickActionChipsUseCase,
    private val saveQuickActionChipsUseCase: SaveQuickActionChipsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * Comma-joined favorite chip types as loaded. Because order is part of the string, a reorder
     * alone still counts as a change on Done.
     */
    private var originalState = ""

    private val _uiState = MutableStateFlow(QuickActionsSettingsUiState())
    internal val uiState: StateFlow<QuickActionsSettingsUiState> = _uiState.asStateFlow()

    /**
     * A default Channel suspends send until a collector receives, and receiveAsFlow hands each
     * event to only one collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        initData()
    }

    fun onChipIconClick(item: QuickActionItem) {
        trackChipIconClick(item)
        val currentItems = uiState.value.items
        // Drops any LimitExceededWarning so it can be re-inserted at the right index after the
        // selection count changes.
        val updatedItems = currentItems
            .filter {
                it is QuickActionSettingListItem.SectionTitle ||
                        it is QuickActionSettingListItem.QuickActionListItem
            }
            .map {
                if (it is QuickActionSettingListItem.QuickActionListItem) {
                    if (it.item.chip.type == item.chip.type) {
                        ///Switch state
                        val selected = !it.item.selected
                        // The toggled row moves to block 1 (selected) or block 4 (available).
                        // Because sortedBy is stable, a newly selected chip lands last among the
                        // selected rows, and a deselected chip lands first among the available
                        // rows.
                        it.copy(
                            item = it.item.copy(selected = selected),
                            isEnabled = selected,
                            itemOrder = if (selected) 1 else 4
                        )
                    } else {
                        // Each other row's switch is re-derived from its selection, which undoes
                        // any earlier single-item lock.
                        it.copy(isEnabled = it.item.selected)
                    }
                } else {
                    it
                }
            }
            .sortedBy { it.itemOrder }
            .toMutableList()

        // add warning
        val selectedItemsCount = updatedItems.filterIsInstance<QuickActionSettingListItem.QuickActionListItem>()
            .count { it.item.selected }

        // With one chip left selected, its switch is disabled so the last chip can't be removed.
        if (selectedItemsCount == 1) {
            // make switches disabled
            val toMutableList = updatedItems.map {
                if (it is QuickActionSettingListItem.QuickActionListItem && it.item.selected) {
                    it.copy(isEnabled = false)
                } else {
                    it
                }
            }.toMutableList()
            updatedItems.clear()
            updatedItems.addAll(toMutableList)
        }

        // Example: with 4 selected, index 6 follows the selected header (0), four chips (1–4) and
        // the available header (5).
        if (selectedItemsCount >= uiState.value.maxCount) {
            updatedItems.add(
                selectedItemsCount + 2, // +2 for the selected header and the available header
                QuickActionSettingListItem.LimitExceededWarning(3)
            )
        }

        // allowedDragRange covers the list indices of the selected rows, skipping the header at
        // index 0.
        _uiState.update {
            it.copy(
                items = updatedItems,
                canAddMoreItems = selectedItemsCount < it.maxCount,
                canRemoveMoreItems = selectedItemsCount > 1,
                allowedDragRange = 1..selectedItemsCount
            )
        }
    }

    fun onDoneButtonClick() {
        trackAnalyticsActionUseCase(EditQuickChipsAnalyticsEvent.doneButtonTapped)
        launch {
            _uiState.update { it.copy(isLoading = true) }
            val selectedChips = uiState.value.items
                .filterIsInstance<QuickActionSettingListItem.QuickActionListItem>()
                .filter { it.item.selected }
                .map { it.item.chip.type }
            // Joined with the same default separator as originalState so the two strings compare
            // directly.
            val newState = selectedChips.joinToString { it }
            if (originalState == newState) {
                _uiEvent.send(UiEvent.Close)
                return@launch
            }
            // Close is sent once per emission of the save flow, so if the flow emits nothing, the
            // screen does not close.
            saveQuickActionChipsUseCase(selectedChips).collect {
                _uiEvent.send(UiEvent.Close)
            }
        }
    }

    /**
     * Only positions change, not itemOrder. The next sort in onChipIconClick keeps the swapped
     * order because rows with equal itemOrder stay in list order. Indices outside the list throw
     * from Collections.swap.
     */
    fun onChipSwap(fromIndex: Int, toIndex: Int) {
        val currentItems = uiState.value.items.toMutableList()
        Collections.swap(currentItems, fromIndex, toIndex)
        _uiState.update {
            it.copy(items = currentItems)
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(EditQuickChipsAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    private fun initData() {
        // Runs synchronously from init, so the first collected state already holds the loaded
        // list.
        val model = getQuickActionChipsUseCase()

        originalState = model.favorite.joinToString { it.type }
        val favorite = model.favorite.mapToUiState()
            .map {
                QuickActionSettingListItem.QuickActionListItem(
                    QuickActionItem(it, selected = true),
                    isEnabled = model.favorite.size != 1,
                    itemOrder = favoriteChipsIndex
                )
            }
        val available = model.available.mapToUiState()
            .map {
                QuickActionSettingListItem.QuickActionListItem(
                    QuickActionItem(it, selected = false),
                    isEnabled = false,
                    itemOrder = availableChipsIndex
                )
            }

        val selectedHeader =
            QuickActionSettingListItem.SectionTitle(R.string.chip_settings_selected_title, favoriteChipsHeaderIndex)
        val availableHeader =
            QuickActionSettingListItem.SectionTitle(R.string.chip_settings_available_title, availableChipsHeaderIndex)

        val items = buildList {
            add(selectedHeader)
            addAll(favorite)
            add(availableHeader)
            // The warning sits between the available header and the available chips, the same spot
            // that onChipIconClick computes.
            if (favorite.size >= model.maxChips) {
                add(QuickActionSettingListItem.LimitExceededWarning(warningHeaderIndex))
            }
            addAll(available)
        }
        _uiState.update {
            it.copy(
                items = items,
                maxCount = model.maxChips,
                canAddMoreItems = model.favorite.size < model.maxChips,
                canRemoveMoreItems = model.favorite.size > 1,
                allowedDragRange = 1..favorite.size
            )
        }
    }

    private fun trackChipIconClick(item: QuickActionItem) {
        val chipItemIdentifier = item.chip.type
        // Picks the event from the state before the toggle: a selected chip being tapped means
        // removal (minus).
        val event = if (item.selected) {
            EditQuickChipsAnalyticsEvent.minusButtonTapped(chipItemIdentifier)
        } else {
            EditQuickChipsAnalyticsEvent.plusButtonTapped(chipItemIdentifier)
        }
        trackAnalyticsActionUseCase(event)
    }

    data class QuickActionsSettingsUiState(
        val items: List<QuickActionSettingListItem> = emptyList(),
        val maxCount: Int = 0,
        val canAddMoreItems: Boolean = false,
        val canRemoveMoreItems: Boolean = false,
        val allowedDragRange: IntRange = 0..1,
        val isLoading: Boolean = false
    )

    sealed interface UiEvent : PctyUiEvent {
        data object Close : UiEvent
    }

    /**
     * itemOrder values whose ascending order gives the selected header, then the favorites, the
     * available header, the warning and the available chips.
     */
    companion object {
        private const val favoriteChipsHeaderIndex = 0
        private const val favoriteChipsIndex = 1
        private const val availableChipsHeaderIndex = 2
        private const val warningHeaderIndex = 3
        private const val availableChipsIndex = 4
    }
}
