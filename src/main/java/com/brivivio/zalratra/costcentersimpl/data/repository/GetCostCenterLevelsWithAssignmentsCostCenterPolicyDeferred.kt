/*
 * Binds an employee and company at construction and, when invoked, returns the repository's cost
 * center policy result for that pair.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

internal class GetCostCenterLevelsWithAssignmentsCostCenterPolicyDeferred(
    private val repository: CostCenterRepositoryImpl,
    private val employeeId: String,
    private val companyId: String
) {
    suspend operator fun invoke() = repository.getCostCenterPolicy(
        employeeId = employeeId,
        companyId = companyId,
    )
}
