/*
 * Builds an IsWebViewAvailableUseCase for Koin from two scope lookups, a WebViewVersionProvider
 * and a GetPortalMinChromiumVersionUseCase. They are passed to the constructor in that order.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.utils.WebViewVersionProvider
import com.brivivio.zalratra.coredomain.usecases.GetPortalMinChromiumVersionUseCase
import com.brivivio.zalratra.coredomain.usecases.IsWebViewAvailableUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsWebViewAvailableUseCaseFactory : (Scope, ParametersHolder) -> IsWebViewAvailableUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsWebViewAvailableUseCase {
        // The declared variable types tell Koin's reified get which definition to look up, in
        // place of the explicit type argument used in the other factories.
        val webViewVersionProvider: WebViewVersionProvider = scope.get()
        val getPortalMinChromiumVersionUseCase: GetPortalMinChromiumVersionUseCase = scope.get()

        return IsWebViewAvailableUseCase(
            webViewVersionProvider,
            getPortalMinChromiumVersionUseCase
        )
    }
}
