/*
 * Binds getCostCenterLevels on one repository into a function reference object taking a single
 * company setting id and returning its Result of levels.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterLevel
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CostCenterLevelRepositoryImpl.getCostCenterLevels.
@Suppress("RedundantSuspendModifier")
internal class GetCostCenterLevelsReference(
    private val repository: CostCenterLevelRepositoryImpl,
) : FunctionReferenceImpl(
    2,
    repository,
    CostCenterLevelRepositoryImpl::class.java,
    "getCostCenterLevels",
    "getCostCenterLevels-gIAlu-s(Ljava/lang/String;Lkotlin/coroutines/Continuation;)" +
        "Ljava/lang/Object;",
    0,
), suspend (String) -> Result<List<CostCenterLevel>> {
    /**
     * Arity 2 is the one declared parameter plus the continuation; the Result is returned
     * unchanged.
     */
    override suspend operator fun invoke(companySettingId: String): Result<List<CostCenterLevel>> =
        repository.getCostCenterLevels(companySettingId)
}
