/*
 * Holds fixed composable lambdas for the feedback screen: a bottom bar and a top bar with
 * do-nothing callbacks, and a dark-colored top bar label.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.LegacyTextDark

internal val feedbackBottomBar = @Composable { AiAssistantFeedbackBottomBar(true, false, {}) }
internal val feedbackTopBar = @Composable { AiAssistantFeedbackTopBar {} }
/**
 * Declared with a PctyTopBarLabelContent receiver, so it can only be invoked inside that label
 * scope.
 */
internal val topBarLabel: @Composable PctyTopBarLabelContent.() -> Unit = { PctyTopBarTextLabel(text = stringResource(R.string.chat_bot_share_additional_feedback), color = LegacyTextDark) }
