/*
 * Pairs a field message's text with one of four states and maps each state to an icon, an icon
 * color, a text color and a spoken description. Neutral is the plain case: no icon, an unspecified
 * icon color, the primary text color and an empty description. The color and description getters
 * are composable because they read theme colors and string resources, so they can only be read
 * during composition.
 */
package com.brivivio.zalratra.designsystem.zest.components.tile.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors

data class PctyTileFieldMessage(
    val text: String,
    val state: State,
) {
    enum class State {
        Attention,
        Critical,
        Positive,
        Neutral,
    }
}

/**
 * Callers must handle a null icon, which is returned only for Neutral.
 */
internal val PctyTileFieldMessage.State.icon: ZestIcon?
    get() = when (this) {
        PctyTileFieldMessage.State.Attention -> ZestIcon.Attention
        PctyTileFieldMessage.State.Critical -> ZestIcon.ExclamationDiamond
        PctyTileFieldMessage.State.Positive -> ZestIcon.CheckmarkCircle
        PctyTileFieldMessage.State.Neutral -> null
    }

internal val PctyTileFieldMessage.State.iconColor: Color
    @Composable
    get() = when (this) {
        PctyTileFieldMessage.State.Attention -> colors.content.attention.primary
        PctyTileFieldMessage.State.Critical -> colors.content.critical.primary
        PctyTileFieldMessage.State.Positive -> colors.content.positive.primary
        PctyTileFieldMessage.State.Neutral -> Color.Unspecified
    }

/**
 * Each non-neutral state uses its own secondary text tone, while Neutral falls back to the primary
 * text color.
 */
internal val PctyTileFieldMessage.State.textColor: Color
    @Composable
    get() = when (this) {
        PctyTileFieldMessage.State.Attention -> colors.text.attention.secondary
        PctyTileFieldMessage.State.Critical -> colors.text.critical.secondary
        PctyTileFieldMessage.State.Positive -> colors.text.positive.secondary
        PctyTileFieldMessage.State.Neutral -> colors.text.primary
    }

/**
 * Attention, Critical and Positive each look up their own localized state string and prefix it to
 * the text; Neutral passes no string.
 */
internal val PctyTileFieldMessage.contentDescription: String
    @Composable
    get() = when (this.state) {
        PctyTileFieldMessage.State.Attention -> buildContentDescription(
            text,
            stringResource(id = R.string.design_system_field_message_attention_content_description)
        )

        PctyTileFieldMessage.State.Critical -> buildContentDescription(
            text,
            stringResource(id = R.string.design_system_field_message_critical_content_description)
        )

        PctyTileFieldMessage.State.Positive -> buildContentDescription(
            text,
            stringResource(id = R.string.design_system_field_message_positive_content_description)
        )

        PctyTileFieldMessage.State.Neutral -> buildContentDescription(text, null)
    }

// Without a state description the result is empty.
private fun buildContentDescription(text: String, stateContentDescription: String?): String {
    return buildString {
        // The state string comes first, then a comma and a space, then the text: a state string S
        // with the text "Required" gives "S, Required".
        if (stateContentDescription != null) {
            append(stateContentDescription)
            append(", ")
            append(text)
        }
    }
}
