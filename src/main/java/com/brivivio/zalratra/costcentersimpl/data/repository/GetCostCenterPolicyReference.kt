/*
 * Binds getCostCenterPolicy on one repository into a function reference object taking an employee
 * id and a company setting id and returning the policy Result.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterPolicy
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CostCenterLevelRepositoryImpl.getCostCenterPolicy.
@Suppress("RedundantSuspendModifier")
internal class GetCostCenterPolicyReference(
    private val repository: CostCenterLevelRepositoryImpl,
) : FunctionReferenceImpl(
    3,
    repository,
    CostCenterLevelRepositoryImpl::class.java,
    "getCostCenterPolicy",
    "getCostCenterPolicy-0E7RQCE(Ljava/lang/String;Ljava/lang/String;" +
        "Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend (String, String) -> Result<CostCenterPolicy> {
    /**
     * Arity 3 is the two declared parameters plus the continuation; employee id comes first,
     * matching the repository method's order.
     */
    override suspend operator fun invoke(
        employeeId: String,
        companySettingId: String,
    ): Result<CostCenterPolicy> = repository.getCostCenterPolicy(employeeId, companySettingId)
}
