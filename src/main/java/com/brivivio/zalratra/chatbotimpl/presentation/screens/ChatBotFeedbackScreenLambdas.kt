/*
 * Holds private composable lambdas that draw the feedback screen's title label, top bar and bottom
 * bar with fixed arguments and empty callbacks, so each piece renders without live screen state.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark

private val lambda1: @Composable PctyTopBarLabelContent.() -> Unit =
    {
        PctyTopBarTextLabel(
            text = stringResource(id = R.string.chat_bot_share_additional_feedback),
            color = legacyTextDark,
        )
    }

private val lambda2 =
    @Composable {
        ChatBotFeedbackTopBar(onBackPressed = {})
    }

private val lambda3 =
    @Composable {
        // Passing false for isFeedbackSendingInProgress renders the bar in its not-sending state,
        // and tapping send only runs an empty lambda.
        ChatBotFeedbackBottomBar(isFeedbackSendingInProgress = false, sendFeedback = {})
    }
