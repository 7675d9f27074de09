/*
 * Loads the cost center policy for a punch policy from the API, maps it to the domain model, and
 * caches it under the employee before returning it.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterPolicy
import com.brivivio.zalratra.costcentersimpl.data.model.PunchPolicyDto
import com.brivivio.zalratra.costcentersimpl.data.model.toDomain
import kotlinx.coroutines.flow.update

internal class GetCostCenterPolicyBlock(
    private val repository: CostCenterRepositoryImpl,
    private val companyId: String,
    private val punchPolicy: PunchPolicyDto,
    private val employeeId: String
) {
    suspend operator fun invoke(): CostCenterPolicy {
        // If the API call or mapping throws, the exception propagates and the cache is left
        // unchanged.
        val policy = repository.costCentersApi
            .getCostCenterPolicy(companyId, punchPolicy.id).toDomain()
        // Map plus replaces any earlier policy cached for this employee.
        repository.cachedCostCenterPolicies.update { it + (employeeId to policy) }
        return policy
    }
}
