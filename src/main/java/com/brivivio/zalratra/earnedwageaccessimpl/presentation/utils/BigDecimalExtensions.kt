/*
 * Wraps a BigDecimal in Money tagged with CurrencyInstance.usd; each read of usd builds a new
 * Money.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.utils

import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import java.math.BigDecimal

val BigDecimal.usd: Money get() = Money(this, CurrencyInstance.usd)
