/*
 * Bundles a company list with nullable current and default companies.
 */
package com.brivivio.zalratra.accountswitchimpl.domain.model

data class SwitchableCompanies(
    val companies: List<SwitchableCompany>,
    val current: SwitchableCompany?,
    val default: SwitchableCompany?,
)
