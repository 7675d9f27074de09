/*
 * Wraps a repository instance as a suspend function value taking employeeId, companyId and
 * filterAvailableLevels, so it can be passed wherever that function type is expected.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment

/**
 * Suspend function reference to [CostCenterLevelRepositoryImpl.getDefaultCostCenterAssignments].
 */
internal class DefaultCostCenterAssignmentsReference(
    private val receiver: CostCenterLevelRepositoryImpl
) : suspend (String, String, Boolean) -> Result<List<CostCenterAssignment>> {
    override suspend fun invoke(
        employeeId: String,
        companyId: String,
        filterAvailableLevels: Boolean
    ): Result<List<CostCenterAssignment>> {
        // Forwards the arguments unchanged and returns the repository's Result as is.
        return receiver.getDefaultCostCenterAssignments(employeeId, companyId, filterAvailableLevels)
    }
}
