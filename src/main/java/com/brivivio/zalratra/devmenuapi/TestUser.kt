/*
 * Holds one test account's credentials and company; isFavorite defaults to false.
 */
package com.brivivio.zalratra.devmenuapi

data class TestUser(
    val username: String,
    val companyId: String,
    val password: String,
    val isFavorite: Boolean = false
)
