/*
 * Builds the assistant chat screen as one column: offline and error banners, a scrollable message
 * list with a jump-to-bottom button, optional recommended questions, a divider and the input
 * field. AiAssistantConversation holds the list scroll state, the measured column height and the
 * id and height reported through onLastItemChange, and runs effects that scroll the list when the
 * conversation state, reported id, question visibility, keyboard or feedback flags change.
 * AiAssistantContent fills the LazyColumn from UiState and hands onLastItemChange to each
 * MessageItem. The contextMenuItems extension decides which long-press actions a message offers.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedback
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSource
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.BotWelcomeMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.AiAssistantErrorMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.AiAssistantOfflineMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.AiAssistantUnavailableMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.BotMessageRowLoading
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.BotTypingMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.models.RecommendedQuestion
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel.AiAssistantUiState
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel.ErrorCallout
import com.brivivio.zalratra.corepresentation.utils.animateScrollToLastItem
import com.brivivio.zalratra.corepresentation.utils.rememberKeyboardVisibilityState
import com.brivivio.zalratra.corepresentation.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.coroutines.launch

/**
 * Holds no conversation data of its own: everything comes from uiState, and user actions go out
 * through the callbacks, with send and recommended-question clicks clearing focus before they are
 * forwarded.
 */
@Composable
internal fun AiAssistantConversation(
    uiState: AiAssistantViewModel.UiState,
    focusRequester: FocusRequester,
    onInputTextChange: (String) -> Unit,
    onInputSendClick: () -> Unit,
    onRecommendedQuestionClick: (RecommendedQuestion) -> Unit,
    onTermsOfServiceClick: () -> Unit,
    onFeedbackThumbsUpClick: (messageId: String) -> Unit,
    onFeedbackThumbsDownClick: (messageId: String) -> Unit,
    onCopyToClipboardClick: (text: String) -> Unit,
    onSourceClick: (source: AiAssistantSource) -> Unit,
    onShareAdditionalFeedbackClick: (AiAssistantFeedback) -> Unit,
    onRetrySendQuestionButtonClick: () -> Unit
) {
    // Shared by the LazyColumn, all three scroll effects and the jump-to-bottom button, so they
    // all move the same list.
    val messagesScrollState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val isKeyboardVisible = rememberKeyboardVisibilityState()

    // Height in pixels of the whole column, banners, questions and input included, not only the
    // list; it stays 0 until the first measure, so any positive lastItemHeight exceeds it before
    // then.
    var contentHeight by remember { mutableIntStateOf(0) }
    // Used as a LaunchedEffect key: each new id reported through onLastItemChange restarts the
    // main scroll effect.
    var selectedMessageId by remember { mutableStateOf("") }
    // Read inside the main scroll effect but not one of its keys, so a new height under an
    // unchanged id does not restart scrolling.
    var lastItemHeight by remember { mutableIntStateOf(0) }

    val aiAssistantUiState = uiState.aiAssistantUiState
    // Evaluated once per composition and used both as an effect key and for the questions'
    // visibility, so the list re-scrolls whenever the questions appear or disappear and change the
    // space left for it.
    val areRecommendedQuestionsVisible = uiState.areRecommendedQuestionsVisible()

    // Animate scrolling to the last item
    LaunchedEffect(
        selectedMessageId,
        aiAssistantUiState,
        areRecommendedQuestionsVisible
    ) {
        // A last item taller than the visible content is scrolled to with animateScrollToLastItem,
        // except on first load; otherwise the list scrolls to its end.
        if (lastItemHeight > contentHeight && !uiState.isFirstLoad) {
            // Chosen only when the reported last item is taller than the column and this is not
            // the first load; e.g. lastItemHeight 1800 against contentHeight 1500 takes this
            // branch, while 900 against 1500 takes the scroll to the end.
            messagesScrollState.animateScrollToLastItem()
        } else {
            // Targets index totalItemsCount, one beyond the last valid index (for 6 items, index
            // 6), aiming past the final item; the count comes from the latest layout pass, so
            // items added in the same frame may not be counted yet.
            messagesScrollState.animateScrollToItem(messagesScrollState.layoutInfo.totalItemsCount)
        }
    }

    // Keyed on the visibility value, so it runs on both show and hide, but only scrolls when the
    // keyboard appears and shrinks the list.
    LaunchedEffect(isKeyboardVisible.value) {
        if (isKeyboardVisible.value) {
            messagesScrollState.animateScrollToItem(messagesScrollState.layoutInfo.totalItemsCount)
        }
    }

    // Restarts when either flag changes, so the end of a feedback submission scrolls again, but
    // only while the last message's feedback was clicked.
    LaunchedEffect(uiState.isLastMessageFeedbackClicked, uiState.isFeedbackSubmitInProgress) {
        if (uiState.isLastMessageFeedbackClicked) {
            messagesScrollState.animateScrollToItem(messagesScrollState.layoutInfo.totalItemsCount)
        }
    }

    // onSizeChanged keeps contentHeight current as the column is resized, for example when the
    // keyboard changes the available height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(legacyWhite)
            .onSizeChanged { contentHeight = it.height },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shown whenever the device is reported offline, independent of the conversation state.
        AnimatedVisibility(visible = !uiState.isOnline) {
            AiAssistantOfflineMessage()
        }
        // The safe cast yields null for every state other than Error, so the banner follows the
        // error state alone.
        PctyAnimatedNullableVisibility(value = uiState.aiAssistantUiState as? AiAssistantUiState.Error) {
            AiAssistantErrorMessage()
        }
        // weight(1F) gives the list whatever height the banners, questions, divider and input
        // leave over.
        Box(
            modifier = Modifier.weight(1F),
            contentAlignment = Alignment.TopStart
        ) {
            // Writes both values at once; the id change is what restarts the scroll effect, which
            // then reads the height.
            val onLastItemChange: (String, Int) -> Unit = { id, height ->
                selectedMessageId = id
                lastItemHeight = height
            }

            AiAssistantContent(
                messagesScrollState = messagesScrollState,
                uiState = uiState,
                onTermsOfServiceClick = onTermsOfServiceClick,
                onFeedbackThumbsUpClick = onFeedbackThumbsUpClick,
                onFeedbackThumbsDownClick = onFeedbackThumbsDownClick,
                onCopyToClipboardClick = onCopyToClipboardClick,
                onSourceClick = onSourceClick,
                onShareAdditionalFeedbackClick = onShareAdditionalFeedbackClick,
                onRetrySendQuestionButtonClick = onRetrySendQuestionButtonClick,
                onLastItemChange = onLastItemChange
            )
            // Visible only while the list can still scroll down, so it disappears once the end is
            // reached.
            androidx.compose.animation.AnimatedVisibility(
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .padding(bottom = spacing.space_lg),
                visible = messagesScrollState.canScrollForward,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                PctyButton(
                    text = null,
                    onClick = {
                        scope.launch {
                            // animateScrollToItem suspends, so the click launches it in the
                            // remembered composition scope rather than calling it directly.
                            messagesScrollState.animateScrollToItem(messagesScrollState.layoutInfo.totalItemsCount)
                        }
                    },
                    modifier = Modifier.background(
                        color = colors.background.primary,
                        shape = PctyButtonShape.Circle.value
                    ),
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Small,
                    icon = PctyButtonIcon.Legacy(
                        painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_arrow_full_down)
                    ),
                    type = PctyButtonType.Common.Default,
                    contentDescription = stringResource(id = R.string.chat_bot_scroll_to_bottom),
                )
            }
        }
        AnimatedVisibility(
            visible = areRecommendedQuestionsVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Focus is cleared first so the input loses focus before the question is handled.
            AiAssistantRecommendedQuestions(
                recommendedQuestions = uiState.recommendedQuestions,
                onRecommendedQuestionClick = { question ->
                    focusManager.clearFocus()
                    onRecommendedQuestionClick(question)
                }
            )
        }
        Divider(color = legacyBorderMedium)
        // Sending also clears focus before forwarding, matching the recommended-question path.
        AiAssistantInput(
            uiState = uiState,
            focusRequester = focusRequester,
            onInputTextChange = onInputTextChange,
            onInputSendClick = {
                focusManager.clearFocus()
                onInputSendClick()
            },
        )
    }
}

/**
 * Lays out items in a fixed order: intro, one status item, the messages, an optional typing
 * indicator and a final error-callout item.
 */
@Composable
internal fun AiAssistantContent(
    messagesScrollState: LazyListState,
    uiState: AiAssistantViewModel.UiState,
    onTermsOfServiceClick: () -> Unit,
    onFeedbackThumbsUpClick: (String) -> Unit,
    onFeedbackThumbsDownClick: (String) -> Unit,
    onCopyToClipboardClick: (String) -> Unit,
    onSourceClick: (AiAssistantSource) -> Unit,
    onShareAdditionalFeedbackClick: (AiAssistantFeedback) -> Unit,
    onRetrySendQuestionButtonClick: () -> Unit,
    onLastItemChange: (String, Int) -> Unit
) {
    val context = LocalContext.current

    LazyColumn(
        modifier = Modifier.padding(
            start = spacing.space_md,
            top = 0.dp,
            end = spacing.space_md,
            bottom = spacing.space_md
        ),
        state = messagesScrollState,
    ) {
        item {
            // Always the first item, whatever the conversation state.
            AiAssistantIntro(onTermsOfServiceClick)
        }
        // Exactly one status item: a loading row, the unavailable notice, or the welcome messages
        // for every other state.
        when (uiState.aiAssistantUiState) {
            is AiAssistantUiState.LoadingConversation -> {
                item {
                    BotMessageRowLoading()
                }
            }
            is AiAssistantUiState.Unavailable -> {
                item {
                    AiAssistantUnavailableMessage()
                }
            }
            else -> {
                item {
                    // The user's name is used only once avatar data has loaded; otherwise the
                    // generic greeting is shown.
                    val hello = if (uiState.userAvatarData.isLoaded) {
                        stringResource(R.string.chat_bot_hello_user, uiState.userAvatarData.name)
                    } else {
                        stringResource(R.string.chat_bot_hello_no_user)
                    }
                    // Both welcome messages sit in one lazy item, so they scroll and count as a
                    // single item.
                    BotWelcomeMessage(hello)
                    BotWelcomeMessage(stringResource(R.string.chat_bot_beta_warning))
                }
            }
        }
        // Keys come from message.id, so ids must be unique; duplicate keys make LazyColumn throw.
        // Each row also gets the full message list and uiState.
        items(
            items = uiState.messages,
            key = { message -> message.id }
        ) { message ->
            MessageItem(
                message = message,
                messages = uiState.messages,
                uiState = uiState,
                onFeedbackThumbsUpClick = onFeedbackThumbsUpClick,
                onFeedbackThumbsDownClick = onFeedbackThumbsDownClick,
                context = context,
                onCopyToClipboardClick = onCopyToClipboardClick,
                onSourceClick = onSourceClick,
                onShareAdditionalFeedbackClick = onShareAdditionalFeedbackClick,
                onLastItemChange = onLastItemChange
            )
        }
        // The typing indicator follows the messages only while waiting for the AI response.
        if (uiState.aiAssistantUiState is AiAssistantUiState.WaitingForAiResponse) {
            item {
                BotTypingMessage()
            }
        }
        // Added even when the callout is Hidden, so it always counts toward totalItemsCount: with
        // 3 messages and no typing indicator there are 6 items.
        item {
            when (uiState.errorCallout) {
                ErrorCallout.Hidden -> {
                    // no-op
                }
                ErrorCallout.SendQuestionError -> {
                    SendQuestionErrorCallout(onRetrySendQuestionButtonClick)
                }
                ErrorCallout.MessageLimitExceededError -> {
                    MessageLimitExceededErrorCallout()
                }
            }
        }
    }
}

/**
 * A message with no feedback or no reaction offers every menu entry; once a reaction exists only
 * Copy remains, e.g. a message already given a thumbs-up gets a one-entry menu.
 */
val AiAssistantMessage.contextMenuItems: List<AiAssistantLongPressMenuItem>
    get() = if (feedback?.reaction == null) {
        AiAssistantLongPressMenuItem.entries.toList()
    } else {
        listOf(AiAssistantLongPressMenuItem.Copy)
    }
