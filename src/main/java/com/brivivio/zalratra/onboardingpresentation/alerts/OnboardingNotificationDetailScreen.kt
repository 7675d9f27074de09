/*
 * Shows a notification's detail screen during onboarding: it fetches a NotificationsScreenProvider
 * from an injector scope, passes it the message id and maps back to the onboarding navigator's
 * navigateUp.
 */
package com.brivivio.zalratra.onboardingpresentation.alerts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.notifications.presentation.NotificationsScreenProvider
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

@Composable
fun OnboardingMessageDetailScreen(
    messageId: String,
    navigator: OnboardingScreenNavigator
) {
    val scope = if (NotificationsScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Keyed on scope, so the provider lookup runs once and recompositions reuse it until the scope
    // object changes.
    val provider = remember(scope) { scope.get<NotificationsScreenProvider>() }

    provider.ProvideNotificationDetailScreen(
        notificationId = messageId,
        onBack = { navigator.navigateUp() },
        onAiAssistant = {
            // AI Assistant navigation is ignored during onboarding
        }
    )
}
