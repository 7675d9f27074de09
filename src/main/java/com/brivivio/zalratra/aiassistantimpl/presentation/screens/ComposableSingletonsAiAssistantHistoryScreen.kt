/*
 * Supplies the history screen's content lambdas with fixed state: one with no sessions, and one
 * with sessions grouped under date headings. It also supplies the history title label. Each
 * content lambda builds its screen contract when it is called, using a reflective
 * java.lang.reflect.Proxy whose handler is ContractPreviewInvocationHandler, so no view model or
 * navigation is involved. The state objects are built inline, so every invocation constructs fresh
 * instances.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.aiassistantimpl.presentation.components.AiAssistantSessionUiItem
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.utils.UiText
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.persistentMapOf

/**
 * Empty case: UiState wraps Content.Empty, so the history content gets no sessions to list.
 */
internal val historyContentEmpty = @Composable {
    AiAssistantHistoryContent(
        state = AiAssistantHistoryViewModel.UiState(AiAssistantHistoryViewModel.UiState.Content.Empty),
        // Preview-only contract backed by a no-op invocation handler
        screenContract = Proxy.newProxyInstance(
            AiAssistantHistoryScreenContract::class.java.classLoader,
            arrayOf(AiAssistantHistoryScreenContract::class.java),
            ContractPreviewInvocationHandler(AiAssistantHistoryScreenContract::class.java),
        ) as AiAssistantHistoryScreenContract,
    )
}

/**
 * Loaded case: sessions is a persistent map from a UiText heading to a list of
 * AiAssistantSessionUiItem. It has four groups with one item each: today, yesterday, past 7 days,
 * and a month heading given as a plain DynamicString. persistentMapOf iterates in insertion order,
 * so the map yields the headings in the order written. The trailing false is the second positional
 * argument of Content.Loaded.
 */
internal val historyContentLoaded = @Composable {
    AiAssistantHistoryContent(
        state = AiAssistantHistoryViewModel.UiState(
            content = AiAssistantHistoryViewModel.UiState.Content.Loaded(
                sessions = persistentMapOf(
                    UiText.StringResource(R.string.chat_bot_date_today) to listOf(
                        AiAssistantSessionUiItem(
                            id = "test_aiAssistantSession2",
                            title = "test_title_2",
                            subtitle = UiText.StringResource(com.brivivio.zalratra.corepresentation.R.string.passed_period_just_now),
                        ),
                    ),
                    UiText.StringResource(R.string.chat_bot_date_yesterday) to listOf(
                        AiAssistantSessionUiItem(
                            id = "test_aiAssistantSession4",
                            title = "test_title_4",
                            subtitle = UiText.DynamicString("October 13, 2024"),
                        ),
                    ),
                    UiText.StringResource(R.string.chat_bot_date_past_7_days) to listOf(
                        AiAssistantSessionUiItem(
                            id = "test_aiAssistantSession3",
                            title = "test_title_3",
                            subtitle = UiText.DynamicString("October 8, 2024"),
                        ),
                    ),
                    UiText.DynamicString("October 2024") to listOf(
                        AiAssistantSessionUiItem(
                            id = "test_aiAssistantSession1",
                            title = "test_title_1",
                            subtitle = UiText.DynamicString("October 2, 2024"),
                        ),
                    ),
                ),
                false,
            ),
        ),
        // Preview-only contract backed by a no-op invocation handler
        screenContract = Proxy.newProxyInstance(
            AiAssistantHistoryScreenContract::class.java.classLoader,
            arrayOf(AiAssistantHistoryScreenContract::class.java),
            ContractPreviewInvocationHandler(AiAssistantHistoryScreenContract::class.java),
        ) as AiAssistantHistoryScreenContract,
    )
}
/**
 * Title label for the history top bar; unlike the feedback and bot-name labels it passes no color,
 * so PctyTopBarTextLabel's default color applies.
 */
internal val historyTopBarLabel: @Composable PctyTopBarLabelContent.() -> Unit = { PctyTopBarTextLabel(text = stringResource(R.string.chat_bot_history_title)) }
