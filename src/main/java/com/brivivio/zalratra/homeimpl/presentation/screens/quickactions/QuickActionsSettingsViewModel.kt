/*
 * Backs a screen where the user chooses and orders favourite quick-action chips from a pool of
 * available ones. Creation loads the chips once and builds one flat list of section titles, chip
 * rows and an optional limit warning, each tagged with an itemOrder so that later toggles can
 * re-sort rows into the right section. Icon clicks move a chip between sections and recompute the
 * add/remove flags and drag range, and swaps reorder rows in place. Done collects the selected
 * chips in list order, saves them only if they differ from the loaded snapshot, then emits Close;
 * the Close button emits Close without saving.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.quickactions

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeimpl.domain.model.EditQuickChipsAnalyticsEvent
import com.brivivio.zalratra.homeimpl.domain.model.mapToUiState
import com.brivivio.zalratra.homeimpl.domain.usecase.GetQuickActionChipsUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.SaveQuickActionChipsUseCase
import com.brivivio.zalratra.homeimpl.presentation.screens.model.QuickActionItem
import com.brivivio.zalratra.homeimpl.presentation.screens.model.QuickActionSettingListItem
import java.util.Collections
import kotlin.ranges.IntRange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class QuickActionsSettingsViewModel(
    private val getQuickActionChipsUseCase: GetQuickActionChipsUseCase,
    private val saveQuickActionChipsUseCase: SaveQuickActionChipsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Snapshot of the loaded favourites as their types joined with the default separator.
     * onDoneButtonClick joins the same way, so an unchanged selection in the same order compares
     * equal and skips the save.
     */
    private var originalState = ""

    /**
     * Sort keys for itemOrder, giving the section order: selected header, favourites, available
     * header, warning, available chips. Every favourite row shares 1 and every available row
     * shares 4, and the stable sortedBy keeps their relative order.
     */
    companion object {
        private const val favoriteChipsHeaderIndex = 0
        private const val favoriteChipsIndex = 1
        private const val availableChipsHeaderIndex = 2
        private const val warningHeaderIndex = 3
        private const val availableChipsIndex = 4
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        initData()
    }

    fun onChipIconClick(item: QuickActionItem) {
        trackChipIconClick(item)
        val itemsUpdate = _uiState.value
            .items
            .filter {
                // Drops any LimitExceededWarning so it is re-added below only while the limit is
                // still reached.
                it is QuickActionSettingListItem.SectionTitle ||
                        it is QuickActionSettingListItem.QuickActionListItem
            }
            .map { listItem ->
                when (listItem) {
                    is QuickActionSettingListItem.QuickActionListItem -> {
                        // Rows are matched by chip type, so every row with the clicked type is
                        // toggled.
                        if (listItem.item.chip.type == item.chip.type) {
                            // Toggle selected state
                            val selectedUpdate = !listItem.item.selected
                            // The row keeps its list position among equal keys. A newly selected
                            // chip, coming from below the favourites, lands at the end of the
                            // favourites. A deselected chip lands at the top of the available
                            // chips.
                            val newIndex = if (selectedUpdate) {
                                favoriteChipsIndex
                            } else {
                                availableChipsIndex
                            }
                            listItem.copy(
                                item = listItem.item.copy(selected = selectedUpdate),
                                isDraggable = selectedUpdate,
                                itemOrder = newIndex
                            )
                        } else {
                            // Update draggable
                            listItem.copy(isDraggable = listItem.item.selected)
                        }
                    }

                    else -> listItem
                }
            }
            .sortedBy { it.itemOrder }
            .toMutableList()

        val updatedSelectedItemsCount = itemsUpdate
            .filterIsInstance<QuickActionSettingListItem.QuickActionListItem>()
            .count { it.item.selected }

        // Handle only one left favourite selected
        itemsUpdate.apply {
            // A lone favourite is locked against dragging, matching canRemoveMoreItems turning
            // false.
            if (updatedSelectedItemsCount == 1) {
                val updatedList = map { item ->
                    when (item) {
                        is QuickActionSettingListItem.QuickActionListItem -> {
                            if (item.item.selected) {
                                item.copy(isDraggable = false)
                            } else {
                                item
                            }

                        }

                        else -> item
                    }
                }
                itemsUpdate.clear()
                itemsUpdate.addAll(updatedList)
            }

            // Handle limit exceeded warning
            if (updatedSelectedItemsCount >= _uiState.value.maxCount) {
                // The header is at 0, favourites at 1..count and the available header at count+1,
                // so count+2 is just before the available chips. For example, with a max of 4 and
                // 4 selected, the warning goes to index 6.
                add(
                    index = updatedSelectedItemsCount + 2,
                    element = QuickActionSettingListItem.LimitExceededWarning(warningHeaderIndex)
                )
            }
        }

        // allowedDragRange covers exactly the favourite rows' list positions; with no selection it
        // becomes the empty range 1..0.
        _uiState.update { currentState ->
            currentState.copy(
                items = itemsUpdate,
                canAddMoreItems = updatedSelectedItemsCount < currentState.maxCount,
                canRemoveMoreItems = updatedSelectedItemsCount > 1,
                allowedDragRange = 1..updatedSelectedItemsCount
            )
        }
    }

    /**
     * Indices are list positions, not itemOrder values. Collections.swap throws
     * IndexOutOfBoundsException if either is outside the list. itemOrder is left untouched, so
     * later stable sorts keep the swapped order among favourites.
     */
    fun onChipSwap(
        fromIndex: Int,
        toIndex: Int
    ) {
        val updatedItems = _uiState.value.items.toMutableList().apply {
            Collections.swap(this, fromIndex, toIndex)
        }
        _uiState.update { state ->
            state.copy(
                items = updatedItems
            )
        }
    }

    fun onDoneButtonClick() {
        trackAnalyticsActionUseCase.invoke(EditQuickChipsAnalyticsEvent.doneButtonTapped)
        launch {
            // Marks loading before the save work starts.
            _uiState.update { it.copy(isLoading = true) }

            // The list order at this point, including swaps, is the order that gets saved.
            val chips = _uiState.value.items.filterIsInstance<QuickActionSettingListItem.QuickActionListItem>()
                .filter { it.item.selected }
                .map { it.item.chip.type }

            val newValue = chips.joinToString()
            if (originalState != newValue) {
                saveQuickActionChipsUseCase.invoke(chips)
            }

            // Sent after the save call returns, or straight away when nothing changed.
            _uiEvent.send(UiEvent.Close)
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase.invoke(EditQuickChipsAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    /**
     * Runs synchronously from init, so uiState holds the loaded list before any click handler
     * runs.
     */
    private fun initData() {
        val data = getQuickActionChipsUseCase.invoke()
        originalState = data.favorite.joinToString { it.type }

        // Dragging is disabled when there is only one favourite, matching the rule applied in
        // onChipIconClick.
        val selectedItems = data.favorite.mapToUiState().map { item ->
            QuickActionSettingListItem.QuickActionListItem(
                item = QuickActionItem(
                    chip = item,
                    selected = true
                ),
                isDraggable = data.favorite.size != 1,
                itemOrder = favoriteChipsIndex
            )
        }

        val availableItems = data.available.mapToUiState().map { item ->
            QuickActionSettingListItem.QuickActionListItem(
                item = QuickActionItem(
                    chip = item,
                    selected = false
                ),
                isDraggable = false,
                itemOrder = availableChipsIndex
            )
        }

        val selectedItemsSectionTitle =
            QuickActionSettingListItem.SectionTitle(
                titleResId = R.string.chip_settings_selected_title,
                itemOrder = favoriteChipsHeaderIndex
            )
        val availableItemsSectionTitle =
            QuickActionSettingListItem.SectionTitle(
                titleResId = R.string.chip_settings_available_title,
                itemOrder = availableChipsHeaderIndex
            )

        val items = buildList {
            add(selectedItemsSectionTitle)
            addAll(selectedItems)
            add(availableItemsSectionTitle)
            // Same limit check as onChipIconClick, but here the warning is placed by build order
            // rather than by index.
            if (selectedItems.size >= data.maxChips) {
                add(QuickActionSettingListItem.LimitExceededWarning(warningHeaderIndex))
            }
            addAll(availableItems)
        }

        _uiState.update { state ->
            state.copy(
                items = items,
                maxCount = data.maxChips,
                canAddMoreItems = data.favorite.size < data.maxChips,
                canRemoveMoreItems = data.favorite.size > 1,
                allowedDragRange = 1..selectedItems.size
            )
        }
    }

    /**
     * Uses the state before the toggle: a selected chip is being removed (minus), an unselected
     * one added (plus).
     */
    private fun trackChipIconClick(item: QuickActionItem) {
        val type = item.chip.type
        val action = if (item.selected) {
            EditQuickChipsAnalyticsEvent.minusButtonTapped(type)
        } else {
            EditQuickChipsAnalyticsEvent.plusButtonTapped(type)
        }
        trackAnalyticsActionUseCase.invoke(action)
    }

    sealed interface UiEvent : PctyUiEvent {
        data object Close : UiEvent
    }

    /**
     * The defaults hold only until initData replaces items, maxCount, both flags and the drag
     * range.
     */
    data class UiState(
        val items: List<QuickActionSettingListItem> = emptyList(),
        val maxCount: Int = 0,
        val canAddMoreItems: Boolean = false,
        val canRemoveMoreItems: Boolean = false,
        val allowedDragRange: IntRange = IntRange(0, 1),
        val isLoading: Boolean = false
    )
}
