/*
 * Draws a text button that calls the supplied callback when tapped, with its label taken from a
 * string resource. The class only holds the callback, and its composable invoke lets an instance
 * be called like a composable function.
 */
package com.brivivio.zalratra.notificationspresentation.list

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.notificationspresentation.R

private class UnreadNotificationHeaderMarkAllButton(
    private val onMarkAllAsReadClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The content color is set to onSurface in place of the default, so the label matches
        // surrounding surface text.
        TextButton(
            onClick = onMarkAllAsReadClick,
            colors = ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.colors.onSurface,
            ),
        ) {
            // The label uses subtitle2 typography.
            Text(
                text = stringResource(id = R.string.notification_list_header_mark_read_button_label),
                style = MaterialTheme.typography.subtitle2,
            )
        }
    }
}
