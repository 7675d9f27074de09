/*
 * Binds DayEntriesRepositoryImpl.deletePayTypeEntry to one repository instance as a suspend
 * (EmployeeAndCompanyId, String, Boolean) -> Result<Unit> value. The superclass keeps the arity,
 * receiver, owner, name and signature, and invoke calls the repository.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Wrap [DayEntriesRepositoryImpl.deletePayTypeEntry] as a bound suspend function reference.
 */
internal class DeletePayTypeEntryReference(
  receiver: DayEntriesRepositoryImpl,
) : FunctionReferenceImpl(
    4,
    receiver,
    DayEntriesRepositoryImpl::class.java,
    "deletePayTypeEntry",
    "deletePayTypeEntry-BWLJW6A(Lcom/brivivio/zalratra/timecardmanagementimpl/domain/model/EmployeeAndCompanyId;Ljava/lang/String;ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
  ), suspend (EmployeeAndCompanyId, String, Boolean) -> Result<Unit> {
  /**
   * The arity of 4 above counts these three parameters plus the continuation. The Result is
   * returned without change.
   */
  override suspend operator fun invoke(p1: EmployeeAndCompanyId, p2: String, p3: Boolean): Result<Unit> =
    (receiver as DayEntriesRepositoryImpl).deletePayTypeEntry(p1, p2, p3)
}
