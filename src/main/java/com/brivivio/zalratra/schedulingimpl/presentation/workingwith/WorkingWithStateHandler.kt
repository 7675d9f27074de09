/*
 * Holds the state of a coworker list that can be narrowed with toggle chips built from cost
 * centers and an optional job position, and publishes it as a flow of UiState. Three state flows
 * hold the coworker load state, the selected cost centers and whether the position chip is on.
 * Calls to setCoworkers, addCoworkers and toggleFilter write to them, and uiStateFlow recombines
 * them into chips plus a filtered list. initialUiState gives a first value synchronously, before
 * any flow is collected.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.designsystem.zest.components.chip.toggle.PctyChipToggleState
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable.Error
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable.Loaded
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable.Loading
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model.CostCenterUiState
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model.CoworkerUiState
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model.JobPositionUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

/**
 * The costCenters and position arguments stay fixed for the handler's life; only the selections
 * and the coworker data change.
 */
class WorkingWithStateHandler(
    costCenters: List<CostCenterUiState>,
    position: JobPositionUiState?,
) {

    private val coworkers = MutableStateFlow<Loadable<List<CoworkerUiState>>>(Loading)

    private val selectedCostCenters = MutableStateFlow<List<CostCenterUiState>>(emptyList())
    private val isPositionSelected = MutableStateFlow(false)

    private val filters = combine(
        selectedCostCenters,
        isPositionSelected
    ) { selectedFilters, isPositionSelected ->
        createFilters(costCenters, selectedFilters, position, isPositionSelected)
    }

    /**
     * Built once at construction from the starting values (Loading, nothing selected), so it never
     * reflects later updates.
     */
    val initialUiState = UiState(
        coworkers = coworkers.value,
        filters = createFilters(costCenters, selectedCostCenters.value, position, isPositionSelected.value)
    )

    /**
     * When no chip is selected, the coworker value passes through unchanged, whether it is Loaded,
     * Loading or Error.
     */
    val uiStateFlow = combine(
        coworkers,
        filters,
        selectedCostCenters,
        isPositionSelected
    ) { coworkers, filters, selectedFilters, isPositionSelected ->
        UiState(
            // Coworkers are only filtered while at least one chip is selected
            coworkers = coworkers
                .takeIf { filters.none { it.selected } }
                ?: coworkers.filter(
                    selectedFilters = selectedFilters,
                    isPositionSelected = isPositionSelected,
                    position
                ),
            filters = filters
        )
    }

    fun setCoworkers(coworkers: Loadable<List<CoworkerUiState>>) {
        this.coworkers.value = coworkers
    }

    /**
     * New coworkers are appended only to Loaded data; in the Error or Loading state they are
     * dropped, so setCoworkers must supply Loaded data first.
     */
    fun addCoworkers(coworkers: List<CoworkerUiState>) {
        this.coworkers.update {
            when (it) {
                is Error -> Error
                Loading -> Loading
                is Loaded -> Loaded(it.data + coworkers)
            }
        }
    }

    fun toggleFilter(chip: PctyChip.Toggle<UiState.FilterUiState>) {
        when (val filter = chip.payload) {
            is UiState.FilterUiState.CostCenter -> selectedCostCenters.update {
                // Membership uses the equality of CostCenterUiState, and an item is added only
                // when absent, so the list holds no duplicates.
                if (it.contains(filter.costCenter)) {
                    it - filter.costCenter
                } else {
                    it + filter.costCenter
                }
            }

            UiState.FilterUiState.Position -> isPositionSelected.value = !isPositionSelected.value
        }
    }

    data class UiState(
        val coworkers: Loadable<List<CoworkerUiState>>,
        val filters: List<PctyChip.Toggle<FilterUiState>>
    ) {
        sealed interface FilterUiState {
            data object Position : FilterUiState
            data class CostCenter(val costCenter: CostCenterUiState) : FilterUiState
        }
    }
}

/**
 * Emits the position chip first, but only when a title exists, then one chip per cost center in
 * the given order. For example, a position plus centers A and B with [B] selected yields three
 * chips, where only B is selected.
 */
private fun createFilters(
    costCenters: List<CostCenterUiState>,
    selectedCostCenters: List<CostCenterUiState>,
    position: JobPositionUiState?,
    isPositionSelected: Boolean
) = buildList<PctyChip.Toggle<WorkingWithStateHandler.UiState.FilterUiState>> {
    // A non-null title implies a non-null position, which the later !! relies on.
    if (position?.title.isNotNull()) {
        add(
            PctyChip.Toggle(
                text = UiText.DynamicString(position!!.title),
                payload = WorkingWithStateHandler.UiState.FilterUiState.Position,
                state = PctyChipToggleState.Idle,
                selected = isPositionSelected
            )
        )
    }
    costCenters.forEach { costCenter ->
        add(
            PctyChip.Toggle(
                text = UiText.DynamicString(costCenter.name),
                payload = WorkingWithStateHandler.UiState.FilterUiState.CostCenter(costCenter),
                state = PctyChipToggleState.Idle,
                selected = selectedCostCenters.contains(costCenter)
            )
        )
    }
}

/**
 * Filters cost centers with AND semantics: with [A, B] selected, a coworker in [A] is dropped and
 * one in [A, B, C] is kept. When the position chip is on, the coworker's position must also equal
 * the handler's position.
 */
private fun Loadable<List<CoworkerUiState>>.filter(
    selectedFilters: List<CostCenterUiState>,
    isPositionSelected: Boolean,
    position: JobPositionUiState?
): Loadable<List<CoworkerUiState>> {
    return when (this) {
        Error -> Error
        Loading -> Loading
        is Loaded -> Loaded(
            data = this.data.filter { coworker ->
                (selectedFilters.isEmpty() || selectedFilters.all { coworker.costCenters.contains(it) }) &&
                    (!isPositionSelected || coworker.position == position)
            }
        )
    }
}
