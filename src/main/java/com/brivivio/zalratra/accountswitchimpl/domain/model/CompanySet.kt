/*
 * Immutable value pairing a company set's identifier with its name.
 */
package com.brivivio.zalratra.accountswitchimpl.domain.model

data class CompanySet(
    val setId: String,
    val name: String,
)
