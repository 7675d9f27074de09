/*
 * Runs the given suspending block and returns its result unchanged, with no handling of its own.
 */
package com.brivivio.zalratra.onboardingdata.repository

private suspend fun <T> onboardingApiCall(
    block: suspend () -> T,
) = block()
