/*
 * Declares a suspending call that registers a messaging token and returns nothing.
 */
package com.brivivio.zalratra.notificationsimpl.domain.repository

interface MessagingTokenRepository {
    suspend fun registerToken(
        token: String
    )
}
