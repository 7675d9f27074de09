package com.dalvoza.androidsdk.domain.rest.model

/**
 * The account server's userinfo response: the user and the accounts they belong to. Property names
 * follow the JSON.
 */
data class UserInfo(
    val sub: String,
    val name: String,
    val given_name: String,
    val family_name: String,
    val created: String,
    val email: String,
    val accounts: List<Account>,
)
