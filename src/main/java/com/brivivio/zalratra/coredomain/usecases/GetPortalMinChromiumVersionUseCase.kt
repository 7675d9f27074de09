package com.brivivio.zalratra.coredomain.usecases

/**
 * Supplies the minimum Chromium version as a single Int.
 */
interface GetPortalMinChromiumVersionUseCase {
    suspend operator fun invoke(): Int
}
