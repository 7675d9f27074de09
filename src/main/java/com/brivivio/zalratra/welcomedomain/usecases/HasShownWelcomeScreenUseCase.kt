/*
 * Contract exposing, as a flow, whether the welcome screen was shown.
 */
package com.brivivio.zalratra.welcomedomain.usecases

import kotlinx.coroutines.flow.Flow

fun interface HasShownWelcomeScreenUseCase {
    fun hasShownWelcomeScreenFlow(): Flow<Boolean>
}
