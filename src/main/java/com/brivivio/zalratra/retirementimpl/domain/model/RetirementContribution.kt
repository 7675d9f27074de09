/*
 * Holds one contribution line: its money amount with a title and description.
 */
package com.brivivio.zalratra.retirementimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Money

data class RetirementContribution(
    val amount: Money,
    val description: String,
    val title: String
)
