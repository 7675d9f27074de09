/*
 * Lays out a shared card for recognition and rewards screens: an elevated, full-width card whose
 * column holds an optional header row, a divider, a body and a footer, in that order. RnRItemTitle
 * draws the bold header text. The card uses it for its own title, and callers can use it inside
 * custom header content. Body and footer lambdas run in the card's column scope, so what they emit
 * stacks vertically with no padding added by the container.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyElevation
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The caller's modifier is applied before this function's own padding, so a weight passed in sizes
 * the padded area. The start inset (space_xl) is wider than the end inset (space_md).
 */
@Composable
fun RnRItemTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier
            .padding(vertical = spacing.space_lg)
            .padding(
                start = spacing.space_xl,
                end = spacing.space_md
            ),
        color = legacyTextDark,
        style = legacyBody1Bold
    )
}

/**
 * Every slot is optional, and a null lambda is simply skipped. A title and header content can be
 * combined, and the title is then placed first in the same row.
 */
@Composable
fun RnRCardContainer(
    modifier: Modifier = Modifier,
    title: String? = null,
    headerContent: (@Composable RowScope.() -> Unit)? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
    footer: (@Composable ColumnScope.() -> Unit)? = null
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        elevation = LegacyElevation.default1
    ) {
        Column {
            // The 48 dp minimum height and centered vertical alignment keep a one-line title level
            // with taller header controls such as buttons.
            Row(
                modifier = Modifier
                    .defaultMinSize(minHeight = 48.dp)
                    .padding(end = spacing.space_md),
                verticalAlignment = Alignment.CenterVertically
            ) {
                title?.let {
                    // weight(1f) is only available inside the row's scope. It lets the title take
                    // the leftover width, which pushes any header content to the row's end.
                    RnRItemTitle(it, Modifier.weight(1f))
                }

                // Passing the row scope on lets header content use row-only modifiers such as
                // weight.
                headerContent?.invoke(this)
            }
            // The divider separates the header only when there is one
            if (headerContent != null || title != null) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = legacyDividerColor,
                    thickness = borders.weight.default
                )
            }
            // Content and footer both get the outer column's scope and are emitted one after the
            // other, with the footer last.
            content?.invoke(this)
            footer?.invoke(this)
        }
    }
}

@Preview
@Composable
private fun PctyRnRCardContainerPreview() {
    LegacyBrivivioTheme {
        Column {
            // Title only: the header and divider are shown, but there is no body.
            RnRCardContainer(
                title = "Pending Recognitions",
                modifier = Modifier.padding(spacing.space_md)
            )

            // Header content only: this title has no weight, so the button sits right after the
            // text rather than at the row's end.
            RnRCardContainer(
                headerContent = {
                    RnRItemTitle(title = "Button in Header")

                    Button(onClick = {}) {
                        Text(text = "Click me")
                    }
                },
                modifier = Modifier.padding(spacing.space_md)
            )

            // All slots are filled. The footer's text and icon button stack vertically because the
            // footer runs in column scope.
            RnRCardContainer(
                title = "Pending Recognitions",
                modifier = Modifier.padding(spacing.space_md),
                content = {
                    Column {
                        Text(text = "Submitted by Sample, Alex")
                        Text(text = "Submitted for Example, Alex")
                        Text(text = "You dont sit back on it! If you see it, you take it. If you have to hang on the run, you hang on the run.")

                        Row {
                            Button(onClick = {}) {
                                Text(text = "Approve")
                            }

                            Button(onClick = {}) {
                                Text(text = "Reject")
                            }
                        }
                    }
                },
                footer = {
                    Text(text = "Footer items")
                    IconButton(onClick = {}) {
                        // A null content description gives the icon no spoken label.
                        Icon(Icons.Rounded.Delete, null)
                    }
                }
            )
        }
    }
}
