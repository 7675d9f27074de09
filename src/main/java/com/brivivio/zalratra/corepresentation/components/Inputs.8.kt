package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.LegacyBorderActive
import com.brivivio.zalratra.designsystem.zest.theme.spacing

// Members of the same file used here, declared elsewhere:
//   @Composable fun resolveInputEmphasis(isEmphasized: Boolean, isEnabled: Boolean, text: String, isActive: Boolean): InputEmphasis
//   @Composable private fun Label(string: AnnotatedString, color: Color)

@Composable
private fun PctyInputHeader.informativeTextLabel(
    text: String?,
    onInfoClick: (() -> Unit)?,
    emphasis: InputEmphasis,
    isActive: Boolean,
) {
    // A null text draws nothing. Without an info handler the label is plain and has no tooltip
    // icon.
    if (text.isNotNull()) {
        if (onInfoClick == null) {
            InputLabel(AnnotatedString(text), emphasis)
        } else {
            PctyInformativeLabel(
                text = text,
                onInfoClick = onInfoClick,
                emphasis = emphasis,
                isActive = isActive,
            )
        }
    }
}

/**
 * Informative footers reuse the error footer rendering, styled by the given emphasis.
 */
@Composable
private fun PctyInputFooter.informativeTextFooter(text: String, emphasis: InputEmphasis) =
    ErrorInputFooter(text, emphasis)

/**
 * Public entry point that resolves emphasis from the enabled, active and emphasized flags and the
 * text, then delegates.
 */
@Composable
fun PctyInformativeLabel(
    text: String,
    onInfoClick: () -> Unit,
    isActive: Boolean,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    isEmphasized: Boolean = true,
) {
    val label = AnnotatedString(text)
    val emphasis =
        resolveInputEmphasis(
            isEmphasized = isEmphasized,
            isEnabled = isEnabled,
            text = text,
            isActive = isActive,
        )

    PctyInformativeLabel(
        label = label,
        onInfoClick = onInfoClick,
        emphasis = emphasis,
        isActive = isActive,
        modifier = modifier,
    )
}

/**
 * Overload for callers that already hold a resolved emphasis.
 */
@Composable
private fun PctyInformativeLabel(
    text: String,
    onInfoClick: () -> Unit,
    emphasis: InputEmphasis,
    isActive: Boolean,
    modifier: Modifier = Modifier,
) {
    val label = AnnotatedString(text)

    PctyInformativeLabel(
        label = label,
        onInfoClick = onInfoClick,
        emphasis = emphasis,
        isActive = isActive,
        modifier = modifier,
    )
}

@Composable
private fun PctyInformativeLabel(
    label: AnnotatedString,
    onInfoClick: () -> Unit,
    emphasis: InputEmphasis,
    isActive: Boolean,
    modifier: Modifier = Modifier,
) {

    // Top alignment keeps the icon level with the first line when the label wraps.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Label(label, emphasis.labelColor)

        // The icon takes the label colour only while active; otherwise it always uses
        // LegacyBorderActive, whatever the emphasis.
        PctyTooltipIcon(
            onClick = onInfoClick,
            color = if (isActive) emphasis.labelColor else LegacyBorderActive,
        )
    }
}

@Composable
fun PctyTooltipIcon(
    onClick: () -> Unit,
    color: Color = LegacyBorderActive,
) {
    // The button is shifted 8dp left so the icon sits closer to the preceding label, and 1dp down
    // to line up with the label text. The testTag lets UI tests find the icon.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .testTag(ComponentsTestIds.TooltipIcon)
            .offset(x = (-8).dp, y = 1.dp),
    ) {
        PctyLeadingContent.Icon(
            painterResource(R.drawable.ic_info_filled),
            Modifier.size(spacing.space_xl),
            color,
        )
    }
}
