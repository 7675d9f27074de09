/*
 * Shows the view model's title as the top bar text label, using the current MaterialTheme surface
 * colour.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent

class TopBarTitleContent(private val viewModel: ChatConversationViewModel) {

    @Composable
    operator fun invoke(pctyTopBarLabelContent: PctyTopBarLabelContent) {
        // The colour is read from the surrounding theme, so it follows whichever MaterialTheme
        // wraps this call.
        pctyTopBarLabelContent.PctyTopBarTextLabel(
            text = viewModel.title,
            color = MaterialTheme.colors.surface
        )
    }
}
