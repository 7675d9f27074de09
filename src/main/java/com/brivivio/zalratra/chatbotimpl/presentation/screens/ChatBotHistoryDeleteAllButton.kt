package com.brivivio.zalratra.chatbotimpl.presentation.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.corepresentation.components.PctyBottomBarContent
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.destructive.PctyDestructiveButton
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * Delete all button for the ChatBotHistory Screen bottom bar.
 *
 * @receiver The [PctyBottomBarContent].
 *
 * @param contract The [ChatBotHistoryScreenContract] for the delete all history button click event.
 */
@Composable
fun PctyBottomBarContent.ChatBotHistoryDeleteAllButton(contract: ChatBotHistoryScreenContract) {
  // Tapping only reports the click to the contract; nothing is deleted here. The callback is
  // remembered per contract, so recompositions reuse one instance. Padding uses the theme's medium
  // spacing around the button.
  PctyDestructiveButton(
    buttonText = stringResource(R.string.chat_bot_history_delete_all_history),
    buttonType = PctyButtonType.Destructive.Tertiary,
    onClick = remember(contract) { ChatBotHistoryDeleteAllHistoryClick(contract) },
    modifier = Modifier.padding(spacing.space_md),
  )
}
