/*
 * An immutable record that pairs a screen id and an action id with their UserActionRequest.
 */
package com.brivivio.zalratra.airbaseimpl.domain

data class UserAction(
    val screenId: String,
    val actionId: String,
    val actionRequest: UserActionRequest,
)
