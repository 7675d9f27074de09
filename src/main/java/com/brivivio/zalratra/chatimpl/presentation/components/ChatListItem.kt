/*
 * Draws one row of the chat list from a ChatItemUi and reports taps, swipes and swipe resets
 * through ChatListListeners.ItemListeners. Resetting a swipe is a round trip:
 * shouldResetDismissState being set makes the row rebuild its swipe box under a new key, and the
 * row reports the reset back through onItemDismissStateReset.
 */
package com.brivivio.zalratra.chatimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.brivivio.zalratra.chatimpl.presentation.models.ChatItemUi
import com.brivivio.zalratra.chatimpl.presentation.models.ChatListListeners
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctySwipeToDeleteBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * One chat of the chat list: the member's photo (or the group's member count), the title, the
 * latest message with its time and the unread count. A tap opens the chat and a swipe asks to
 * delete it; when the view model flags the row, the swipe is reset and reported back.
 */
@Composable
internal fun ChatListItem(
    thumbnailUrl: String,
    chatItem: ChatItemUi,
    listeners: ChatListListeners.ItemListeners,
    modifier: Modifier = Modifier,
) {
    if (chatItem.shouldResetDismissState) {
        // Keyed on the id, the effect runs once when this branch enters composition, so the reset
        // is reported once and not on every recomposition while the flag stays set.
        LaunchedEffect(chatItem.id) { listeners.onItemDismissStateReset(chatItem.id) }
    }
    // A new key after a reset gives a fresh swipe box, back in its resting position.
    key(chatItem.id, chatItem.shouldResetDismissState) {
        PctySwipeToDeleteBox(
            onDelete = { listeners.onItemSwipe(chatItem) },
            modifier = modifier,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(legacyWhite)
                    .clickable { listeners.onItemClick(chatItem) }
                    .padding(spacing.space_lg),
                horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val member = chatItem.singleMember
                // A group avatar is shown for more than two members or whenever there is no single
                // member; for example memberCount 3 shows it even with singleMember set, and
                // memberCount 2 with singleMember null shows it too.
                if (chatItem.memberCount > 2 || member == null) {
                    GroupChatAvatar(count = chatItem.memberCount)
                } else {
                    // The URL is the thumbnail base with the file key appended directly, with no
                    // separator added; without a key the url argument is null.
                    PctyAvatar(
                        url = member.imageFileKey?.let { "$thumbnailUrl$it" },
                        initials = member.initials,
                    )
                }
                // Weight 1 gives the text column the width left after the avatar and the time
                // column, so a long title or message is ellipsized on one line instead of pushing
                // the time out.
                Column(modifier = Modifier.weight(1f)) {
                    // Bold only while unread messages exist; a null weight keeps the style's own
                    // weight.
                    Text(
                        text = chatItem.title,
                        color = legacyTextDark,
                        style = legacyBody1Regular,
                        fontWeight = if (chatItem.unreadCount > 0) FontWeight.Bold else null,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Text(
                        text = chatItem.recentMessage,
                        color = legacyTextLight,
                        style = legacyBody2Regular,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text(text = chatItem.recentMessageTime, color = legacyTextLight, style = legacyBody2Regular)
                    // The count is shown only when positive; zero or a negative count shows
                    // nothing under the time.
                    if (chatItem.unreadCount > 0) {
                        Text(
                            text = chatItem.unreadCount.toString(),
                            color = legacyTextDark,
                            style = legacyBody2Regular,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }
    }
}
