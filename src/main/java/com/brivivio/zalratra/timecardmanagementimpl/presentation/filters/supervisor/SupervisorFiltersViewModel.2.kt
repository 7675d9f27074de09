package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.supervisor

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.EmployeeFilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.PayrollPolicyFilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.toUiModel
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Clears the selected payroll policies of every employee's [PayrollPolicyFilterModelUi].
 */
private fun MutableStateFlow<Map<FilterOption.Employee, PayrollPolicyFilterModelUi.Loaded>>.clearSelected() {
    // Only the selections are emptied. Every employee key and its loaded options stay in the map.
    update { values ->
        values
            .mapValues { (_, value) ->
                value.copy(selected = persistentListOf())
            }
            .toImmutableMap()
    }
}

/**
 * This does nothing unless the filter is Loaded and an employee is selected. Otherwise the map is
 * left unchanged. A new entry replaces any existing one for the same employee.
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
 * A null result means the options are not fetched yet, so the filter shows Loading. A failure
 * becomes Error. On success only the options are swapped, and the other fields of the filter are
 * kept.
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
 * This is null when there is no employee filter or when nothing is selected.
 */
private fun EmployeeFilterModelUi?.selectedToDomain(): FilterOption.Employee? {
    return this?.selected?.toDomain()
}
