/*
 * Wraps caller-supplied button previews in a card headed by a title and, optionally, a Hug/Fill
 * radio pair. The chosen PctyButtonWidth is kept in state local to the card and starts as Hug. It
 * is passed into the content lambda on each recomposition, so clicking a radio re-renders the
 * content with the new width.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.buttons.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.radio.PctyRadioButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard

@Composable
internal fun PctyButtonComponentCard(
    title: String,
    showOptions: Boolean,
    content: @Composable (PctyButtonWidth) -> Unit
) {
    // This is remembered so the selection survives recomposition. When showOptions is false
    // nothing can change it, so content always receives Hug.
    var type by remember { mutableStateOf(PctyButtonWidth.Hug) }

    PreviewCard {

        Column(
            verticalArrangement = Arrangement.spacedBy(
                spacing.space_xs,
                Alignment.CenterVertically
            ), horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.space_xl)
                    .padding(top = spacing.space_xl),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A weight of 1f lets the title take all the space the radio controls leave, which
                // pushes them to the row's end.
                Text(title, modifier = Modifier.weight(1f), style = legacyBody1Regular)

                // Each radio's selected flag compares against the same state, so exactly one of
                // the pair shows as selected.
                if (showOptions) {
                    PctyRadioButton(
                        selected = type == PctyButtonWidth.Hug,
                        onClick = { type = PctyButtonWidth.Hug })
                    Text(text = "Hug")
                    PctyRadioButton(
                        selected = type == PctyButtonWidth.Fill,
                        onClick = { type = PctyButtonWidth.Fill })
                    Text(text = "Fill")
                }
            }

            // Content sits below the header row, spaced by space_xs, and receives the current
            // width instead of reading the state itself.
            content(type)
        }
    }
}
