/*
 * Holds an account's id, name, base URI and whether it is the default.
 */
package com.dalvoza.androidsdk.domain.rest.model

data class Account (
    val account_id: String,
    val is_default: Boolean,
    val account_name: String,
    val base_uri: String
)
