/*
 * Renders one notification row that can be swiped away and that changes its look with the read
 * flag. NotificationListItem holds the dismiss state and a swipe threshold that is set once. It
 * reports swipes, clicks and options taps through the item listeners, and cross-fades the row when
 * `isRead` changes. The row splits into leading content (unread dot and two-tone icon), middle
 * content (title, description, optional priority tag) and trailing content (elapsed time, options
 * button with dropdown). The dismiss state goes back to Default whenever the notification becomes
 * visible again, so a restored item comes back unswiped.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list.item

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.DismissValue
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyItemSwipeBackground
import com.brivivio.zalratra.corepresentation.components.PctyTwoToneIcon
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyLightBlue
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationListeners
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationType
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationUi

@Composable
fun NotificationListItem(
    notification: NotificationUi,
    showDivider: Boolean,
    itemListeners: NotificationListeners.Item,
    modifier: Modifier = Modifier
) {
    // Only non-Default targets are confirmed, so a swipe in either direction can settle as
    // dismissed. The return to Default is done by the `reset()` call below.
    val dismissState = rememberDismissState(
        initialValue = DismissValue.Default,
        confirmStateChange = {
            it != DismissValue.Default
        }
    )
    // Swipe threshold, taken once from the background's first reported offset
    val readOffset = remember { mutableFloatStateOf(Float.MAX_VALUE) }

    // This effect is keyed on the visible flag, so it runs again only when that flag changes. It
    // resets only on the change to true, which undoes an earlier swipe once the item is shown
    // again.
    val isVisible = notification.isVisible
    LaunchedEffect(isVisible) {
        if (notification.isVisible) {
            dismissState.reset()
        }
    }

    // This effect is keyed on the settled dismiss value, so `onSwipe` fires once each time the
    // state lands on a dismissed value. Settling back to Default only restarts the effect, which
    // then does nothing.
    LaunchedEffect(dismissState.currentValue) {
        if (
            dismissState.currentValue != DismissValue.Default
        ) {
            itemListeners.onSwipe(notification)
        }
    }

    // The content lambda gets the read value for its own copy. During the fade, the outgoing copy
    // keeps the old background while the incoming one shows the new one. Both copies share the
    // same `dismissState` and `readOffset`.
    AnimatedContent(
        targetState = notification.isRead,
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        },
        modifier = modifier,
        label = ""
    ) { notificationRead ->
        SwipeToDismiss(
            state = dismissState,
            background = {
                PctyItemSwipeBackground(
                    direction = dismissState.dismissDirection,
                    targetValue = dismissState.targetValue,
                    onBackgroundPositioned = { transitionOffset ->
                        if (readOffset.floatValue == Float.MAX_VALUE) {
                            // `Float.MAX_VALUE` marks the threshold as not yet set. Until the
                            // background reports its offset, the fractional threshold is far too
                            // large to reach. After the first report, later layout passes no
                            // longer change it.
                            readOffset.floatValue = transitionOffset
                        }
                    }
                )
            },
            dismissThresholds = { FractionalThreshold(readOffset.floatValue) },
            dismissContent = {
                Column(
                    modifier = Modifier
                        .clickable {
                            // The whole column is clickable, including the divider area. The click
                            // passes the notification as given to this composable, not the
                            // read-adjusted copy.
                            itemListeners.onClick(notification)
                        }
                        .background(
                            color = if (notificationRead) {
                                // Read rows use the white background and unread rows the light
                                // blue one. The choice follows the animated value, not
                                // `notification.isRead` directly.
                                legacyBackgroundWhite
                            } else {
                                legacyLightBlue
                            }
                        )
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The copy takes its read flag from the animated state, so the dot and icon
                    // colour in each fading copy match that copy's background.
                    NotificationListItemContent(
                        ui = notification.copy(isRead = notificationRead),
                        menu = itemListeners.menu,
                        onOptionsClick = {
                            itemListeners.onOptionsButtonClick(notification)
                        }
                    )
                    // With `showDivider` false, the row ends right after its content with no
                    // separator.
                    if (showDivider) {
                        Divider(
                            startIndent = 68.dp
                        )
                    }
                }
            }
        )
    }
}

@Composable
private fun NotificationListItemContent(
    ui: NotificationUi,
    menu: NotificationListeners.Menu,
    onOptionsClick: () -> Unit
) {
    // SpaceBetween together with the weighted middle column keeps leading and trailing content at
    // their natural widths. The middle column takes whatever width remains.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        val isRead = ui.isRead
        NotificationItemLeadingContent(
            type = ui.type,
            isRead = isRead,
            modifier = Modifier
                .fillMaxHeight()
                .padding(top = spacing.space_xl)
        )
        // `weight(1f)` lets the middle column take the leftover width. Long text then ellipsizes
        // instead of pushing the trailing time and button off the row.
        NotificationItemMiddleContent(
            modifier = Modifier
                .padding(vertical = spacing.space_xl)
                .weight(1f),
            ui = ui
        )
        NotificationItemTrailingContent(
            modifier = Modifier
                .padding(start = spacing.space_lg, top = spacing.space_xl),
            ui = ui,
            function = onOptionsClick,
            menu = menu
        )
    }
}

@Composable
private fun NotificationItemLeadingContent(
    type: NotificationType,
    isRead: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A read row shows a blank spacer of `space_xl` where an unread row shows a 6dp dot with
        // small side padding.
        if (isRead) {
            Spacer(modifier = Modifier.width(spacing.space_xl))
        } else {
            Box(
                modifier = Modifier
                    .padding(start = spacing.space_sm, end = spacing.space_xs)
                    .size(6.dp)
                    .background(
                        color = legacyTextLinkDefault,
                        shape = CircleShape
                    )
            )
        }
        // The icon is active only for unread items, so unread rows use the type's dark colour and
        // read rows its light colour.
        PctyTwoToneIcon(
            activeColor = type.darkColor,
            inactiveColor = type.lightColor,
            icon = painterResource(type.icon),
            contentDescription = null,
            modifier = Modifier.padding(end = spacing.space_lg),
            isActive = !isRead
        )
    }
}

@Composable
private fun NotificationItemMiddleContent(
    modifier: Modifier,
    ui: NotificationUi
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title is clipped to one line and the description to three, both with an ellipsis.
        Text(
            text = ui.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = legacyBody1Bold,
        )
        Text(
            text = ui.description,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.caption,
        )
        // The priority tag appears only when `isPriority` is set. Its content colour is overridden
        // to white for everything composed inside it.
        if (ui.isPriority) {
            CompositionLocalProvider(
                LocalContentColor provides legacyBackgroundWhite
            ) {
                NotificationsListItemTag()
            }
        }
    }
}

@Composable
private fun NotificationItemTrailingContent(
    modifier: Modifier,
    ui: NotificationUi,
    function: () -> Unit,
    menu: NotificationListeners.Menu
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.End,
    ) {
        // The elapsed-time text is resolved during composition. It changes only when this row
        // recomposes with a new `NotificationUi`.
        Text(
            text = ui.durationPassedText.asString(),
            modifier = Modifier.padding(end = spacing.space_xl),
            style = MaterialTheme.typography.caption
        )
        // Tapping the button only calls `onOptionsClick` with the notification.
        IconButton(
            onClick = function
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_dots),
                contentDescription = null
            )
            // The dropdown is composed inside the button's content, so it is placed relative to
            // the button. It gets the read-adjusted `ui` and the menu listeners.
            NotificationItemDropDownMenu(
                notification = ui,
                menuListeners = menu,
            )
        }
    }
}

@Preview
@Composable
private fun NotificationItemUnreadPreview() {
    LegacyBrivivioTheme {
        // The preview uses the first sample notification and default item listeners, so the row's
        // callbacks are the listener class defaults.
        NotificationListItem(
            notification = notificationListUi[0],
            showDivider = false,
            itemListeners = NotificationListeners.Item(),
        )
    }
}
