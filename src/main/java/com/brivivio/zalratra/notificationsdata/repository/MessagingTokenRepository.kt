/*
 * Contract for registering a push messaging token, suspending until registration finishes.
 */
package com.brivivio.zalratra.notificationsdata.repository

interface MessagingTokenRepository {

    suspend fun registerToken(token: String)
}
