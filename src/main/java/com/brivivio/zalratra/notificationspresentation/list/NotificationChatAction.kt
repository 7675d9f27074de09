/*
 * Draws the chat icon in the top bar with a notification count badge, and sends clicks to the
 * top-bar chat listener.
 */
package com.brivivio.zalratra.notificationspresentation.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListeners

/**
 * Holds the listeners and the count so the action can be handed over as a composable callable that
 * takes the action scope.
 */
private class NotificationChatAction(
    private val topBarListeners: NotificationListeners.TopBar,
    private val notificationCount: Int,
) {

    @Composable
    operator fun invoke(action: PctyTopBarAction) = with(action) {
        // Runs with PctyTopBarAction as receiver; the icon is always tinted white.
        PctyTopBarActionIconWithNotification(
            icon = painterResource(R.drawable.ic_chat),
            tint = Color.White,
            notificationCount = notificationCount,
            onClick = topBarListeners.onChatButtonClick,
        )
    }
}
