package com.brivivio.zalratra.notificationsdata

/**
 * Implementations may suspend until the token lookup finishes.
 */
interface MessagingTokenProvider {
    /**
     * Returns the Firebase messaging token, or null if it could not be retrieved.
     */
    suspend fun provideMessagingToken(): String?
}
