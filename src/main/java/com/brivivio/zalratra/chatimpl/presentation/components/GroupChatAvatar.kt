/*
 * Draws a group-chat avatar as a white circle of the default avatar size, with a heavy
 * link-colored ring and a centered number.
 */
package com.brivivio.zalratra.chatimpl.presentation.components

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

import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.legacyAvatarPlaceholderText
import com.brivivio.zalratra.designsystem.zest.theme.borders

@Composable
internal fun GroupChatAvatar(count: Int) {
    // The background comes before the border in the modifier chain, so the ring is painted over
    // the disc's edge; both use CircleShape, so the outline and the fill line up.
    Box(
        modifier = Modifier
            .size(AvatarSize.Default.size)
            .background(color = Color.White, shape = CircleShape)
            .border(
                width = borders.weight.heaviest,
                color = legacyTextLinkDefault,
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = (count - 1).toString(),
            color = legacyTextLinkDefault,
            style = legacyAvatarPlaceholderText
        )
    }
}
