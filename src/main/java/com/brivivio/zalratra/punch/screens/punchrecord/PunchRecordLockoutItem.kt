/*
 * Shows the record's lockout message as a full-width alert banner that grows in vertically and
 * shrinks away vertically. The text comes from a string resource id on the UI state's lockout, and
 * it is only turned into text inside the content block.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.corepresentation.components.PctyBasicBox
import com.brivivio.zalratra.corepresentation.components.PctyBasicText
import com.brivivio.zalratra.corepresentation.theme.PctyTheme

internal class PunchRecordLockoutItem(private val uiState: PunchRecordViewModel.UiState) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // The content lambda receives the message id and passes it to stringResource, which takes
        // an Int, so the block runs with a non-null id.
        PctyAnimatedNullableVisibility(
            item = uiState.lockout.stringResource,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) { message ->
            PctyBasicBox(
                modifier = Modifier.fillMaxWidth(),
                color = PctyTheme.colors.elements.alert,
                shape = RectangleShape
            ) {
                // The padding sits on the text rather than the box, so the alert background still
                // fills the full width edge to edge.
                PctyBasicText(
                    modifier = Modifier.padding(8.dp),
                    text = stringResource(message),
                    color = PctyTheme.colors.fonts.alert,
                    style = PctyTheme.typography.bodyBoldType,
                )
            }
        }
    }
}
