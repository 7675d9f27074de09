package com.dalvoza.androidsdk.domain.models

/**
 * A signing error the page reports: its title and message, and whether the page should be
 * reloaded or left for [redirectUrl].
 */
data class SigningApiSigningError(
    val title: String? = null,
    val errorMessage: String? = null,
    val reload: Boolean = false,
    val redirectUrl: String? = null,
)
