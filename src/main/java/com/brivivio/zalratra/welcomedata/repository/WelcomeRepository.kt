package com.brivivio.zalratra.welcomedata.repository

import kotlinx.coroutines.flow.Flow

/**
 * Stores whether the welcome screen was shown; the domain use cases wrap each method as a function
 * reference.
 */
interface WelcomeRepository {
    /**
     * A flow that emits true if the user has seen the welcome screen.
     * */
    fun hasShownWelcomeScreenFlow(): Flow<Boolean>

    /**
     * Mark the user as having seen the welcome screen.
     *
     * @param showNextTime true if the welcome screen should be shown again, false otherwise.
     * */
    suspend fun markWelcomeScreenShown(showNextTime: Boolean)
}
