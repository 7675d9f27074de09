/*
 * Reports the notification-enabled state to the caller on screen entry and reentry through
 * ScreenLifecycleObserver.
 */
package com.brivivio.zalratra.corepresentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun NotificationsEnabledObserver(
    onScreenEnterOrReenter: (Boolean) -> Unit
) {
    val context = LocalContext.current
    // Remembering keeps each lambda the same instance until the callback or context changes, and
    // the state is read when the lambda runs, not during composition.
    val onEnter = remember(onScreenEnterOrReenter, context) {
        { onScreenEnterOrReenter(context.areNotificationsEnabled()) }
    }
    val onReenter = remember(context, onScreenEnterOrReenter) {
        { onScreenEnterOrReenter(context.areNotificationsEnabled()) }
    }

    ScreenLifecycleObserver(
        onEnter = onEnter,
        onReenter = onReenter
    )
}
