/*
 * Renders a full-width card with a title row above caller-supplied content, and hands that content
 * a button width. The width lives in remembered state and starts at Hug. When showWidthSwitch is
 * true, two radio buttons in the title row switch it between Hug and Fill. Each switch recomposes
 * the content with the new value.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctybutton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyRadioButton
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.theme.spacing

@Composable
fun PctyButtonComponentCard(
    title: String,
    showWidthSwitch: Boolean,
    content: @Composable (PctyButtonWidth) -> Unit,
) {
    // remember keeps the chosen width across recompositions, but it resets to Hug if the card
    // leaves composition. When showWidthSwitch is false nothing can change it, so content always
    // receives Hug.
    var width by remember { mutableStateOf(PctyButtonWidth.Hug) }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing.space_xl),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(
                space = spacing.space_xs,
                alignment = Alignment.CenterVertically,
            ),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.space_xl)
                    .padding(top = spacing.space_xl),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title all leftover row space, which pushes the radio
                // buttons and their labels to the right end.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    style = legacyBody1Regular,
                )
                if (showWidthSwitch) {
                    PctyRadioButton(
                        onClick = { width = PctyButtonWidth.Hug },
                        selected = width == PctyButtonWidth.Hug,
                    )
                    Text("Hug")
                    PctyRadioButton(
                        onClick = { width = PctyButtonWidth.Fill },
                        selected = width == PctyButtonWidth.Fill,
                    )
                    Text("Fill")
                }
            }
            // This is called after the title row, so the content appears beneath it. Because it
            // reads width here, a radio click recomposes the content.
            content(width)
        }
    }
}
