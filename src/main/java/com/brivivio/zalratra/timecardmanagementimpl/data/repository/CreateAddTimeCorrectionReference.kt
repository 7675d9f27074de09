/*
 * Binds DayEntriesRepositoryImpl.createAddTimeCorrection to one repository instance as a
 * ten-parameter suspend function value returning Result<Unit>. The superclass constructor stores
 * the arity, bound receiver, owning class, name and signature that describe the target as a
 * function reference. Calls reach the repository through invoke.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import kotlinx.datetime.LocalDateTime
import kotlin.jvm.internal.FunctionReferenceImpl

/** Wrap [DayEntriesRepositoryImpl.createAddTimeCorrection] as a bound suspend function reference. */
internal class CreateAddTimeCorrectionReference(
  receiver: DayEntriesRepositoryImpl,
) : FunctionReferenceImpl(
    11,
    receiver,
    DayEntriesRepositoryImpl::class.java,
    "createAddTimeCorrection",
    "createAddTimeCorrection-5p_uFSQ(Lcom/brivivio/zalratra/timecardmanagementimpl/domain/model/EmployeeAndCompanyId;Lcom/brivivio/zalratra/timecardmanagementimpl/domain/model/CorrectionType;Ljava/lang/String;Ljava/lang/String;Lkotlinx/datetime/LocalDateTime;Ljava/util/List;Lcom/brivivio/zalratra/timecardmanagementimpl/domain/model/punch/PunchType;Ljava/lang/String;Ljava/lang/String;ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
  ), suspend (
    EmployeeAndCompanyId,
    CorrectionType,
    String,
    String,
    LocalDateTime,
    List<String>,
    PunchType,
    String,
    String,
    Boolean,
  ) -> Result<Unit> {
  /**
   * Parameters pass through in declaration order, p1 to p10, so this order must match
   * createAddTimeCorrection and the signature string. The arity of 11 is these ten plus the
   * continuation. The cast reads the inherited receiver, which the constructor only accepts as
   * DayEntriesRepositoryImpl.
   */
  override suspend operator fun invoke(
    p1: EmployeeAndCompanyId,
    p2: CorrectionType,
    p3: String,
    p4: String,
    p5: LocalDateTime,
    p6: List<String>,
    p7: PunchType,
    p8: String,
    p9: String,
    p10: Boolean,
  ): Result<Unit> = (receiver as DayEntriesRepositoryImpl).createAddTimeCorrection(
    p1,
    p2,
    p3,
    p4,
    p5,
    p6,
    p7,
    p8,
    p9,
    p10,
  )
}
