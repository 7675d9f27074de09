/*
 * Binds fetchCostCenterLevelAssignments on one repository into a function reference object, usable
 * wherever a five-argument suspend function returning Result<Boolean> is expected. Calls forward
 * the arguments in order and return the repository's Result untouched.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.FetchMode
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CostCenterLevelRepositoryImpl.fetchCostCenterLevelAssignments.
@Suppress("RedundantSuspendModifier")
internal class FetchCostCenterLevelAssignmentsReference(
    private val repository: CostCenterLevelRepositoryImpl,
) : FunctionReferenceImpl(
    6,
    repository,
    CostCenterLevelRepositoryImpl::class.java,
    "fetchCostCenterLevelAssignments",
    "fetchCostCenterLevelAssignments-hUnOzRk(Ljava/lang/String;Ljava/lang/String;I" +
        "Ljava/lang/String;Lcom/brivivio/zalratra/costcentersapi/domain/model/FetchMode;" +
        "Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend (String, String, Int, String?, FetchMode) -> Result<Boolean> {
    /**
     * Arity 6 counts the five declared parameters plus the suspend continuation; the signature
     * string ends in a Continuation parameter and Object return, as a suspend function's
     * descriptor does on the JVM.
     */
    override suspend operator fun invoke(
        employeeId: String,
        companySettingId: String,
        levelNumber: Int,
        selectedCostCenterId: String?,
        mode: FetchMode,
    ): Result<Boolean> = repository.fetchCostCenterLevelAssignments(
        employeeId,
        companySettingId,
        levelNumber,
        selectedCostCenterId,
        mode,
    )
}
