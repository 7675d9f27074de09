package com.brivivio.zalratra.chatbotimpl.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction

/**
 * Close action for the ChatBotHistory Screen top bar.
 *
 * @receiver The [PctyTopBarAction].
 *
 * @param contract The [ChatBotHistoryScreenContract] for the close button click event.
 */
@Composable
fun PctyTopBarAction.ChatBotHistoryCloseAction(contract: ChatBotHistoryScreenContract) {
  // Keyed on contract, remember reuses one callback across recompositions and builds a new one
  // only when the contract changes.
  PctyTopBarCloseActionIcon(
    onClick = remember(contract) { ChatBotHistoryCloseButtonClick(contract) },
  )
}
