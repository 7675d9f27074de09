/*
 * Answers the Chromium support question solely by returning the WebView availability use case's
 * result, with no version comparison.
 */
package com.brivivio.zalratra.portalspresentation

import com.brivivio.zalratra.coredomain.usecases.IsWebViewAvailableUseCase

class IsCurrentChromiumSupportedUseCase(
    private val isWebViewAvailableUseCase: IsWebViewAvailableUseCase
) {
    suspend operator fun invoke() = isWebViewAvailableUseCase()
}
