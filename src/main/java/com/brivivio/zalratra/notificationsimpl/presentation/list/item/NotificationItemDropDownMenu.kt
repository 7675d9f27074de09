/*
 * Renders the context menu for one item in the notifications list. NotificationItemDropDownMenu
 * wraps a DropdownMenu whose expanded state is read from the notification model, and it forwards
 * dismissal to the Menu listeners. DropdownMenuContent builds the rows in a fixed order: "mark as
 * read" (only for unread notifications), then "view settings", then "delete". Each row hands the
 * same notification back to its listener. All rows share one private layout of icon, label and
 * trailing gap.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.notifications.R
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationListeners
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationUi

@Composable
fun NotificationItemDropDownMenu(
    notification: NotificationUi,
    menuListeners: NotificationListeners.Menu
) {
    // No local state holds visibility, and nothing in this code closes the menu. It stays expanded
    // until the caller clears isDropDownMenuVisible in the model, for example in response to
    // onDismissRequest or an item click.
    val dropDownMenuVisible = notification.isDropDownMenuVisible
    DropdownMenu(
        expanded = dropDownMenuVisible,
        onDismissRequest = {
            menuListeners.onDismissRequest(notification)
        },
        content = {
            DropdownMenuContent(
                ui = notification,
                menu = menuListeners
            )
        }
    )
}

/**
 * The ColumnScope receiver matches the scope of DropdownMenu's content lambda, so this function
 * can be called only inside a column-like scope; the preview provides one with a Column.
 */
@Composable
internal fun ColumnScope.DropdownMenuContent(
    ui: NotificationUi,
    menu: NotificationListeners.Menu
) {
    // Read notifications get a two-item menu and unread ones get three, because marking an
    // already-read item as read is not offered.
    if (!ui.isRead) {
        NotificationItemDropDownMenuItem(
            text = stringResource(id = R.string.notifications_list_item_context_menu_mark_as_read),
            painter = painterResource(id = DesignSystemR.drawable.ic_mark_email_read),
            onClick = { menu.onMarkAsReadClick(ui) }
        )
    }
    NotificationItemDropDownMenuItem(
        text = stringResource(id = R.string.notifications_list_item_context_menu_view_settings),
        painter = painterResource(id = DesignSystemR.drawable.ic_settings_suggest),
        onClick = { menu.onViewSettingsClick(ui) }
    )
    NotificationItemDropDownMenuItem(
        text = stringResource(id = R.string.notifications_list_item_context_menu_delete),
        painter = painterResource(id = DesignSystemR.drawable.ic_delete_2),
        onClick = { menu.onDeleteClick(ui) }
    )
}

@Composable
private fun NotificationItemDropDownMenuItem(
    text: String,
    painter: Painter,
    onClick: () -> Unit,
) {
    DropdownMenuItem(
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed 48dp box centres the icon in a constant-width slot, so every label
                // starts at the same horizontal offset whatever size the icon is.
                Box(
                    modifier = Modifier.size(48.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The content description is null because the text label in the same row
                    // already names the action.
                    Icon(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier.size(PctyIconSize.Xl.value)
                    )
                }
                Spacer(modifier = Modifier.width(spacing.space_xs))
                // The weight of 1f gives the label all the width left after the icon slot and both
                // spacers. With maxLines set to 1, a long translation is cut off with an ellipsis
                // instead of wrapping and making the row taller.
                Text(
                    text = text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.weight(weight = 1f),
                    style = legacyBody1Regular.copy(
                        color = legacyTextDark,
                        fontWeight = FontWeight.W500
                    )
                )
                Spacer(modifier = Modifier.width(spacing.space_lg))
            }
        },
        onClick = onClick,
        contentPadding = PaddingValues(spacing.space_xs),
    )
}

@Preview
@Composable
fun DropdownMenuContentPreview(){
    LegacyBrivivioTheme {
        Column {
            // The Menu listeners are built with no arguments, so clicks in the preview trigger
            // whatever that constructor supplies by default.
            DropdownMenuContent(
                ui = notificationListUi.first(),
                menu = NotificationListeners.Menu()
            )
        }
    }
}
