/*
 * Bundles an account list with a nullable company set and a nullable current account.
 */
package com.brivivio.zalratra.accountswitchimpl.domain.model

data class SwitchableAccounts(
    val accounts: List<SwitchableAccount>,
    val companySet: CompanySet?,
    val current: SwitchableAccount?,
)
