/*
 * Handles Firebase push events: a new token is registered with the backend, and each incoming
 * message triggers data reloads and may post a notification. Both callbacks first make sure the
 * notification channel exists, then hand repository and use-case work to a coroutine on the
 * injected scope, so the callback returns without waiting for it. For a message, the data map
 * becomes a Bundle. That bundle drives the type-based follow-up refresh and also travels with any
 * posted notification.
 */
package com.brivivio.zalratra.messaging

import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.brivivio.zalratra.base.UiAutomationRegistry
import com.brivivio.zalratra.base.extensions.toBundle
import com.brivivio.zalratra.chat.domain.RefreshUnreadMessagesCountUseCase
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenForOnboardingUseCase
import com.brivivio.zalratra.corepresentation.notification.BrivivioNotificationHandler
import com.brivivio.zalratra.notificationsimpl.domain.repository.MessagingTokenRepository
import com.brivivio.zalratra.notificationsimpl.domain.repository.NotificationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

internal class BrivivioMessagingService : FirebaseMessagingService() {
    /**
     * Each dependency is resolved lazily through Koin, on first access rather than when the
     * service is constructed.
     */
    private val coroutineScope by inject<CoroutineScope>()
    private val notificationRepository: NotificationRepository by inject()
    private val messagingTokenRepository: MessagingTokenRepository by inject()
    private val refreshUnreadMessageCountUseCase: RefreshUnreadMessagesCountUseCase by inject()
    private val refreshTokenForOnboardingUseCase: RefreshTokenForOnboardingUseCase by inject()
    private val brivivioNotificationHandler: BrivivioNotificationHandler by inject()

    override fun onCreate() {
        super.onCreate()
        Timber.d("[BrivivioMessagingService]::[onCreate]")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Under UI automation the token is neither registered nor logged, and no channel is
        // created.
        if (UiAutomationRegistry.isRunningTest()) {
            return
        }
        brivivioNotificationHandler.createNotificationChannel()
        // Only a prefix of the token is logged
        Timber.d("[BrivivioMessagingService]::[onNewToken]::[${token.take(24)}...]")
        // Registration runs in the coroutine, so a failure there does not reach this callback.
        coroutineScope.launch {
            messagingTokenRepository.registerToken(token)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        brivivioNotificationHandler.createNotificationChannel()
        val data = message.data
        val bundle = data.toBundle()
        Timber.d("[BrivivioMessagingService]::[onMessageReceived] $bundle")
        coroutineScope.launch {
            notificationRepository.loadMessageCount()
            // These two loads run one after the other and both finish before the type check below
            // runs.
            notificationRepository.loadNotificationDetailFromPushSource()

            // Push notification type decides which follow-up refresh runs
            when (bundle.getString("type")?.toIntOrNull()) {
                // The "type" string is parsed as an Int: "52" or "54" refreshes the unread count
                // and "83" refreshes the onboarding token. A missing or non-numeric value gives
                // null, which matches no branch, so no extra refresh runs.
                52,
                54,
                -> refreshUnreadMessageCountUseCase.invoke()
                83 -> refreshTokenForOnboardingUseCase.invoke()
            }
        }
        // Data-only messages post nothing here. A null title or body becomes an empty string, and
        // the notification is posted without waiting for the coroutine above.
        message.notification?.let { notify ->
            brivivioNotificationHandler.showNotification(
                title = notify.title.orEmpty(),
                text = notify.body.orEmpty(),
                bundle = bundle,
            )
        }
    }
}
