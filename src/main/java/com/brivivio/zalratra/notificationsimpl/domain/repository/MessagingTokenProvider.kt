/*
 * Supplies the current messaging token from a suspending call; it may be null.
 */
package com.brivivio.zalratra.notificationsimpl.domain.repository

internal interface MessagingTokenProvider {
    suspend fun provideMessagingToken(): String?
}
