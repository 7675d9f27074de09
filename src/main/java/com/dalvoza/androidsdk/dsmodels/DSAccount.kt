package com.dalvoza.androidsdk.dsmodels

/**
 * An account the signed-in user belongs to.
 */
data class DSAccount(
    val accountName: String?,
    val accountId: String?,
    val isDefault: Boolean,
)
