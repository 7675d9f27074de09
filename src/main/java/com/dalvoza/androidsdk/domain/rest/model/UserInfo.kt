package com.dalvoza.androidsdk.domain.rest.model

/**
 * The account server's userinfo response: the user and the accounts they belong to. Property names
 * follow the JSON.
 */
data class UserInfo(
    val sub: String,
    val name: String,
    val email: String,
    val accounts: List<Account>,
)
