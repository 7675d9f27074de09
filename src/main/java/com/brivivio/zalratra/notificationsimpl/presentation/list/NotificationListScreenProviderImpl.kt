/*
 * Implements the notifications screen provider by forwarding each call directly to a composable.
 * The list screen gets the three navigation callbacks unchanged. The detail screen first wraps the
 * message id in detail arguments. No state is kept between calls.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.notifications.presentation.NotificationsScreenProvider
import com.brivivio.zalratra.notificationsimpl.presentation.detail.InformationalNotificationDetailArgs
import com.brivivio.zalratra.notificationsimpl.presentation.detail.InformationalNotificationContent

internal class NotificationListScreenProviderImpl : NotificationsScreenProvider {
    @Composable
    override fun ProvideNotificationsScreen(
        onNavigateToDestination: (AnyDestination) -> Unit,
        onNavigateToSettings: () -> Unit,
        onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
    ) {
        // Callbacks are passed through unchanged, with no wrapping or extra state added here.
        NotificationListScreenContent(
            onNavigateToDestination = onNavigateToDestination,
            onNavigateToSettings = onNavigateToSettings,
            onNavigateRequest = onNavigateRequest,
        )
    }

    @Composable
    override fun ProvideNotificationDetailScreen(
        messageId: String,
        onNavigateUp: () -> Unit,
        onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
    ) {
        // Callers pass only a plain string id; a new args object is built each time this
        // composable recomposes.
        InformationalNotificationContent(
            navArgs = InformationalNotificationDetailArgs(messageId = messageId),
            onNavigateUp = onNavigateUp,
            onNavigateRequest = onNavigateRequest,
        )
    }
}
