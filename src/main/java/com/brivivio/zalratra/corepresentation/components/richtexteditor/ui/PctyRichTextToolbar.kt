/*
 * Draws a card holding a row of formatting toggles for a rich text editor, one for bold and one
 * for italic. Each button is handed the same RichTextState: it reads currentAppliedSpanStyles to
 * decide whether its style is active and passes its style to onSpanStyleClick when tapped. Any
 * toggling logic lives in the state, not here.
 */
package com.brivivio.zalratra.corepresentation.components.richtexteditor.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.clickableNoRipple
import com.brivivio.zalratra.corepresentation.components.richtexteditor.model.RichTextSpanStyle
import com.brivivio.zalratra.corepresentation.components.richtexteditor.model.RichTextState
import com.brivivio.zalratra.corepresentation.components.richtexteditor.model.rememberRichTextState
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders

@Composable
fun PctyRichTextToolbar(
    richTextState: RichTextState,
) {
    Card {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Call order sets left-to-right position, so bold always sits before italic; both
            // buttons read the same applied-styles list from the state.
            SpanStyleButton(
                icon = R.drawable.ic_format_bold,
                style = RichTextSpanStyle.Bold,
                list = richTextState.currentAppliedSpanStyles,
                onClick = richTextState::onSpanStyleClick,
            )

            SpanStyleButton(
                icon = R.drawable.ic_format_italic,
                style = RichTextSpanStyle.Italic,
                list = richTextState.currentAppliedSpanStyles,
                onClick = richTextState::onSpanStyleClick,
            )
        }
    }
}

@Composable
private fun SpanStyleButton(
    @DrawableRes icon: Int,
    style: RichTextSpanStyle,
    list: List<RichTextSpanStyle>,
    onClick: (RichTextSpanStyle) -> Unit,
) {
    // A single membership check drives three things: the highlight background, the icon tint and
    // which trailing separator is drawn. If the list holds Bold only, the bold button renders
    // highlighted with white tint and italic stays plain.
    val isStyleActive = list.contains(style)

    // Clip comes before background in the modifier chain, so the highlight fill takes the medium
    // shape's corners instead of filling the full 46 by 44 dp box.
    Box(
        modifier = Modifier
            .size(
                width = 46.dp,
                height = 44.dp,
            )
            .clip(MaterialTheme.shapes.medium)
            .clickableNoRipple(Role.Button) {
                // The button only reports its own style; the state's handler decides whether that
                // adds or removes it. No ripple is shown, so the background change is the only
                // visual feedback.
                onClick(style)
            }
            .background(if (isStyleActive) legacyTextDisabled else Color.Transparent),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = if (isStyleActive) legacyTextWhite else legacyTextLight,
        )

        // Active buttons get an empty 16 dp spacer at the right edge, so no separator line is
        // drawn over the highlighted background.
        if (isStyleActive) {
            Spacer(
                modifier = Modifier
                    .size(width = 1.dp, height = 16.dp)
                    .align(Alignment.CenterEnd),
            )
        } else {
            // The separator line comes from the background colour painted on a Divider sized to
            // the border weight, pinned to the box's right edge.
            Divider(
                modifier = Modifier
                    .background(
                        color = legacyGraphite400,
                    )
                    .size(width = borders.weight.default, height = 16.dp)
                    .align(Alignment.CenterEnd),
            )
        }
    }
}
