/*
 * Binds DayEntriesRepositoryImpl.updateCorrection to one repository instance as a suspend (String,
 * String, CorrectionStatus, String) -> Result<Unit> value. The superclass holds the reference
 * metadata, and invoke forwards the calls.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionStatus
import kotlin.jvm.internal.FunctionReferenceImpl

/** Wrap [DayEntriesRepositoryImpl.updateCorrection] as a bound suspend function reference. */
internal class UpdateCorrectionReference(
  receiver: DayEntriesRepositoryImpl,
) : FunctionReferenceImpl(
    5,
    receiver,
    DayEntriesRepositoryImpl::class.java,
    "updateCorrection",
    "updateCorrection-yxL6bBk(Ljava/lang/String;Ljava/lang/String;Lcom/brivivio/zalratra/timecardmanagementimpl/domain/model/CorrectionStatus;Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
  ), suspend (String, String, CorrectionStatus, String) -> Result<Unit> {
  /**
   * Three of the four parameters are String, so positions p1, p2 and p4 must line up with the
   * repository method. The arity of 5 is these four parameters plus the continuation.
   */
  override suspend operator fun invoke(
    p1: String,
    p2: String,
    p3: CorrectionStatus,
    p4: String,
  ): Result<Unit> = (receiver as DayEntriesRepositoryImpl).updateCorrection(p1, p2, p3, p4)
}
