/*
 * Provides two avatar composables for chat messages: one for the user, built from initials and an
 * optional image URL, and one for the bot, built from a fixed sparkles icon and a fixed color.
 * Both use AvatarSize.Small and the same padding (space_lg at the start and end, space_md at the
 * bottom), so user and bot avatars take up equal space next to their messages. Previews render
 * each one inside the legacy theme.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components.message

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotUserAvatar
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.designsystem.legacy.color.legacyChatBotAvatarColor
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * Both arguments go unchanged to PctyAvatar, and this function has no fallback of its own when
 * imageUrl is null.
 */
@Composable
fun UserAvatar(
    initials: String,
    imageUrl: String?,
) {
    PctyAvatar(
        initials = initials,
        imageUrl = imageUrl,
        size = AvatarSize.Small,
        modifier = Modifier.padding(
            start = spacing.space_lg,
            end = spacing.space_lg,
            bottom = spacing.space_md,
        ),
    )
}

@Composable
fun BotAvatar() {
    // This function takes no parameters, so every bot message shows the same icon and color from
    // the shared core resources.
    PctyAvatar(
        icon = painterResource(id = R.drawable.ic_sparkles_bold),
        color = legacyChatBotAvatarColor,
        size = AvatarSize.Small,
        modifier = Modifier.padding(
            start = spacing.space_lg,
            end = spacing.space_lg,
            bottom = spacing.space_md,
        ),
    )
}

@Composable
@Preview
private fun UserAvatarPreview() {
    // Only initials and imageUrl are passed on, because UserAvatar takes no name, so fullName is
    // not used here.
    val userAvatar = ChatBotUserAvatar(
        fullName = "Henrietta Smith",
        initials = "HS",
        imageUrl = "",
    )
    LegacyBrivivioTheme {
        UserAvatar(
            initials = userAvatar.initials,
            imageUrl = userAvatar.imageUrl,
        )
    }
}

@Composable
@Preview
private fun BotAvatarPreview() {
    LegacyBrivivioTheme {
        BotAvatar()
    }
}
