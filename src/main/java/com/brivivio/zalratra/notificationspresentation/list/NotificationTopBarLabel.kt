/*
 * Draws the notifications title in the top bar label area, using the theme's surface colour.
 */
package com.brivivio.zalratra.notificationspresentation.list

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.notificationspresentation.R
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListUiState

private class NotificationTopBarLabel(
    private val uiState: NotificationListUiState,
) {

    @Composable
    operator fun invoke(labelContent: PctyTopBarLabelContent) = with(labelContent) {
        // The title appears whenever isChatEnabled holds any value, true or false, and is left out
        // while it is still null.
        if (uiState.isChatEnabled.isNotNull()) {
            PctyTopBarTextLabel(
                text = stringResource(R.string.notifications_title),
                color = MaterialTheme.colors.surface,
            )
        }
    }
}
