/*
 * Draws one notification as a list row that can be swiped away and that cross-fades when its read
 * state changes. NotificationListItem holds the swipe state and reports swipes, clicks and
 * options-button taps through the item listeners. It hands the row body to
 * NotificationListItemContent, which lays out three parts. The leading part shows an unread dot
 * and the type icon, the middle part shows the title, description and priority label, and the
 * trailing part shows the relative time and the options button with its drop-down menu. The swipe
 * threshold starts out of reach and only takes effect once the swipe background reports a value.
 */
package com.brivivio.zalratra.notificationspresentation.list.item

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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyHighPriorityLabel
import com.brivivio.zalratra.corepresentation.components.PctyItemSwipeBackground
import com.brivivio.zalratra.corepresentation.components.PctyTwoToneIcon
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.backgroundWhite
import com.brivivio.zalratra.corepresentation.theme.body1Bold
import com.brivivio.zalratra.corepresentation.theme.lightBlue
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.textLinkDefault
import com.brivivio.zalratra.corepresentation.utils.formatAsPassedPeriod
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListeners
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationType
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationUi

@Composable
fun NotificationListItem(
    notification: NotificationUi,
    isBottomDividerVisible: Boolean,
    itemListeners: NotificationListeners.Item,
    modifier: Modifier = Modifier,
) {
    // The lambda confirms only moves into a dismissed value, so a gesture cannot settle back to
    // Default on its own; the visibility effect below brings the row back with reset().
    val dismissState = rememberDismissState(
        initialValue = DismissValue.Default,
        confirmStateChange = { it != DismissValue.Default },
    )

    // Float.MAX_VALUE used as a fraction puts the dismiss point out of reach, so no swipe can
    // dismiss the row until the background reports its value. If it reports 0.3, a swipe must then
    // travel 30% of the distance.
    val swipeThreshold = remember { mutableFloatStateOf(Float.MAX_VALUE) }

    // Keyed on isVisible, so the effect runs on first composition and on each flip. When the row
    // becomes visible again, the dismiss state snaps back to Default so a row that was swiped off
    // is drawn in place.
    LaunchedEffect(notification.isVisible) {
        if (notification.isVisible) {
            dismissState.reset()
        }
    }

    // Runs each time the settled value changes. A swipe in either direction reaches the same
    // onSwipe call, and the return to Default after a reset triggers nothing.
    LaunchedEffect(dismissState.currentValue) {
        if (dismissState.currentValue != DismissValue.Default) {
            itemListeners.onSwipe(notification)
        }
    }

    // The body reads targetState rather than notification.isRead, so during the fade the outgoing
    // copy keeps its old background and dot.
    AnimatedContent(
        targetState = notification.isRead,
        modifier = modifier,
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        },
        label = "",
    ) { targetState ->
        SwipeToDismiss(
            state = dismissState,
            dismissThresholds = { direction ->
                FractionalThreshold(swipeThreshold.floatValue)
            },
            dismissContent = {
                Column(
                    modifier = Modifier
                        .clickable {
                            // Click and options callbacks get the original notification, not the
                            // copy with the animated read flag.
                            itemListeners.onClick(notification)
                        }
                        .background(if (targetState) backgroundWhite else lightBlue)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The copy makes the dot, icon tint and other read-dependent parts follow the
                    // animated state instead of the latest model value.
                    NotificationListItemContent(
                        notification.copy(isRead = targetState),
                        itemListeners.menu,
                        onOptionsButtonClick = {
                            itemListeners.onOptionsButtonClick(notification)
                        }
                    )
                    // The last row of a list can pass false to drop the separator.
                    if (isBottomDividerVisible) {
                        Divider(
                            startIndent = dimensionResource(id = R.dimen.dimen_17),
                        )
                    }
                }
            },
            background = {
                PctyItemSwipeBackground(
                    dismissState = dismissState.dismissDirection,
                    targetValue = dismissState.targetValue,
                    onHeightSet = {
                        // Only the first reported value is taken as the threshold
                        if (swipeThreshold.floatValue == Float.MAX_VALUE) {
                            // swipeThreshold is remembered outside AnimatedContent, so the first
                            // reported value is kept across read-state changes and recompositions
                            // of this item.
                            swipeThreshold.floatValue = it
                        }
                    }
                )
            }
        )
    }

}

@Composable
internal fun NotificationListItemContent(
    notification: NotificationUi,
    menuListeners: NotificationListeners.Menu,
    onOptionsButtonClick: () -> Unit,
) {
    // The middle part has weight 1f and takes all leftover width, so the leading and trailing
    // parts get only their natural size.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        NotificationItemLeadingContent(
            modifier = Modifier
                .fillMaxHeight()
                .padding(top = dimensionResource(id = R.dimen.dimen_4)),
            type = notification.type,
            isRead = notification.isRead,
        )
        NotificationItemMiddleContent(
            modifier = Modifier
                .padding(vertical = dimensionResource(id = R.dimen.dimen_4))
                .weight(1f),
            notification = notification,
        )
        NotificationItemTrailingContent(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.dimen_3),
                top = dimensionResource(id = R.dimen.dimen_4)
            ),
            notification = notification,
            onOptionsButtonClick = onOptionsButtonClick,
            menuListeners = menuListeners,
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
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {

        // Read rows get a plain spacer where unread rows draw the dot. This keeps a gap before the
        // icon in both cases.
        if (isRead) {
            Spacer(
                modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_4)),
            )
        } else {
            // The dot is padded first and then sized, so the padding adds to its width and the
            // circle background fills only the inner dimen_1_5 square.
            Box(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.dimen_1_5),
                        end = dimensionResource(id = R.dimen.dimen_1),
                    )
                    .size(dimensionResource(id = R.dimen.dimen_1_5))
                    .background(textLinkDefault, CircleShape),
            )
        }

        // The icon is tinted only while unread. Its colors and drawable come from the notification
        // type.
        PctyTwoToneIcon(
            darkColor = type.darkColor,
            lightColor = type.lightColor,
            tint = !isRead,
            painter = painterResource(id = type.icon),
            contentDescription = null,
            modifier = Modifier.padding(end = MaterialTheme.spacing.s),
        )
    }

}

@Composable
private fun NotificationItemMiddleContent(
    modifier: Modifier,
    notification: NotificationUi,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is cut to one line and the description to three, with an ellipsis, which
        // limits the row height for long text.
        Text(
            text = notification.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = body1Bold,
        )

        Text(
            text = notification.description,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.caption,
        )

        // White content color is provided so the label's text contrasts with the label's own
        // background.
        if (notification.isPriority) {
            CompositionLocalProvider(LocalContentColor provides backgroundWhite) {
                PctyHighPriorityLabel(text = stringResource(id = R.string.priority))
            }
        }
    }
}

@Composable
private fun NotificationItemTrailingContent(
    modifier: Modifier,
    notification: NotificationUi,
    onOptionsButtonClick: () -> Unit,
    menuListeners: NotificationListeners.Menu,
) {
    // The text is computed once, when this composable first enters composition, and kept across
    // recompositions. A null timestamp shows "-".
    val timestampFormatted = remember {
        notification.timestamp?.let { formatAsPassedPeriod(it) } ?: UiText.DynamicString("-")
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.End
    ) {
        Text(
            text = timestampFormatted.asString(),
            modifier = Modifier
                .padding(end = dimensionResource(id = R.dimen.dimen_4)),
            style = MaterialTheme.typography.caption,
        )

        // The drop-down menu is composed inside the button's content, so it is placed relative to
        // the dots icon. The click itself only calls onOptionsButtonClick, and the menu is given
        // the notification and menu listeners separately.
        IconButton(onClick = onOptionsButtonClick) {
            Icon(
                painter = painterResource(id = R.drawable.ic_dots),
                contentDescription = null,
            )
            NotificationItemDropDownMenu(
                notification = notification,
                itemListeners = menuListeners,
            )
        }
    }
}

/**
 * Shows the first sample notification from the preview provider in both light and dark themes,
 * with the divider on.
 */
@PreviewLightDark
@Composable
private fun NotificationItemUnreadPreview() {
    BrivivioTheme {
        NotificationListItem(
            notification = NotificationPreviewParamProvider().values.first(),
            isBottomDividerVisible = true,
            itemListeners = defaultItemListener
        )
    }
}
