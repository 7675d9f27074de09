/*
 * Draws the home top bar's white chat icon with an unread-message count and an online indicator
 * taken from the UI state, and sends clicks to the chat callback.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.utils.testTag

@Composable
private fun PctyTopBarAction.HomeScreenChatButton(
    uiState: HomeViewModel.UiState,
    homeScreenCallbacks: HomeScreenCallbacks,
) {
    // Comparing with true yields false whenever the status is not exactly true, null included; the
    // test tag lets UI tests find the button.
    PctyTopBarActionIconWithNotification(
        icon = painterResource(R.drawable.ic_chat),
        onClick = homeScreenCallbacks.onChatButtonClick,
        modifier = Modifier.testTag(HomeTestIds.chatButton),
        tint = Color.White,
        unreadMessageCount = uiState.unreadMessageCount,
        isOnline = uiState.isOnline == true,
    )
}
