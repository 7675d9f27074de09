/*
 * Provides the thumbs-up, thumbs-down and copy action buttons for chat bubbles, all drawn by one
 * private MessageButton: a padded rounded tile with an icon button centred in it. Each public
 * button only picks a drawable and a localized content description, then passes selection, enabled
 * state and the click through unchanged. Selection switches the thumbs icons to their bold
 * drawables and blocks clicks. The enabled flag controls both clicking and the icon tint. The
 * preview functions and top-level lambdas at the end render fixed combinations of these two flags.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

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
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyAiAssistantButtonBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Selection only switches to the bold drawable here. The click is forwarded as is, so keeping a
 * single reaction selected depends on the caller's state.
 */
@Composable
fun ThumbsUpButton(
    isSelected: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    MessageButton(
        painter = painterResource(
            id = if (isSelected) R.drawable.ic_thumbs_up_bold else R.drawable.ic_thumbs_up
        ),
        contentDescription = stringResource(id = com.brivivio.zalratra.aiassistant.R.string.chat_bot_good_response),
        isSelected = isSelected,
        isEnabled = isEnabled,
        onClick = onClick
    )
}

/**
 * Follows the same rules as ThumbsUpButton, using the thumbs-down drawables and description.
 */
@Composable
fun ThumbsDownButton(
    isSelected: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    MessageButton(
        painter = painterResource(
            id = if (isSelected) R.drawable.ic_thumbs_down_bold else R.drawable.ic_thumbs_down
        ),
        contentDescription = stringResource(id = com.brivivio.zalratra.aiassistant.R.string.chat_bot_bad_response),
        isSelected = isSelected,
        isEnabled = isEnabled,
        onClick = onClick
    )
}

/**
 * Passes unselected and enabled unconditionally, so the copy button is clickable and dark-tinted
 * on every render.
 */
@Composable
fun CopyButton(
    onClick: () -> Unit
) {
    MessageButton(
        painter = painterResource(id = R.drawable.ic_copy),
        contentDescription = stringResource(id = com.brivivio.zalratra.aiassistant.R.string.chat_bot_copy_to_clipboard),
        isSelected = false,
        isEnabled = true,
        onClick = onClick
    )
}

/**
 * Clickability and tint read different inputs. The IconButton is enabled only for isEnabled &&
 * !isSelected, while the tint reads isEnabled alone. For example, selected and enabled gives a
 * dark bold icon that ignores taps, and unselected and disabled gives a disabled-tinted icon that
 * also ignores taps.
 */
@Composable
private fun MessageButton(
    painter: Painter,
    contentDescription: String,
    isSelected: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    // Modifier order sets the geometry. size fixes the outer box at 48 dp, padding then insets by
    // space_xs on every side, and the background is drawn only inside that inset. The visible tile
    // is therefore 48 dp minus twice space_xs, while the box still takes 48 dp in layout.
    Box(
        modifier = Modifier
            .size(48.dp)
            .padding(spacing.space_xs)
            .background(
                color = legacyAiAssistantButtonBackground,
                shape = MaterialTheme.shapes.small
            ),
        contentAlignment = Alignment.Center
    ) {
        // An already selected button can't be clicked again
        IconButton(
            onClick = onClick,
            enabled = isEnabled && !isSelected
        ) {
            // The icon is drawn at the small icon size token no matter how large the surrounding
            // IconButton is.
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier.size(PctyIconSize.Sm.value),
                tint = if (isEnabled) legacyTextDark else legacyTextDisabled
            )
        }
    }
}

@Preview
@Composable
private fun ThumbsUpButtonPreview() {
    LegacyBrivivioTheme {
        ThumbsUpButton(
            isSelected = false,
            isEnabled = true,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun ThumbsUpButtonSelectedPreview() {
    LegacyBrivivioTheme {
        // Selected and enabled: a bold icon with the dark tint that does not react to taps.
        ThumbsUpButton(
            isSelected = true,
            isEnabled = true,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun ThumbsUpButtonDisabledPreview() {
    LegacyBrivivioTheme {
        // Unselected and disabled: the regular icon in the disabled tint, not clickable.
        ThumbsUpButton(
            isSelected = false,
            isEnabled = false,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun ThumbsUpButtonSelectedDisabledPreview() {
    LegacyBrivivioTheme {
        // Selected and disabled: the bold icon combined with the disabled tint.
        ThumbsUpButton(
            isSelected = true,
            isEnabled = false,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun ThumbsDownButtonPreview() {
    LegacyBrivivioTheme {
        ThumbsDownButton(
            isSelected = false,
            isEnabled = true,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun CopyButtonPreview() {
    LegacyBrivivioTheme {
        CopyButton(
            onClick = {}
        )
    }
}

/**
 * Despite the name, this is unselected and enabled, the same state as the thumbs-up in
 * botActions.
 */
val thumbsUpLikedButton: @Composable () -> Unit = {
    ThumbsUpButton(isSelected = false, isEnabled = true) {}
}

/**
 * Selected and enabled, so the bold icon is shown and clicks are blocked.
 */
val thumbsUpSelectedButton: @Composable () -> Unit = {
    ThumbsUpButton(isSelected = true, isEnabled = true) {}
}

/**
 * Neither selected nor enabled: the regular icon in the disabled tint.
 */
val thumbsUpPlainButton: @Composable () -> Unit = {
    ThumbsUpButton(isSelected = false, isEnabled = false) {}
}

/**
 * Selected but not enabled, for checking the selected look with the button disabled.
 */
val thumbsUpSelectedPlainButton: @Composable () -> Unit = {
    ThumbsUpButton(isSelected = true, isEnabled = false) {}
}

/**
 * The thumbs-down counterpart of thumbsUpLikedButton: unselected and enabled.
 */
val thumbsDownLikedButton: @Composable () -> Unit = {
    ThumbsDownButton(isSelected = false, isEnabled = true) {}
}

val copyButton: @Composable () -> Unit = {
    CopyButton({})
}
