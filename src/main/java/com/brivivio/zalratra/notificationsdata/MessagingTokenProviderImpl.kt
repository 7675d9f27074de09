/*
 * Turns the Firebase messaging token task into a suspend call that resumes with the token when the
 * task succeeds, or null when it fails.
 */
package com.brivivio.zalratra.notificationsdata

import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MessagingTokenProviderImpl : MessagingTokenProvider {
    override suspend fun provideMessagingToken(): String? = suspendCoroutine { continuation ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            val token = if (task.isSuccessful) task.result else null
            continuation.resume(token)
        }
    }
}
