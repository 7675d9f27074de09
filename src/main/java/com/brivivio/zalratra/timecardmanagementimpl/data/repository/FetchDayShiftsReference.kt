/*
 * Lets a caller hold DayEntriesRepositoryImpl.fetchDayShifts, bound to one repository instance, as
 * a plain suspend function value. Calls enter through invoke, which forwards them to the
 * repository. The superclass stores the arity, receiver, owner, name and signature used when the
 * object acts as a function reference.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import kotlinx.datetime.LocalDate
import kotlin.jvm.internal.FunctionReferenceImpl

/** Wrap [DayEntriesRepositoryImpl.fetchDayShifts] so it satisfies `suspend (EmployeeAndCompanyId, LocalDate, Boolean, Boolean) -> Result<Unit>`. */
internal class FetchDayShiftsReference(
  receiver: DayEntriesRepositoryImpl,
) : FunctionReferenceImpl(
    5,
    receiver,
    DayEntriesRepositoryImpl::class.java,
    "fetchDayShifts",
    "fetchDayShifts-yxL6bBk(Lcom/brivivio/zalratra/timecardmanagementimpl/domain/model/EmployeeAndCompanyId;Lkotlinx/datetime/LocalDate;ZZLkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
  ), suspend (EmployeeAndCompanyId, LocalDate, Boolean, Boolean) -> Result<Unit> {
  /**
   * The two Boolean flags keep their positions, p3 then p4. The arity of 5 is four parameters plus
   * the continuation.
   */
  override suspend operator fun invoke(
    p1: EmployeeAndCompanyId,
    p2: LocalDate,
    p3: Boolean,
    p4: Boolean,
  ): Result<Unit> = (receiver as DayEntriesRepositoryImpl).fetchDayShifts(p1, p2, p3, p4)
}
