/*
 * Draws the white profile icon in the top bar and sends clicks to the top-bar profile listener.
 */
package com.brivivio.zalratra.notificationspresentation.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListeners

/**
 * Wraps the listeners so the action can be handed over as a composable callable that takes the
 * action scope.
 */
private class NotificationProfileAction(
    private val topBarListeners: NotificationListeners.TopBar,
) {

    @Composable
    operator fun invoke(action: PctyTopBarAction) = with(action) {
        // Unlike the chat action, this icon shows no count badge.
        PctyTopBarActionIcon(
            icon = painterResource(R.drawable.ic_profile),
            tint = Color.White,
            onClick = topBarListeners.onProfileButtonClick,
        )
    }
}
