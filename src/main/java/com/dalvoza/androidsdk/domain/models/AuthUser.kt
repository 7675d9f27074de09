package com.dalvoza.androidsdk.domain.models

import com.dalvoza.androidsdk.dsmodels.DSUser

/**
 * The signed-in user with their session and the REST base URL of their account's site, stored as
 * JSON in the secure store.
 */
data class AuthUser(
    val user: DSUser,
    val authSession: AuthSession,
    val restBaseUrl: String,
)
