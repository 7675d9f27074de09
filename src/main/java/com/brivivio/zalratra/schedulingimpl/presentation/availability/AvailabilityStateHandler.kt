/*
 * Keeps the availability screen's state in separate mutable flows for filter chips, raw
 * availabilities and an error flag, and derives a single UiState stream from them. Raw items are
 * mapped to UI models and then narrowed by the selected chip through the Loadable filter extension
 * at the end. Callers change state only through the setter methods, and setting or appending items
 * clears the error. uiStateFlow emits nothing until every combined source has emitted, including
 * the one-shot access check.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.designsystem.zest.components.chip.toggle.PctyChipToggleState
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import com.brivivio.zalratra.schedulingimpl.domain.usecase.availability.IsEmployeeAccessAllowedUseCase
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.AvailabilityUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.toUiState
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class AvailabilityStateHandler(
    private val isEmployeeAccessAllowedUseCase: IsEmployeeAccessAllowedUseCase,
) {
    /**
     * filters holds every chip, while items holds only the entries that pass the selected chip.
     */
    data class UiState(
        val filters: Loadable<List<PctyChip.Toggle<Unit>>>,
        val items: Loadable<List<AvailabilityUiState>>,
        val error: Boolean,
        val viewOnlyBannerVisible: Boolean,
        val addButtonVisible: Boolean,
    )

    /**
     * Both flags start false, and the filter and error flows are seeded from these values.
     */
    val initialState = UiState(
        filters = Loadable.Loading,
        items = Loadable.Loading,
        error = false,
        viewOnlyBannerVisible = false,
        addButtonVisible = false,
    )

    private val filters = MutableStateFlow(initialState.filters)
    private val availabilities = MutableStateFlow<Loadable<List<Availability>>>(Loadable.Loading)
    private val error = MutableStateFlow(initialState.error)

    /**
     * Null when no chip is selected or dataOrNull gives null; the filter extension treats null as
     * showing everything.
     */
    private val activeFilter: Flow<PctyChip.Toggle<Unit>?> = filters
        .map { it.dataOrNull?.firstOrNull { it.selected } }

    private val availabilitiesUiState: Flow<Loadable<List<AvailabilityUiState>>> = availabilities
        .map {
            when (it) {
                is Loadable.Error -> Loadable.Error
                is Loadable.Loaded -> Loadable.Loaded(it.data.toUiState())
                Loadable.Loading -> Loadable.Loading
            }
        }

    /**
     * Re-filters whenever either the selection or the items change.
     */
    private val visibleAvailabilities = combine(
        activeFilter,
        availabilitiesUiState,
    ) { activeFilter, items ->
        items.filter(activeFilter)
    }

    // Falls back to no access when the check fails
    private val isEmployeeAccessAllowed = flow {
        // flow is cold, so the use case runs again for each collection of uiStateFlow.
        val res = isEmployeeAccessAllowedUseCase()
        val itemsVisible = res.getOrNull() ?: false
        emit(itemsVisible)
    }

    /**
     * The banner and the add button are always opposites: when access is denied, the banner shows
     * and the button hides.
     */
    val uiStateFlow = combine(
        filters,
        visibleAvailabilities,
        error,
        isEmployeeAccessAllowed,
    ) { filters, items, error, canReadEmployeeAvailabilities ->
        UiState(
            filters = filters,
            items = items,
            error = error,
            viewOnlyBannerVisible = !canReadEmployeeAvailabilities,
            addButtonVisible = canReadEmployeeAvailabilities
        )
    }

    /**
     * Replaces the whole Loadable, so callers can also push Loading or Error here.
     */
    fun setAvailabilities(items: Loadable<List<Availability>>) {
        availabilities.value = items
        this.error.value = false
    }

    /**
     * Appends only when Loaded, for example [a] plus [b] gives [a, b] with duplicates kept; in the
     * Loading or Error states the new items are dropped, but the error flag is still cleared.
     */
    fun addAvailabilities(items: List<Availability>) {
        availabilities.update {
            when (it) {
                is Loadable.Error -> Loadable.Error
                is Loadable.Loaded -> Loadable.Loaded(it.data + items)
                Loadable.Loading -> Loadable.Loading
            }
        }

        error.value = false
    }

    /**
     * The chip equal to the argument becomes selected and all others are deselected; if nothing
     * matches, no chip is selected and all items show.
     */
    fun selectFilter(filter: PctyChip<Unit>) {
        filters.update {
            when (it) {
                is Loadable.Error -> Loadable.Error
                is Loadable.Loaded -> Loadable.Loaded(it.data.map { it.copy(selected = it == filter) })
                Loadable.Loading -> Loadable.Loading
            }
        }
    }

    /**
     * true resets to defaultFilters with All selected and discards any earlier choice; false
     * leaves no chips, so activeFilter is null and nothing is hidden.
     */
    fun setFilterAvailability(allowed: Boolean) {
        filters.value = if (allowed) {
            Loadable.Loaded(defaultFilters)
        } else {
            Loadable.Loaded(emptyList())
        }
    }

    fun setError() {
        error.value = true
    }

    /**
     * Searches the raw models rather than the filtered ones, so hidden items are found too;
     * returns null unless Loaded and an id matches.
     */
    fun getAvailability(id: String): Availability? {
        return availabilities.value.dataOrNull?.firstOrNull { it.id == id }
    }

    /**
     * The filter extension tells these chips apart only by their text.
     */
    companion object {
        val allFilter = PctyChip.Toggle(
            text = UiText.StringResource(
                R.string.scheduling_availability_all_chip
            ),
            payload = Unit,
            state = PctyChipToggleState.Idle,
            selected = false,
        )
        val availableFilter = PctyChip.Toggle(
            text = UiText.StringResource(
                R.string.scheduling_availability_preferred_chip
            ),
            payload = Unit,
            state = PctyChipToggleState.Idle,
            selected = false,
        )
        val unavailableFilter = PctyChip.Toggle(
            text = UiText.StringResource(
                R.string.scheduling_availability_unavailable_chip
            ),
            payload = Unit,
            state = PctyChipToggleState.Idle,
            selected = false,
        )
        /**
         * All is preselected, so everything shows at first.
         */
        val defaultFilters = listOf(
            allFilter.copy(selected = true),
            availableFilter,
            unavailableFilter
        )
    }
}

fun Loadable<List<AvailabilityUiState>>.filter(
    activeFilter: PctyChip.Toggle<Unit>?,
): Loadable<List<AvailabilityUiState>> {
    // Error and Loading pass through unchanged. For example, with the Unavailable chip selected,
    // only Type.Unavailable items remain, and Type.None items survive only under All or with no
    // chip selected.
    return when (val loadable = this) {
        is Loadable.Error -> loadable

        is Loadable.Loaded -> Loadable.Loaded(
            data = loadable.data.filter { state ->
                if (activeFilter == null || activeFilter.text == AvailabilityStateHandler.allFilter.text) {
                    true
                } else {
                    when (state.type) {
                        Availability.Type.Preferred -> activeFilter.text == AvailabilityStateHandler.availableFilter.text
                        Availability.Type.Unavailable -> activeFilter.text == AvailabilityStateHandler.unavailableFilter.text
                        Availability.Type.None -> false
                    }
                }
            },
        )

        Loadable.Loading -> Loadable.Loading
    }
}
