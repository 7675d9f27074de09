/*
 * Drives a supervisor filter screen that pairs an employee-level filter with a payroll policy
 * filter keyed by the chosen employee option. Init seeds, once, the employee filter and a
 * per-employee map of payroll policy selections from the repository. These are combined with the
 * repository's payroll policy options to derive the current payroll policy filter, and together
 * with a loading marker they form the UI state. User actions edit the mutable flows, apply writes
 * both filters back to the repository, and reloads call the refresh use case under a loading
 * marker.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.supervisor

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.FilterRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.home.RefreshEmployeeTimeCardHomeUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter.FiltersScreenContract
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.EmployeeFilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterOptionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.PayrollPolicyFilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.toUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update

internal class SupervisorFiltersViewModel(
    private val refreshEmployeeTimeCardHomeUseCase: RefreshEmployeeTimeCardHomeUseCase,
    private val filterRepository: FilterRepository,
    private val analyticsTracker: SupervisorFiltersAnalyticsTracker,
) : ViewModel(), UserSessionViewModel, FiltersScreenContract {

    /**
     * Holds the latest reload, so that starting a new reload cancels the one still running.
     */
    private var loadPayrollPoliciesJob: Job? = null
    /**
     * The employee option whose policies are being refreshed, or null when no reload is running.
     */
    private val payrollPolicyFilterLoading = MutableStateFlow<FilterOption.Employee?>(null)
    private val employeeLevelFilter = MutableStateFlow<EmployeeFilterModelUi?>(null)
    /**
     * Holds one Loaded entry per employee option, so each option keeps its own default, selected
     * and option lists.
     */
    private val payrollPolicyFilterUserSelection =
        MutableStateFlow<Map<FilterOption.Employee, PayrollPolicyFilterModelUi.Loaded>>(emptyMap())

    // Represents the "source of truth" for currently selected payroll policy filter.
    private val payrollPolicyFilter: StateFlow<PayrollPolicyFilterModelUi?> =
        combine(
            payrollPolicyFilterUserSelection,
            employeeLevelFilter.mapNotNull { it.selectedToDomain() },
            filterRepository.payrollPolicyOptions
        ) { payrollPolicyUserSelection, employee, options ->
            payrollPolicyUserSelection[employee]?.update(options[employee])
        }.stateInWhileSubscribed(null)

    /**
     * The payroll policy slot shows Loading only when the loading marker equals the currently
     * selected employee option. For example, if a reload runs for option A and the user switches
     * to B, B's filter is shown as derived.
     */
    val uiState = combine(
        employeeLevelFilter,
        payrollPolicyFilter,
        payrollPolicyFilterLoading
    ) { employee, payrollPolicy, loading ->
        val payrollPolicyFilterUi = when (employee.selectedToDomain()) {
            loading -> PayrollPolicyFilterModelUi.Loading
            else -> payrollPolicy
        }
        // listOfNotNull drops the employee filter until init seeds it, and drops the policy filter
        // when the map has no entry for the selected option.
        UiState(listOfNotNull<FilterModelUi<out FilterOptionUiModel>>(employee, payrollPolicyFilterUi).toImmutableList())
    }.stateInWhileSubscribed(UiState(persistentListOf()))


    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        analyticsTracker.trackScreenPresentation()
        launch {
            // first() reads the repository state once, and later changes to it are not followed
            // here.
            with(filterRepository.employeeFilterState.first()) {
                employeeLevelFilter.value = toUiModel(true)

                // Builds an entry for every employee option from the home filter state and any
                // options already fetched. A missing state or result becomes an empty list.
                payrollPolicyFilterUserSelection.value =
                    options.associateWith { option ->
                        val filterState = filterRepository.homePayrollPolicyFilterState.value[option]
                        val optionsResult = filterRepository.payrollPolicyOptions.value[option]

                        PayrollPolicyFilterModelUi.Loaded(
                            default = filterState?.defaultOptions?.toUiModel() ?: persistentListOf(),
                            selected = filterState?.selectedOptions?.toUiModel() ?: persistentListOf(),
                            options = optionsResult?.getOrNull()?.toUiModel() ?: persistentListOf()
                        )
                    }
            }

            // If the options are empty, re-attempt load data from the service.
            payrollPolicyFilter.filterNotNull().collect {
                // Checked on every emission for as long as this coroutine runs. A filter with no
                // options starts a reload, and so does an employee option whose policies were
                // never fetched.
                if (it.options.isEmpty()) loadPayrollPolicies()
            }
        }

    }

    override fun onCloseButtonClick() {
        launch {
            analyticsTracker.trackCloseButtonTapped()
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Reset restores the employee default and empties every option's payroll policy selection,
     * while keeping defaults and fetched options.
     */
    override fun onResetButtonClick() {
        analyticsTracker.trackResetTapped(uiState.value.filters)
        employeeLevelFilter.update { it?.setDefaultValue() }
        payrollPolicyFilterUserSelection.clearSelected()
    }

    override fun onApplyButtonClick() {
        launch {
            // Nothing is applied or tracked when no employee option is selected.
            val employee = employeeLevelFilter.value.selectedToDomain() ?: return@launch
            analyticsTracker.trackApplyTapped(employee, payrollPolicyFilter.value)

            // The employee filter is written first, then the payroll policy filter for that same
            // employee option.
            filterRepository.applyEmployeeLevelFilter(employee)

            filterRepository.applyHomePayrollPolicyFilter(
                employee,
                payrollPolicyFilter.value?.toDomain()
            )

            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    override fun onFilterChange(filter: FilterModelUi<out FilterOptionUiModel>) {
        // When changing the employee level filter, clear the payroll policy selections.
        if (filter is EmployeeFilterModelUi) {
            // Selections are cleared for every employee option before the new employee filter is
            // stored.
            payrollPolicyFilterUserSelection.clearSelected()
            employeeLevelFilter.value = filter
        }
        // Save changes to the payroll policy selections.
        else if (filter is PayrollPolicyFilterModelUi) {
            // Stored under the currently selected employee option.
            payrollPolicyFilterUserSelection.setFilter(employeeLevelFilter.value, filter)
        }
    }

    override fun onReloadFilterClick() {
        loadPayrollPolicies()
    }

    private fun loadPayrollPolicies() {
        // Cancelling first lets only one refresh drive the loading marker at a time.
        loadPayrollPoliciesJob?.cancel()
        loadPayrollPoliciesJob = launch {
            val employee = employeeLevelFilter.value.selectedToDomain() ?: return@launch
            payrollPolicyFilterLoading.value = employee
            // The marker stays set until this call returns, and the marker is then cleared.
            refreshEmployeeTimeCardHomeUseCase(employee, emptyList(), true)
            payrollPolicyFilterLoading.value = null
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }

    @Stable
    data class UiState(val filters: ImmutableList<FilterModelUi<out FilterOptionUiModel>>) {
        /**
         * True when any filter differs from its default selection. An empty filter list gives
         * false.
         */
        val isResetEnabled = filters.any { !it.isDefaultSelected() }
    }
}

/**
 * Clears the selected payroll policies of every employee's [PayrollPolicyFilterModelUi].
 */
private fun MutableStateFlow<Map<FilterOption.Employee, PayrollPolicyFilterModelUi.Loaded>>.clearSelected() {
    // Only the selected lists are emptied. The keys, defaults and options stay as they were.
    update { values ->
        values
            .mapValues { (_, value) ->
                value.copy(selected = persistentListOf())
            }
            .toImmutableMap()
    }
}

/**
 * Adds or replaces the entry for the selected employee option. It does nothing if the filter is
 * not Loaded or no employee option is selected.
 */
private fun MutableStateFlow<Map<FilterOption.Employee, PayrollPolicyFilterModelUi.Loaded>>.setFilter(
    employeeFilterModelUi: EmployeeFilterModelUi?,
    filter: PayrollPolicyFilterModelUi?,
) {
    (filter as? PayrollPolicyFilterModelUi.Loaded)
        ?.let { payrollPolicyFilterModelUi ->
            employeeFilterModelUi.selectedToDomain()
                ?.let { selectedFilter ->
                    update { current -> current + (selectedFilter to payrollPolicyFilterModelUi) }
                }
        }
}

/**
 * A successful result replaces the options with the fetched policies and keeps the user's default
 * and selected lists. A failure yields Error, and a missing result for this employee option yields
 * Loading.
 */
private fun PayrollPolicyFilterModelUi.Loaded.update(options: Result<List<FilterOption.PayrollPolicy>>?): PayrollPolicyFilterModelUi {
    return updateIfLoaded { userFilter ->
        options?.let { result ->
            result.fold(
                onSuccess = { policies -> userFilter.copy(options = policies.toUiModel()) },
                onFailure = { PayrollPolicyFilterModelUi.Error() },
            )
        } ?: PayrollPolicyFilterModelUi.Loading
    }
}

/**
 * Returns null for a null receiver or when nothing is selected.
 */
private fun EmployeeFilterModelUi?.selectedToDomain(): FilterOption.Employee? {
    return this?.selected?.toDomain()
}
