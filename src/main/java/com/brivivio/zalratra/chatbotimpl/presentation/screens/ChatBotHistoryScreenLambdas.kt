/*
 * Defines private composable lambdas for the chat history screen. One draws the title label, and
 * two call ChatBotHistoryContent with a contract built by reflection and a hand-made UiState. The
 * first of these uses the Empty content and the second a Loaded map of four grouped sessions. All
 * input comes from literals written here, so neither content call reaches a view model.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.chatbotimpl.presentation.components.ChatBotSessionUiItem
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.corepresentation.utils.UiText
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.persistentMapOf

private val lambda1: @Composable PctyTopBarLabelContent.() -> Unit =
    {
        PctyTopBarTextLabel(text = stringResource(id = R.string.chat_bot_history_title))
    }

private val lambda2 =
    @Composable {
        ChatBotHistoryContent(
            contract = Proxy.newProxyInstance(
                ChatBotHistoryScreenContract::class.java.classLoader,
                arrayOf(ChatBotHistoryScreenContract::class.java),
                ContractPreviewInvocationHandler(),
            ) as ChatBotHistoryScreenContract,
            state = ChatBotHistoryViewModel.UiState(ChatBotHistoryViewModel.UiState.Content.Empty),
        )
    }

private val lambda3 =
    @Composable {
        ChatBotHistoryContent(
            contract = Proxy.newProxyInstance(
                ChatBotHistoryScreenContract::class.java.classLoader,
                arrayOf(ChatBotHistoryScreenContract::class.java),
                ContractPreviewInvocationHandler(),
            ) as ChatBotHistoryScreenContract,
            state = ChatBotHistoryViewModel.UiState(
                items = ChatBotHistoryViewModel.UiState.Content.Loaded(
                    items = persistentMapOf(
                        UiText.StringResource(R.string.chat_bot_date_today) to listOf(
                            ChatBotSessionUiItem(
                                "test_chatBotSession2",
                                "test_title_2",
                                UiText.StringResource(com.brivivio.zalratra.corepresentation.R.string.passed_period_just_now),
                            ),
                        ),
                        UiText.StringResource(R.string.chat_bot_date_yesterday) to listOf(
                            ChatBotSessionUiItem(
                                "test_chatBotSession4",
                                "test_title_4",
                                UiText.DynamicString("October 13, 2024"),
                            ),
                        ),
                        UiText.StringResource(R.string.chat_bot_date_past_7_days) to listOf(
                            ChatBotSessionUiItem(
                                "test_chatBotSession3",
                                "test_title_3",
                                UiText.DynamicString("October 8, 2024"),
                            ),
                        ),
                        UiText.DynamicString(value = "October 2024") to listOf(
                            ChatBotSessionUiItem(
                                "test_chatBotSession1",
                                "test_title_1",
                                UiText.DynamicString("October 2, 2024"),
                            ),
                        ),
                    ),
                    false,
                ),
            ),
        )
    }
