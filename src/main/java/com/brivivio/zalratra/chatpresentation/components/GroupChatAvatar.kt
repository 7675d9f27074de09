/*
 * Draws a fixed-size circular group-chat badge: a white fill, a coloured ring and a centred number
 * derived from the member count.
 */
package com.brivivio.zalratra.chatpresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.theme.avatarPlaceholderText
import com.brivivio.zalratra.corepresentation.theme.textLinkDefault

@Composable
fun GroupChatAvatar(memberCount: Int) {
    // The border is applied after the background, so the 2 dp ring is drawn over the edge of the
    // white circle.
    Box(
        modifier = Modifier
            .size(AvatarSize.Medium.size)
            .background(Color.White, CircleShape)
            .border(2.dp, textLinkDefault, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The badge shows one less than `memberCount`. For example, 5 members shows 4 and 1 member
        // shows 0. The value is not clamped, so 0 would show -1.
        Text(
            text = (memberCount - 1).toString(),
            color = textLinkDefault,
            style = avatarPlaceholderText
        )
    }
}
