/*
 * Renders the small icon buttons shown under a chat bot message: thumbs up, thumbs down and copy.
 * Each public composable picks a drawable and a localized content description, then hands them to
 * the shared private MessageButton, which draws the background box and the IconButton. The caller
 * supplies the selected and enabled state, so these composables keep no state of their own, and
 * the click callback is passed through unchanged. The previews render the buttons inside
 * LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.legacy.color.legacyChatBotButtonBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * Shows the bold thumbs-up drawable when selected and the outline one otherwise. For example,
 * selected = true with enabled = true gives the bold icon with the legacyTextDark tint, but clicks
 * are ignored.
 */
@Composable
fun ThumbsUpButton(
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    MessageButton(
        painter = painterResource(
            if (selected) {
                CoreR.drawable.ic_thumbs_up_bold
            } else {
                CoreR.drawable.ic_thumbs_up
            },
        ),
        contentDescription = stringResource(R.string.chat_bot_good_response),
        selected = selected,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Mirrors ThumbsUpButton, using the thumbs-down drawables and the bad-response description.
 */
@Composable
fun ThumbsDownButton(
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    MessageButton(
        painter = painterResource(
            if (selected) {
                CoreR.drawable.ic_thumbs_down_bold
            } else {
                CoreR.drawable.ic_thumbs_down
            },
        ),
        contentDescription = stringResource(R.string.chat_bot_bad_response),
        selected = selected,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Passes selected = false and enabled = true, so the copy button stays clickable after every tap.
 */
@Composable
fun CopyButton(
    onClick: () -> Unit,
) {
    MessageButton(
        painter = painterResource(CoreR.drawable.ic_copy),
        contentDescription = stringResource(R.string.chat_bot_copy_to_clipboard),
        selected = false,
        enabled = true,
        onClick = onClick,
    )
}

/**
 * Clicks are accepted only when enabled and not selected, while the tint depends on enabled alone.
 * A selected button therefore still looks active.
 */
@Composable
private fun MessageButton(
    painter: Painter,
    contentDescription: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Padding comes after size and before background, so the layout slot stays 48dp while the
    // colored square is inset by space_xs on every side.
    Box(
        modifier = Modifier
            .size(48.dp)
            .padding(all = spacing.space_xs)
            .background(
                color = legacyChatBotButtonBackground,
                shape = MaterialTheme.shapes.small,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // A selected button can't be clicked again.
        IconButton(
            onClick = onClick,
            enabled = enabled && !selected,
        ) {
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier.size(PctyIconSize.Sm.value),
                tint = if (enabled) legacyTextDark else legacyTextDisabled,
            )
        }
    }
}

/**
 * Previews cover all four selected and enabled combinations of the thumbs-up button, plus the
 * default thumbs-down and copy buttons.
 */
@Preview
@Composable
private fun ThumbsUpButtonPreview() {
    LegacyBrivivioTheme {
        ThumbsUpButton(
            selected = false,
            enabled = true,
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun ThumbsUpButtonSelectedPreview() {
    LegacyBrivivioTheme {
        ThumbsUpButton(
            selected = true,
            enabled = true,
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun ThumbsUpButtonDisabledPreview() {
    LegacyBrivivioTheme {
        ThumbsUpButton(
            selected = false,
            enabled = false,
            onClick = {},
        )
    }
}

/**
 * Selected and disabled together show the bold drawable with the legacyTextDisabled tint.
 */
@Preview
@Composable
private fun ThumbsUpButtonSelectedDisabledPreview() {
    LegacyBrivivioTheme {
        ThumbsUpButton(
            selected = true,
            enabled = false,
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun ThumbsDownButtonPreview() {
    LegacyBrivivioTheme {
        ThumbsDownButton(
            selected = false,
            enabled = true,
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun CopyButtonPreview() {
    LegacyBrivivioTheme {
        CopyButton(
            onClick = {},
        )
    }
}
