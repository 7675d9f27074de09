/*
 * Declares composable entry points for a notifications list screen and a notification detail
 * screen, with callers supplying the navigation callbacks.
 */
package com.brivivio.zalratra.notifications.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo

interface NotificationsScreenProvider {

    @Composable
    fun ProvideNotificationsScreen(
        onNavigate: (AnyDestination) -> Unit,
        onBack: () -> Unit,
        onAiAssistant: (DestinationTo.AiAssistant.Root) -> Unit
    )

    /**
     * The detail screen is keyed by a string notification ID and only offers back and AI assistant
     * callbacks, with no general navigation callback.
     */
    @Composable
    fun ProvideNotificationDetailScreen(
        notificationId: String,
        onBack: () -> Unit,
        onAiAssistant: (DestinationTo.AiAssistant.Root) -> Unit
    )
}
