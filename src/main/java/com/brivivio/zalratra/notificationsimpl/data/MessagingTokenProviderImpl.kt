/*
 * Turns the callback-based Firebase Messaging token task into a suspending call that returns the
 * current token, or null.
 */
package com.brivivio.zalratra.notificationsimpl.data

import com.google.firebase.messaging.FirebaseMessaging
import com.brivivio.zalratra.notificationsimpl.domain.repository.MessagingTokenProvider
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MessagingTokenProviderImpl : MessagingTokenProvider {

    override suspend fun provideMessagingToken(): String? =
        suspendCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                val result = if (task.isSuccessful) task.result else null
                continuation.resume(result)
            }
        }
}
