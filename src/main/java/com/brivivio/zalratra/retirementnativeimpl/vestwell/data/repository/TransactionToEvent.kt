/*
 * Exposes the toEvent extension as a singleton function object, letting callers pass it as a
 * (TransactionDto) -> Event value, for example to map.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.repository

import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.TransactionDto
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.toEvent
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Event

internal object TransactionToEvent : (TransactionDto) -> Event {
  override operator fun invoke(transaction: TransactionDto): Event {
    return transaction.toEvent()
  }
}
