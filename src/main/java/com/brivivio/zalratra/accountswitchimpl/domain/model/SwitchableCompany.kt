package com.brivivio.zalratra.accountswitchimpl.domain.model

/**
 * A company the user can switch to: its code, which identifies it, and its display name.
 */
data class SwitchableCompany(
    val code: String,
    val name: String,
)
