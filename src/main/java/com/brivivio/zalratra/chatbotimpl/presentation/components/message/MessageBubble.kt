/*
 * Draws a chat bubble: a coloured, rounded background around caller content, optionally followed
 * by a divider and a row of actions. The outer box paints the colour in the theme's large shape.
 * An inner column pads the content and then picks one of two endings: if either action slot is
 * supplied, it adds a divider and a full-width row with the leading slot at the start and the
 * trailing slot at the end; otherwise it adds a fixed gap. The previews render both layouts under
 * the legacy theme.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScales
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * The leading and trailing lambdas run in RowScope, so slot content can use row modifiers such as
 * weight; a null slot means that side has no actions.
 */
@Composable
fun MessageBubble(
    color: Color,
    leading: (@Composable RowScope.() -> Unit)? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // The shape only shapes the painted background; content inside is not clipped to it.
    Box(
        modifier =
            Modifier
                .background(
                    color = color,
                    shape = MaterialTheme.shapes.large,
                ),
    ) {
        // The bottom padding is only space_xs because the action row or the closing spacer below
        // supplies the rest of the bottom gap.
        Column(
            modifier =
                Modifier.padding(
                    start = spacing.space_lg,
                    top = spacing.space_lg,
                    end = spacing.space_lg,
                    bottom = spacing.space_xs,
                ),
        ) {
            content()

            // One slot is enough to add the action area; a trailing-only bubble still gets the
            // divider, with the spacer pushing its actions to the end.
            if (leading.isNotNull() || trailing.isNotNull()) {
                Divider(
                    modifier = Modifier.padding(vertical = spacing.space_md),
                )

                // The row keeps at least the minimum interactive height, so small action buttons
                // keep a usable touch target.
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .minimumInteractiveComponentSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    if (leading.isNotNull()) {
                        // Passing this hands the row's scope to the slot.
                        leading?.invoke(this)
                    }
                    // pushes the trailing actions to the end of the row
                    Spacer(
                        modifier = Modifier.weight(1f),
                    )
                    if (trailing.isNotNull()) {
                        trailing?.invoke(this)
                    }
                }
            } else {
                // With no actions, this gap matches the space_md padding the divider would
                // otherwise add below the content.
                Spacer(modifier = Modifier.height(spacing.space_md))
            }
        }
    }
}

//region - Previews -

@Preview("MessageBubble")
@PreviewLightDark()
@PreviewFontScales
@Composable
private fun MessageBubblePreview() {
    LegacyBrivivioTheme {
        // With no slots this preview shows the spacer ending.
        MessageBubble(
            color = MaterialTheme.colors.surface,
        ) {
            Text(
                text = "Content",
            )
        }
    }
}

@Preview("MessageBubble with buttons")
@PreviewLightDark()
@PreviewFontScales
@Composable
private fun MessageBubbleButtonsPreview() {
    LegacyBrivivioTheme {
        // Filling both slots shows the divider and the actions spread to opposite ends.
        MessageBubble(
            color = MaterialTheme.colors.surface,
            leading = {
                Button(
                    onClick = {},
                ) {
                    Text(
                        text = "Leading",
                    )
                }
            },
            trailing = {
                TextButton(
                    onClick = {},
                ) {
                    Text(
                        text = "Trailing",
                    )
                }
            },
        ) {
            Text(
                text = "Contents",
            )
        }
    }
}

//endregion - Previews -
