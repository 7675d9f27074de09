/*
 * Suspending contract that records the welcome screen as shown, with a showNextTime flag.
 */
package com.brivivio.zalratra.welcomedomain.usecases

fun interface MarkWelcomeScreenShownUseCase {
    suspend fun markWelcomeScreenShown(showNextTime: Boolean)
}
