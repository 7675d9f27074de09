/*
 * Wraps the toContribution extension in a singleton function object, so a
 * TransactionDto-to-Contribution mapping can be passed wherever a plain function type is expected.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.repository

import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.TransactionDto
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.toContribution
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Contribution

internal object TransactionToContribution : (TransactionDto) -> Contribution {
  override operator fun invoke(transaction: TransactionDto): Contribution {
    return transaction.toContribution()
  }
}
