/*
 * The elections for each contribution kind. Any of the three may be null.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

data class ContributionElections(
    val preTax: Election?,
    val roth: Election?,
    val afterTax: Election?
)
