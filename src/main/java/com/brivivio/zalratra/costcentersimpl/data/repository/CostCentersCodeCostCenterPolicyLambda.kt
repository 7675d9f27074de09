/*
 * Wraps the repository's policy lookup for one employee and company as a suspend function of a
 * coroutine scope, so it can run as its own concurrent task.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterPolicy
import kotlinx.coroutines.CoroutineScope

/** Extracted lambda object for [CostCenterLevelRepositoryImpl.getCostCentersCode]. */
internal class CostCentersCodeCostCenterPolicyLambda(
    private val repository: CostCenterLevelRepositoryImpl,
    private val employeeId: String,
    private val companyId: String,
) : suspend (CoroutineScope) -> Result<CostCenterPolicy> {
    /**
     * The repository's Result is passed through as is, success or failure.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Result<CostCenterPolicy> = repository
        .getCostCenterPolicy(employeeId, companyId)
}
