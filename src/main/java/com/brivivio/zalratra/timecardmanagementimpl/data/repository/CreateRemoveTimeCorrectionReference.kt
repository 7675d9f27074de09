/*
 * Binds DayEntriesRepositoryImpl.createRemoveTimeCorrection to one repository instance as a
 * suspend (EmployeeAndCompanyId, String, String, Boolean) -> Result<Unit> value. The superclass
 * holds the reference metadata, and invoke handles the calls.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Wrap [DayEntriesRepositoryImpl.createRemoveTimeCorrection] as a bound suspend function reference.
 */
internal class CreateRemoveTimeCorrectionReference(
  receiver: DayEntriesRepositoryImpl,
) : FunctionReferenceImpl(
    5,
    receiver,
    DayEntriesRepositoryImpl::class.java,
    "createRemoveTimeCorrection",
    "createRemoveTimeCorrection-yxL6bBk(Lcom/brivivio/zalratra/timecardmanagementimpl/domain/model/EmployeeAndCompanyId;Ljava/lang/String;Ljava/lang/String;ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
  ), suspend (EmployeeAndCompanyId, String, String, Boolean) -> Result<Unit> {
  /**
   * Arguments keep their order. Swapping the two String parameters would still compile, so the
   * order must follow the repository method. The arity of 5 is four parameters plus the
   * continuation.
   */
  override suspend operator fun invoke(
    p1: EmployeeAndCompanyId,
    p2: String,
    p3: String,
    p4: Boolean,
  ): Result<Unit> = (receiver as DayEntriesRepositoryImpl).createRemoveTimeCorrection(p1, p2, p3, p4)
}
