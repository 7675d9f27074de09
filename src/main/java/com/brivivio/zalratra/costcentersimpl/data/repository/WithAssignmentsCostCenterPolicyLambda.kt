/*
 * Wraps the repository's policy lookup for one employee and company as a suspend function of a
 * coroutine scope, for concurrent use alongside the assignment lookup.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterPolicy
import kotlinx.coroutines.CoroutineScope

/** Extracted lambda object for [CostCenterLevelRepositoryImpl.getCostCenterLevelsWithAssignments]. */
internal class WithAssignmentsCostCenterPolicyLambda(
    private val repository: CostCenterLevelRepositoryImpl,
    private val employeeId: String,
    private val companyId: String,
) : suspend (CoroutineScope) -> Result<CostCenterPolicy> {
    /**
     * The repository's Result is returned as is.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Result<CostCenterPolicy> = repository
        .getCostCenterPolicy(employeeId, companyId)
}
