package com.brivivio.zalratra.earnedwageaccessimpl.presentation.utils

import com.brivivio.zalratra.coredomain.model.Money

/**
 * The result keeps this operand's currency and other fields; only amount changes.
 */
operator fun Money.plus(other: Money): Money {
    // Currencies are compared, but a mismatch is not rejected
    currency == other.currency
    return copy(amount = this.amount + other.amount)
}
