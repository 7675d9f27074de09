/*
 * Renders a list of strings as a bulleted column. Each string becomes a padded row holding a small
 * dot, filled with the given color and outlined in gray, followed by the string passed to
 * PctyHtmlText. A preview shows six sample entries.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyParagraphList(
    paragraphList: List<String>,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Each element gets its own row, in list order. Duplicates repeat, and an empty list
        // leaves an empty Column.
        paragraphList.forEach {
            // CenterVertically centers the bullet against the whole text block, so a wrapped
            // string puts the dot beside its middle rather than its first line.
            Row(
                modifier = Modifier.padding(spacing.space_md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The padding comes before size, so each bullet slot is 8 dp plus md spacing on
                // both sides, whatever the text length.
                Box(
                    modifier =
                    Modifier
                        .padding(start = spacing.space_md, end = spacing.space_md)
                        .size(
                            size = 8.dp,
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The border is always gray, whatever color is passed in.
                    PctyCircle(
                        width = 8.dp,
                        height = 8.dp,
                        color = color,
                        modifier = Modifier
                            .border(
                                width = borders.weight.default,
                                color = Color.Gray,
                                shape = CircleShape,
                            ),
                    )
                }
                PctyHtmlText(it)
            }
        }
    }
}

/**
 * Renders six sample entries with black dots inside LegacyBrivivioTheme.
 */
@Preview
@Composable
private fun ParagraphListPreview() {
    LegacyBrivivioTheme {
        PctyParagraphList(
            paragraphList = listOf(
                "Paragraph 1",
                "Paragraph2",
                "Paragraph3",
                "Paragraph4",
                "Paragraph 5",
                "Paragraph 6",
            ),
            color = Color.Black,
            modifier = Modifier,
        )
    }
}
