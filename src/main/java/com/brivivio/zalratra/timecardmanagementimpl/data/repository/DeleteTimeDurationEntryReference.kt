/*
 * Binds DayEntriesRepositoryImpl.deleteTimeDurationEntry to one repository instance as a suspend
 * (String, List<String>, Boolean) -> Result<Unit> value, with the reference metadata kept in the
 * superclass.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Wrap [DayEntriesRepositoryImpl.deleteTimeDurationEntry] as a bound suspend function reference.
 */
internal class DeleteTimeDurationEntryReference(
  receiver: DayEntriesRepositoryImpl,
) : FunctionReferenceImpl(
    4,
    receiver,
    DayEntriesRepositoryImpl::class.java,
    "deleteTimeDurationEntry",
    "deleteTimeDurationEntry-BWLJW6A(Ljava/lang/String;Ljava/util/List;ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
  ), suspend (String, List<String>, Boolean) -> Result<Unit> {
  /**
   * The list is handed over as received. invoke adds no copying or checks before the repository
   * call.
   */
  override suspend operator fun invoke(p1: String, p2: List<String>, p3: Boolean): Result<Unit> =
    (receiver as DayEntriesRepositoryImpl).deleteTimeDurationEntry(p1, p2, p3)
}
