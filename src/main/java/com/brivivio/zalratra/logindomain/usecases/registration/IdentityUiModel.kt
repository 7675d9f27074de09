/*
 * Wraps the list of user models shown in the registration identity step.
 */
package com.brivivio.zalratra.logindomain.usecases.registration

data class IdentityUiModel(
    val users: List<UserUiModel>
)
