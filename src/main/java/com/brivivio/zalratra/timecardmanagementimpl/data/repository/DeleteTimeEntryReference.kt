/*
 * Binds DayEntriesRepositoryImpl.deleteTimeEntry to one repository instance as a suspend (String,
 * String, Boolean) -> Result<Unit> value, with the reference metadata kept in the superclass.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Wrap [DayEntriesRepositoryImpl.deleteTimeEntry] as a bound suspend function reference.
 */
internal class DeleteTimeEntryReference(
  receiver: DayEntriesRepositoryImpl,
) : FunctionReferenceImpl(
    4,
    receiver,
    DayEntriesRepositoryImpl::class.java,
    "deleteTimeEntry",
    "deleteTimeEntry-BWLJW6A(Ljava/lang/String;Ljava/lang/String;ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
  ), suspend (String, String, Boolean) -> Result<Unit> {
  /**
   * Both String arguments share a type, so their order must match the repository method. The
   * compiler cannot catch a swap.
   */
  override suspend operator fun invoke(p1: String, p2: String, p3: Boolean): Result<Unit> =
    (receiver as DayEntriesRepositoryImpl).deleteTimeEntry(p1, p2, p3)
}
