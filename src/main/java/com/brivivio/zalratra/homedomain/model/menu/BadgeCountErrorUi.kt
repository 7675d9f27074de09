/*
 * Carries one error code and message returned with the badge count data.
 */
package com.brivivio.zalratra.homedomain.model.menu

data class BadgeCountErrorUi(
    val code: String? = null,
    val message: String? = null
)
