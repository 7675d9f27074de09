/*
 * A suspending invoke lets callers write useCase() to get a Boolean.
 */
package com.brivivio.zalratra.accountswitch.usecases

interface IsAccountSwitchEnabledUseCase {
    suspend operator fun invoke(): Boolean
}
