/*
 * Clears the user-session instances held by the scope handler, suspending until that call returns.
 */
package com.brivivio.zalratra.usecases

import com.brivivio.zalratra.base.injector.ScopeHandler

class ClearUserDataUseCase(
    private val scopeHandler: ScopeHandler
) {
    suspend operator fun invoke() {
        scopeHandler.clearUserSessionInstances()
    }
}
