/*
 * Closed set of outcomes that SwitchAccountsUseCase emits after switching accounts.
 */
package com.brivivio.zalratra.homedomain.usecases.userprofile

sealed interface SwitchAccountUiResult
