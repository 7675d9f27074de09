package com.dalvoza.androidsdk.dsmodels

/**
 * The signed-in user: accountId is the account the SDK works in, accounts all of the user's
 * accounts.
 */
data class DSUser(
    val userId: String?,
    val name: String?,
    val email: String,
    val accountId: String,
    val accounts: List<DSAccount>?,
)
