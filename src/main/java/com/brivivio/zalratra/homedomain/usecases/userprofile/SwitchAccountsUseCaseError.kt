/*
 * Sealed DomainError family whose only case, SwitchAccountError, marks a failed account switch.
 */
package com.brivivio.zalratra.homedomain.usecases.userprofile

import com.brivivio.zalratra.coredomain.usecases.error.DomainError

sealed class SwitchAccountsUseCaseError : DomainError() {
    data object SwitchAccountError : SwitchAccountsUseCaseError()
}
