/*
 * Draws the icon for a chat bot source: the source type picks both a tint colour and a drawable,
 * and the icon sits on a faint background of that same colour. The preview functions render one
 * icon for each type.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.chatbotimpl.domain.model.SourceType
import com.brivivio.zalratra.designsystem.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.legacy.color.legacyChatBotHandbookSourceIconColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyChatBotLinkSourceIconColor
import com.brivivio.zalratra.designsystem.theme.spacing

@Composable
fun SourceIcon(
    type: SourceType,
    modifier: Modifier = Modifier
) {
    // Peak and Unknown share the link colour and link drawable, so an unknown source looks like a
    // link, while ContentResource gets its own handbook colour and drawable.
    val iconColor = when (type) {
        SourceType.Peak, SourceType.Unknown -> legacyChatBotLinkSourceIconColor
        SourceType.ContentResource -> legacyChatBotHandbookSourceIconColor
    }
    val iconRes = when (type) {
        SourceType.Peak, SourceType.Unknown -> R.drawable.ic_source_link
        SourceType.ContentResource -> R.drawable.ic_content_resource
    }

    // Background comes before padding, so the 15% tint fills the padded area and the small-size
    // glyph sits inset within it.
    val iconModifier = modifier
        .background(iconColor.copy(alpha = 0.15f))
        .padding(spacing.space_md)
        .size(PctyIconSize.Sm.value)

    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = iconModifier,
        tint = iconColor,
    )
}

@Preview
@Composable
private fun PeakSourceIconPreview() {
    SourceIcon(type = SourceType.Peak)
}

@Preview
@Composable
private fun ContentResourceSourceIconPreview() {
    SourceIcon(type = SourceType.ContentResource)
}

@Preview
@Composable
private fun UnknownSourceIconPreview() {
    SourceIcon(type = SourceType.Unknown)
}
