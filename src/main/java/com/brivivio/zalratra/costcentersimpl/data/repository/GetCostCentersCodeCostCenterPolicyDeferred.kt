/*
 * Holds an employee and company from construction and, when invoked, returns the repository's cost
 * center policy result for them.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

internal class GetCostCentersCodeCostCenterPolicyDeferred(
    private val repository: CostCenterRepositoryImpl,
    private val employeeId: String,
    private val companyId: String,
) {
    suspend operator fun invoke() = repository.getCostCenterPolicy(
        employeeId = employeeId,
        companyId = companyId,
    )
}
