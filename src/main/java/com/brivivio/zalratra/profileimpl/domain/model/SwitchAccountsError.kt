/*
 * Sealed DomainError family for account switching; its only case is the singleton
 * SwitchAccountError.
 */
package com.brivivio.zalratra.profileimpl.domain.model

import com.brivivio.zalratra.coredomain.usecases.error.DomainError

sealed class SwitchAccountsError : DomainError() {

    data object SwitchAccountError : SwitchAccountsError()
}
