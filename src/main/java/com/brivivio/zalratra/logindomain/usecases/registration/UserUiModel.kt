/*
 * Immutable user record for the UI; username is the only nullable field.
 */
package com.brivivio.zalratra.logindomain.usecases.registration

data class UserUiModel(
    val identityKey: String,
    val companyId: String,
    val companyName: String,
    val username: String?,
    val isActive: Boolean,
    val isRegistered: Boolean
)
