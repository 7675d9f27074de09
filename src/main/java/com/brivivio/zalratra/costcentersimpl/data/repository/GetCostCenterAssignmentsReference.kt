/*
 * Binds getCostCenterAssignments on one repository into a function reference object that takes
 * employee, company setting and cost center ids and returns the repository's Result of
 * assignments.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CostCenterLevelRepositoryImpl.getCostCenterAssignments.
@Suppress("RedundantSuspendModifier")
internal class GetCostCenterAssignmentsReference(
    private val repository: CostCenterLevelRepositoryImpl,
) : FunctionReferenceImpl(
    4,
    repository,
    CostCenterLevelRepositoryImpl::class.java,
    "getCostCenterAssignments",
    "getCostCenterAssignments-BWLJW6A(Ljava/lang/String;Ljava/lang/String;" +
        "Ljava/util/List;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend (String, String, List<String>) -> Result<List<CostCenterAssignment>> {
    /**
     * Arity 4 is the three declared parameters plus the continuation; arguments are forwarded in
     * the same order they arrive.
     */
    override suspend operator fun invoke(
        employeeId: String,
        companySettingId: String,
        costCenterIds: List<String>,
    ): Result<List<CostCenterAssignment>> = repository.getCostCenterAssignments(
        employeeId,
        companySettingId,
        costCenterIds,
    )
}
