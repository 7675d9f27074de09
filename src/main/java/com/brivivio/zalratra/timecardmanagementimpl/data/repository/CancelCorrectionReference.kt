/*
 * Binds DayEntriesRepositoryImpl.cancelCorrection to one repository instance and exposes it as a
 * suspend (EmployeeAndCompanyId, String, Boolean) -> Result<Unit> value. The superclass records
 * the reference details, and invoke forwards each call.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import kotlin.jvm.internal.FunctionReferenceImpl

/** Wrap [DayEntriesRepositoryImpl.cancelCorrection] as a bound suspend function reference. */
internal class CancelCorrectionReference(
  receiver: DayEntriesRepositoryImpl,
) : FunctionReferenceImpl(
    4,
    receiver,
    DayEntriesRepositoryImpl::class.java,
    "cancelCorrection",
    "cancelCorrection-BWLJW6A(Lcom/brivivio/zalratra/timecardmanagementimpl/domain/model/EmployeeAndCompanyId;Ljava/lang/String;ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
  ), suspend (EmployeeAndCompanyId, String, Boolean) -> Result<Unit> {
  /**
   * The arity of 4 passed above is these three parameters plus the coroutine continuation. The
   * repository's Result is returned unchanged.
   */
  override suspend operator fun invoke(p1: EmployeeAndCompanyId, p2: String, p3: Boolean): Result<Unit> =
    (receiver as DayEntriesRepositoryImpl).cancelCorrection(p1, p2, p3)
}
