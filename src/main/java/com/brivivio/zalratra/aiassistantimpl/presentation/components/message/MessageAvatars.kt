/*
 * Draws the two small avatars shown beside chat messages. The user avatar is built from initials
 * and an optional image URL. The bot avatar is a sparkles icon on the AI assistant avatar colour.
 * Both use the same padding: space_lg at start and end, space_md below and none above, so they
 * take up the same space. Previews and the top-level botAvatarPreview lambda render them.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.coredomain.model.UserAvatarData
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyAiAssistantAvatarColor
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * There is no modifier parameter here, so callers can't add to or change this fixed padding.
 */
@Composable
internal fun UserAvatar(initials: String, imageUrl: String?) = PctyAvatar(
    modifier = Modifier.padding(
        start = spacing.space_lg,
        top = 0.dp,
        end = spacing.space_lg,
        bottom = spacing.space_md,
    ),
    url = imageUrl,
    initials = initials,
    size = AvatarSize.Small,
)

/**
 * The padding is appended to the passed modifier, so anything the caller supplies is applied
 * before it.
 */
@Composable
internal fun BotAvatar(modifier: Modifier = Modifier) = PctyAvatar(
    modifier = modifier.padding(
        start = spacing.space_lg,
        top = 0.dp,
        end = spacing.space_lg,
        bottom = spacing.space_md,
    ),
    painter = painterResource(R.drawable.ic_sparkles_bold),
    backgroundColor = legacyAiAssistantAvatarColor,
    size = AvatarSize.Small,
)

// region Previews
@Preview
@Composable
private fun UserAvatarPreview() {
    val userData = UserAvatarData(
        name = "Alex Sample",
        initials = "AS",
        imageUrl = "",
    )
    // Only initials and imageUrl reach UserAvatar; the name field of UserAvatarData is not used.
    LegacyBrivivioTheme { UserAvatar(initials = userData.initials, imageUrl = userData.imageUrl) }
}

@Preview
@Composable
private fun BotAvatarPreview() {
    LegacyBrivivioTheme { BotAvatar() }
}
// endregion

val botAvatarPreview: @Composable () -> Unit = { BotAvatar() }
