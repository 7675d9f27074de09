/*
 * Defines the single data-access contract for cost centers by combining nine single-purpose
 * use-case interfaces with its own calls. Assignments and recent suggestions come out as Flow
 * streams. Levels, policy and refresh are suspend calls that return Result, so callers must handle
 * failure from the value rather than by catching exceptions. Two shared text constants hold the
 * empty-code placeholder and the separator between code parts.
 */
package com.brivivio.zalratra.costcentersapi.domain

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterLevel
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterPolicy
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestions
import com.brivivio.zalratra.costcentersapi.domain.usecases.FetchCostCenterLevelAssignmentsUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCenterAssignmentsUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCenterLevelsWithAssignmentsUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCenterSuggestionsUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCentersCodeForCurrentUserUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCentersCodeUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetDefaultCostCenterAssignmentsUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCentersForCurrentUserUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCentersUseCase
import kotlinx.coroutines.flow.Flow

const val COST_CENTER_CODE_EMPTY_VALUE = "---"
const val COST_CENTER_CODE_SEPARATOR = "/"

/**
 * Because the repository extends every use-case interface, one implementation can be injected
 * wherever any of those use cases is required.
 */
interface CostCenterLevelRepository:
    GetDefaultCostCenterAssignmentsUseCase,
    GetCostCenterAssignmentsUseCase,
    GetCostCentersCodeUseCase,
    GetCostCentersCodeForCurrentUserUseCase,
    GetSelectedCostCentersUseCase,
    GetSelectedCostCentersForCurrentUserUseCase,
    GetCostCenterLevelsWithAssignmentsUseCase,
    GetCostCenterSuggestionsUseCase,
    FetchCostCenterLevelAssignmentsUseCase {

    /**
     * Returns a stream rather than a snapshot, so collectors receive each new assignment list as
     * it is emitted.
     */
    fun getCostCenterAssignmentsFlow(): Flow<List<CostCenterAssignment>>

    /**
     * A failed load comes back inside the Result, not as an exception, so callers must check it
     * before using the list.
     */
    suspend fun getCostCenterLevels(companyId: String): Result<List<CostCenterLevel>>

    /**
     * Both ids are needed because the policy is asked for one employee within one company.
     */
    suspend fun getCostCenterPolicy(employeeId: String, companyId: String): Result<CostCenterPolicy>

    fun getRecentCostCenters(): Flow<CostCenterSuggestions>

    /**
     * Yields only success or failure and returns no suggestions itself, so callers read the
     * suggestions from getRecentCostCenters.
     */
    suspend fun refreshRecentCostCenters(types: List<CostCenterSuggestionPunchType>): Result<Unit>
}
