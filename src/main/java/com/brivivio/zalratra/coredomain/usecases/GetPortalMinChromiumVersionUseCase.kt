package com.brivivio.zalratra.coredomain.usecases

/**
 * Supplies the minimum Chromium version the portals need, or null when it cannot be read.
 */
interface GetPortalMinChromiumVersionUseCase {
    suspend operator fun invoke(): Int?
}
