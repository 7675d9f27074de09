/*
 * Draws a chat-bot conversation screen in Jetpack Compose. From top to bottom it shows an offline
 * banner, an error banner, a scrollable message list with a scroll-to-bottom button, optional
 * recommended questions, a divider and the text input. ChatBotConversation owns the list's scroll
 * state and three measured values: the column's height, and the id and height of the last item
 * that message rows report through onLastItemChange. Changes to these values, to the chat state
 * and to the keyboard drive the auto-scroll effects. ChatBotContent builds the list, and four
 * previews render it in idle, general-error, send-error and message-limit states.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotFeedback
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessageType
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSource
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel
import com.brivivio.zalratra.corepresentation.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.corepresentation.utils.animateScrollToLastItem
import com.brivivio.zalratra.corepresentation.utils.rememberKeyboardVisibilityState
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.colors
import com.brivivio.zalratra.designsystem.theme.spacing
import kotlinx.coroutines.launch

/**
 * Holds no chat data of its own: every user action is forwarded to the caller's lambdas. Only
 * sending a message and tapping a suggested question clear focus before they are forwarded.
 */
@Composable
fun ChatBotConversation(
  uiState: ChatBotViewModel.UiState,
  focusRequester: FocusRequester,
  onInputTextChange: (String) -> Unit,
  onInputSendClick: () -> Unit,
  onSuggestedQuestionClick: (String) -> Unit,
  onTermsOfServiceClick: () -> Unit,
  onFeedbackThumbsUpClick: (questionId: String) -> Unit,
  onFeedbackThumbsDownClick: (questionId: String) -> Unit,
  onCopyToClipboardClick: (answer: String) -> Unit,
  onSourceClick: (ChatBotSource) -> Unit,
  onShareAdditionalFeedbackClick: (feedback: ChatBotFeedback) -> Unit,
  onRetrySendQuestionButtonClick: () -> Unit,
) {
  // Shared by ChatBotContent, the three effects and the scroll-to-bottom button. The effects read
  // layoutInfo.totalItemsCount from it to find the end of the list.
  val messagesScrollState = rememberLazyListState()
  val scope = rememberCoroutineScope()
  val focusManager = LocalFocusManager.current
  val isKeyboardVisible = rememberKeyboardVisibilityState()
  // Pixel height of the whole column, written by onSizeChanged below. It stays 0 until the first
  // layout, so before that any measured last item counts as taller than the content.
  var contentHeight by remember { mutableIntStateOf(0) }
  // Filled in by onLastItemChange. lastItemId is a key of the first effect, so a new last item
  // restarts it, while lastItemHeight is only read inside that effect and changing it alone
  // triggers nothing.
  var lastItemId by remember { mutableStateOf("") }
  var lastItemHeight by remember { mutableIntStateOf(0) }

  // Conditions for this LaunchedEffect block to be triggered should be carefully set to be sure if it is predictable
  LaunchedEffect(lastItemId, uiState.chatBotUiState, uiState.areRecommendedQuestionsVisible()) {
    // The effect restarts, cancelling any scroll in flight, whenever the last item id,
    // chatBotUiState or the recommended-questions visibility changes. If the last item is taller
    // than the column and this is not the first load, animateScrollToLastItem is used; for
    // example, a 1800 px answer in a 1200 px column takes that branch. Otherwise the list animates
    // to index totalItemsCount, one past the last item, which drives it to its end.
    if (lastItemHeight > contentHeight && !uiState.isFirstLoad()) {
      messagesScrollState.animateScrollToLastItem()
    } else {
      messagesScrollState.animateScrollToItem(messagesScrollState.layoutInfo.totalItemsCount)
    }
  }
  // Keyed on visibility, so it runs on every show or hide of the keyboard, but it only scrolls
  // when the keyboard appears; hiding it leaves the position as it is.
  LaunchedEffect(isKeyboardVisible.value) {
    if (isKeyboardVisible.value) {
      messagesScrollState.animateScrollToItem(messagesScrollState.layoutInfo.totalItemsCount)
    }
  }
  // Keyed on the type of the last message, so it fires only when that type changes. A second
  // AdditionalFeedback message following another one does not re-trigger the scroll.
  LaunchedEffect(uiState.messages.lastOrNull()?.type) {
    if (uiState.messages.lastOrNull()?.type == ChatBotMessageType.AdditionalFeedback) {
      messagesScrollState.animateScrollToItem(messagesScrollState.layoutInfo.totalItemsCount)
    }
  }

  // Children stack top to bottom in declaration order. The list box below takes whatever height
  // the banners, questions, divider and input leave.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(legacyWhite)
      .onSizeChanged {
        // Stored in pixels so it can be compared directly with lastItemHeight in the first effect.
        contentHeight = it.height
      },
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    AnimatedVisibility(!uiState.isOnline()) {
      ChatBotOfflineError()
    }
    // The cast yields null for any state that is not an Error, and the helper hides the banner in
    // that case.
    PctyAnimatedNullableVisibility(uiState.chatBotUiState as? ChatBotViewModel.ChatBotUiState.Error) {
      ChatBotGeneralError()
    }
    // weight(1f) gives the list all leftover vertical space, so a long conversation shrinks into
    // it instead of pushing the input off screen.
    Box(
      modifier = Modifier
        .weight(1f),
      contentAlignment = Alignment.TopStart,
    ) {
      ChatBotContent(
        messagesScrollState = messagesScrollState,
        uiState = uiState,
        onTermsOfServiceClick = onTermsOfServiceClick,
        onFeedbackThumbsUpClick = onFeedbackThumbsUpClick,
        onFeedbackThumbsDownClick = onFeedbackThumbsDownClick,
        onCopyToClipboardClick = onCopyToClipboardClick,
        onSourceClick = onSourceClick,
        onShareAdditionalFeedbackClick = onShareAdditionalFeedbackClick,
        onRetrySendQuestionButtonClick = onRetrySendQuestionButtonClick,
        onLastItemChange = { id, height ->
          lastItemId = id
          lastItemHeight = height
        },
      )
      // Visible only while the list can still scroll forward, so it fades out once the end is
      // reached.
      AnimatedVisibility(
        visible = messagesScrollState.canScrollForward,
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .padding(bottom = spacing.space_lg),
        enter = fadeIn(),
        exit = fadeOut(),
      ) {
        PctyButton(
          icon = PctyButtonIcon.PainterResource(
            painter = painterResource(com.brivivio.zalratra.corepresentation.R.drawable.ic_arrow_full_down),
          ),
          type = PctyButtonType.Common.Default,
          onClick = {
            scope.launch {
              // Uses the same past-the-end target as the effects. It is launched in the
              // composition scope because onClick is not a suspend context.
              messagesScrollState.animateScrollToItem(messagesScrollState.layoutInfo.totalItemsCount)
            }
          },
          modifier = Modifier.background(
            color = colors.background.primary.default,
            shape = PctyButtonShape.Circle.value
          ),
          shape = PctyButtonShape.Circle,
          size = PctyButtonSize.Small,
          text = stringResource(com.brivivio.zalratra.chatbot.R.string.chat_bot_scroll_to_bottom),
        )
      }
    }
    // Toggling this visibility also restarts the first effect, since
    // areRecommendedQuestionsVisible() is one of its keys.
    AnimatedVisibility(
      uiState.areRecommendedQuestionsVisible(),
      enter = fadeIn(),
      exit = fadeOut(),
    ) {
      Column {
        // Focus is dropped from the input before the question is passed up, so the input is not
        // left focused.
        RecommendedQuestionsList(
          questions = uiState.suggestedQuestions,
          onClick = {
            focusManager.clearFocus()
            onSuggestedQuestionClick(it)
          },
        )
      }
    }

    Divider(
      color = legacyBorderMedium,
    )
    // Receives the whole uiState. The send action clears focus before calling the caller's
    // handler, mirroring the suggested-question path.
    ChatBotInput(
      state = uiState,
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
 * Builds the lazy list in a fixed order: privacy notice, welcome, date header, one row per
 * message, an optional loading row and a trailing marker. The item count is therefore
 * messages.size + 4, or + 5 while waiting; for example, two messages when idle give 6 items, and
 * the scroll target is index 6.
 */
@Composable
fun ChatBotContent(
  messagesScrollState: LazyListState,
  uiState: ChatBotViewModel.UiState,
  onTermsOfServiceClick: () -> Unit,
  onFeedbackThumbsUpClick: (questionId: String) -> Unit,
  onFeedbackThumbsDownClick: (questionId: String) -> Unit,
  onCopyToClipboardClick: (answer: String) -> Unit,
  onSourceClick: (ChatBotSource) -> Unit,
  onShareAdditionalFeedbackClick: (feedback: ChatBotFeedback) -> Unit,
  onRetrySendQuestionButtonClick: () -> Unit,
  onLastItemChange: (String, Int) -> Unit,
) {
  // Read once here and handed to every message row rather than being looked up per row.
  val context = LocalContext.current
  LazyColumn(
    modifier = Modifier
      .padding(
        start = spacing.space_md,
        end = spacing.space_md,
        bottom = spacing.space_md,
      ),
    state = messagesScrollState,
  ) {
    item {
      ChatBotPrivacyMessageItem(
        onTermsOfServiceClick = onTermsOfServiceClick,
      )
    }
    item {
      ChatBotWelcomeMessage(uiState = uiState)
    }
    item {
      ChatBotDateItem()
    }

    val messages = uiState.messages
    // Rows are keyed by message.id, so ids must be unique within the list, because LazyColumn
    // rejects duplicate keys. The keys also keep each row's state attached to its message when
    // rows are inserted.
    items(
      items = messages,
      key = { message ->
        message.id
      },
    ) { message ->
      ChatBotMessageItem(
        messages = messages,
        message = message,
        state = uiState,
        onFeedbackThumbsUpClick = onFeedbackThumbsUpClick,
        onFeedbackThumbsDownClick = onFeedbackThumbsDownClick,
        context = context,
        onCopyToClipboardClick = onCopyToClipboardClick,
        onSourceClick = onSourceClick,
        onShareAdditionalFeedbackClick = onShareAdditionalFeedbackClick,
        onLastItemChange = onLastItemChange,
      )
    }

    // Present only while an answer is awaited, which shifts the marker and the item count by one.
    if (uiState.chatBotUiState is ChatBotViewModel.ChatBotUiState.WaitingForAiResponse) {
      item {
        MessageAiLoading()
      }
    }
    // Always the final item, and it receives the retry callback, so anything it shows sits below
    // all messages and the loading row.
    item {
      ChatBotLastItemMarker(uiState, onRetrySendQuestionButtonClick)
    }
  }
}

/**
 * Idle state with two messages, six suggested questions and showIntro off; the recommended
 * questions list appears when the state allows it.
 */
@Preview(showSystemUi = true, wallpaper = Wallpapers.YELLOW_DOMINATED_EXAMPLE)
@Composable
private fun ChatBotConversationPreview() {
  LegacyBrivivioTheme {
    ChatBotConversation(
      uiState = ChatBotViewModel.UiState(
        messages = listOf(
          ChatBotMessage(
            id = "24169470",
            content = "Hello",
            type = ChatBotMessageType.Question,
            isFeedbackSent = false,
          ),
          ChatBotMessage(
            id = "8c7efa90-18c7-4176-9f8e-a4aa07c0eafc",
            content = "Hello I am Helper, your personal AI assistant from ExampleCorp!",
            type = ChatBotMessageType.Answer,
            isFeedbackSent = false,
          ),
        ),
        suggestedQuestions = listOf(
          "WHAT ARE SOME SPECIAL PERSONAL OCCASIONS?",
          "HOW MUCH MONEY WILL BE DEPOSITED FOR MY HIRE DATE?",
          "HOW CAN I CHANGE MY DEPENDENTS ALLOCATION?",
          "HOW DO I SIGN UP FOR A LEARNING EVENT?",
          "WHAT IS THE WORK PHONE NUMBER OF THE IT HELP DESK?",
          "WHAT DIRECT DEPOSIT ACCOUNT DOES EXAMPLECORP USE?",
        ),
        chatBotUiState = ChatBotViewModel.ChatBotUiState.Idle,
        chatSessionId = "",
        showIntro = false,
        termsAcceptanceState = Accepted,
        isMessageLimitExceeded = false,
      ),
      focusRequester = FocusRequester(),
      onInputTextChange = {},
      onInputSendClick = {},
      onSuggestedQuestionClick = {},
      onTermsOfServiceClick = {},
      onFeedbackThumbsUpClick = {},
      onFeedbackThumbsDownClick = {},
      onCopyToClipboardClick = {},
      onSourceClick = {},
      onShareAdditionalFeedbackClick = {},
      onRetrySendQuestionButtonClick = {},
    )
  }
}

/**
 * Same two messages, rendered with chatBotUiState set to GeneralError() and no suggested
 * questions.
 */
@Preview(showSystemUi = true, wallpaper = Wallpapers.YELLOW_DOMINATED_EXAMPLE)
@Composable
private fun ChatBotConversationErrorPreview() {
  LegacyBrivivioTheme {
    ChatBotConversation(
      uiState = ChatBotViewModel.UiState(
        messages = listOf(
          ChatBotMessage(
            id = "24169470",
            content = "Hello",
            type = ChatBotMessageType.Question,
            isFeedbackSent = false,
          ),
          ChatBotMessage(
            id = "8c7efa90-18c7-4176-9f8e-a4aa07c0eafc",
            content = "Hello I am Helper, your personal AI assistant from ExampleCorp!",
            type = ChatBotMessageType.Answer,
            isFeedbackSent = false,
          ),
        ),
        suggestedQuestions = emptyList(),
        chatBotUiState = ChatBotViewModel.ChatBotUiState.GeneralError(),
        chatSessionId = "",
        showIntro = true,
        termsAcceptanceState = Accepted,
        isMessageLimitExceeded = false,
      ),
      focusRequester = FocusRequester(),
      onInputTextChange = {},
      onInputSendClick = {},
      onSuggestedQuestionClick = {},
      onTermsOfServiceClick = {},
      onFeedbackThumbsUpClick = {},
      onFeedbackThumbsDownClick = {},
      onCopyToClipboardClick = {},
      onSourceClick = {},
      onShareAdditionalFeedbackClick = {},
      onRetrySendQuestionButtonClick = {},
    )
  }
}

/**
 * Same messages, rendered with chatBotUiState set to SendMessageError, for comparison with the
 * general-error preview.
 */
@Preview(showSystemUi = true, wallpaper = Wallpapers.YELLOW_DOMINATED_EXAMPLE)
@Composable
private fun ChatBotConversationSendQuestionErrorPreview() {
  LegacyBrivivioTheme {
    ChatBotConversation(
      uiState = ChatBotViewModel.UiState(
        messages = listOf(
          ChatBotMessage(
            id = "24169470",
            content = "Hello",
            type = ChatBotMessageType.Question,
            isFeedbackSent = false,
          ),
          ChatBotMessage(
            id = "8c7efa90-18c7-4176-9f8e-a4aa07c0eafc",
            content = "Hello I am Helper, your personal AI assistant from ExampleCorp!",
            type = ChatBotMessageType.Answer,
            isFeedbackSent = false,
          ),
        ),
        suggestedQuestions = emptyList(),
        chatBotUiState = ChatBotViewModel.ChatBotUiState.SendMessageError,
        chatSessionId = "",
        showIntro = true,
        termsAcceptanceState = Accepted,
        isMessageLimitExceeded = false,
      ),
      focusRequester = FocusRequester(),
      onInputTextChange = {},
      onInputSendClick = {},
      onSuggestedQuestionClick = {},
      onTermsOfServiceClick = {},
      onFeedbackThumbsUpClick = {},
      onFeedbackThumbsDownClick = {},
      onCopyToClipboardClick = {},
      onSourceClick = {},
      onShareAdditionalFeedbackClick = {},
      onRetrySendQuestionButtonClick = {},
    )
  }
}

/**
 * Idle state with isMessageLimitExceeded set to true, so the input is rendered under that flag.
 */
@Preview(showSystemUi = true, wallpaper = Wallpapers.YELLOW_DOMINATED_EXAMPLE)
@Composable
private fun ChatBotConversationMessageLimitExceededErrorPreview() {
  LegacyBrivivioTheme {
    ChatBotConversation(
      uiState = ChatBotViewModel.UiState(
        messages = listOf(
          ChatBotMessage(
            id = "24169470",
            content = "Hello",
            type = ChatBotMessageType.Question,
            isFeedbackSent = false,
          ),
          ChatBotMessage(
            id = "8c7efa90-18c7-4176-9f8e-a4aa07c0eafc",
            content = "Hello I am Helper, your personal AI assistant from ExampleCorp!",
            type = ChatBotMessageType.Answer,
            isFeedbackSent = false,
          ),
        ),
        suggestedQuestions = emptyList(),
        chatBotUiState = ChatBotViewModel.ChatBotUiState.Idle,
        chatSessionId = "",
        showIntro = true,
        termsAcceptanceState = Accepted,
        isMessageLimitExceeded = true,
      ),
      focusRequester = FocusRequester(),
      onInputTextChange = {},
      onInputSendClick = {},
      onSuggestedQuestionClick = {},
      onTermsOfServiceClick = {},
      onFeedbackThumbsUpClick = {},
      onFeedbackThumbsDownClick = {},
      onCopyToClipboardClick = {},
      onSourceClick = {},
      onShareAdditionalFeedbackClick = {},
      onRetrySendQuestionButtonClick = {},
    )
  }
}
