/*
 * Renders the context menu for one notification as a Compose dropdown. Whether it is open comes
 * from the notification's own isDropDownMenuVisible flag, not from local state, so the caller must
 * update the NotificationUi to open or close it. Every entry tap and the dismiss request hand the
 * same notification back to the Menu listeners, which own any resulting state change. A private
 * row composable gives each entry the same layout: a fixed square icon slot, a gap, a one-line
 * label filling the remaining width, and trailing space.
 */
package com.brivivio.zalratra.notificationspresentation.list.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.MarkEmailRead
import androidx.compose.material.icons.outlined.SettingsSuggest
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.corepresentation.theme.Body1Regular
import com.brivivio.zalratra.notificationspresentation.R
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListeners
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationUi

@Composable
fun NotificationItemDropDownMenu(
    notification: NotificationUi,
    menuListeners: NotificationListeners.Menu
) {
    // Tapping outside or pressing back does not close the menu by itself; onDismissRequest has to
    // clear isDropDownMenuVisible, or the menu stays expanded.
    DropdownMenu(
        expanded = notification.isDropDownMenuVisible,
        onDismissRequest = { menuListeners.onDismissRequest(notification) }
    ) {
        // The mark-as-read entry appears only for unread notifications, so a read notification
        // shows two entries and an unread one shows three.
        if (!notification.isRead) {
            NotificationItemDropDownMenuItem(
                text = stringResource(R.string.notifications_list_item_context_menu_mark_as_read),
                iconPainter = rememberVectorPainter(Icons.Outlined.MarkEmailRead),
                onClick = { menuListeners.onMarkAsReadClick(notification) },
            )
        }
        NotificationItemDropDownMenuItem(
            text = stringResource(R.string.notifications_list_item_context_menu_view_settings),
            iconPainter = rememberVectorPainter(Icons.Outlined.SettingsSuggest),
            onClick = { menuListeners.onViewSettingsClick(notification) },
        )
        NotificationItemDropDownMenuItem(
            text = stringResource(R.string.notifications_list_item_context_menu_delete),
            iconPainter = rememberVectorPainter(Icons.Outlined.Delete),
            onClick = { menuListeners.onDeleteClick(notification) },
        )
    }
}

/**
 * The caller passes a ready Painter, so the vector painter is remembered at the call site for each
 * entry.
 */
@Composable
private fun NotificationItemDropDownMenuItem(
    text: String,
    iconPainter: Painter,
    onClick: () -> Unit,
) {
    // Padding uses dimen_1 on every side, the same token as the gap between icon and label.
    DropdownMenuItem(
        onClick = onClick,
        contentPadding = PaddingValues(dimensionResource(CoreR.dimen.dimen_1))
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is centered at dimen_6 inside a dimen_12 square box, so every label starts
            // at the same horizontal offset.
            Box(
                modifier = Modifier
                    .size(dimensionResource(id = CoreR.dimen.dimen_12)),
                contentAlignment = Alignment.Center
            ) {
                // With a null description, accessibility services skip the icon and the row's
                // label text describes the entry.
                Icon(
                    modifier = Modifier
                        .size(dimensionResource(CoreR.dimen.dimen_6)),
                    painter = iconPainter,
                    contentDescription = null,
                )
            }
            Spacer(modifier = Modifier.width(dimensionResource(id = CoreR.dimen.dimen_1)))
            // weight(1f) gives the label all the width left after the icon box and the two
            // spacers. With maxLines set to 1, a long label is cut with an ellipsis instead of
            // wrapping.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                style = Body1Regular.copy(color = TextDark, fontWeight = FontWeight.Medium),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The trailing dimen_3 spacer keeps the label, and any ellipsis, clear of the menu's
            // right edge.
            Spacer(modifier = Modifier.width(dimensionResource(id = CoreR.dimen.dimen_3)))
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun NotificationItemDropDownMenuPreview() {
    BrivivioTheme {
    }
}
