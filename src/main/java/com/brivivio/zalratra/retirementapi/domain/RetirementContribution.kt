/*
 * Holds one retirement contribution with its money amount, title and description.
 */
package com.brivivio.zalratra.retirementapi.domain

import com.brivivio.zalratra.coredomain.model.Money

data class RetirementContribution(
    val amount: Money,
    val description: String,
    val title: String,
)
