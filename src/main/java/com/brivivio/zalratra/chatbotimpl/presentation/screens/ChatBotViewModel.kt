/*
 * Runs the AI assistant chat screen. User actions arrive through the ChatBotScreenContract
 * callbacks and update private MutableStateFlows, which are merged into the single uiState the
 * screen observes. One-off actions such as navigation, clipboard copies and opening sources go out
 * through the uiEvent channel instead. The active session comes from the repository's
 * getActiveSession flow, collected from init, which replaces the message list and chooses
 * recommended or related questions. Questions and feedback are posted through use cases in
 * launched coroutines, and their results are appended to or merged into the same messages flow,
 * with many handlers first reporting an analytics event.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chatbotimpl.domain.ChatBotRepository
import com.brivivio.zalratra.chatbotimpl.domain.ChatBotSessionState
import com.brivivio.zalratra.chatbotimpl.domain.getValue
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotFeedback
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotFeedbackReaction
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessageType
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotQuestionMetadata
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSource
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotUserAvatar
import com.brivivio.zalratra.chatbotimpl.domain.model.SourceType
import com.brivivio.zalratra.chatbotimpl.domain.model.getUserQuestionChatBotMessage
import com.brivivio.zalratra.chatbotimpl.domain.usecases.GetSourceFileUseCase
import com.brivivio.zalratra.chatbotimpl.domain.usecases.LoadRecommendedQuestionsUseCase
import com.brivivio.zalratra.chatbotimpl.domain.usecases.LoadRelatedQuestionsUseCase
import com.brivivio.zalratra.chatbotimpl.domain.usecases.LoadUserAvatarUseCase
import com.brivivio.zalratra.chatbotimpl.domain.usecases.PostFeedbackUseCase
import com.brivivio.zalratra.chatbotimpl.domain.usecases.PostQuestionUseCase
import com.brivivio.zalratra.chatbotimpl.presentation.AiAssistantAnalyticsTracker
import com.brivivio.zalratra.coredomain.model.ChatBotLaunchContext
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * The parameters argument is read only once, to build metadata, and isOnlineUseCase is invoked
 * once, to supply the online flow inside uiState.
 */
class ChatBotViewModel(
    parameters: ChatBotViewModel.Parameters,
    private val loadUserAvatarUseCase: LoadUserAvatarUseCase,
    private val loadRecommendedQuestionsUseCase: LoadRecommendedQuestionsUseCase,
    private val postQuestionUseCase: PostQuestionUseCase,
    private val postFeedbackUseCase: PostFeedbackUseCase,
    private val loadRelatedQuestionsUseCase: LoadRelatedQuestionsUseCase,
    private val getSourceFileUseCase: GetSourceFileUseCase,
    private val chatBotRepository: ChatBotRepository,
    private val analyticsTracker: AiAssistantAnalyticsTracker,
    isOnlineUseCase: IsOnlineUseCase,
) : ViewModelWithParameters<ChatBotViewModel.Parameters>(), UserSessionViewModel, ChatBotScreenContract {

    data class Parameters(
        val launchContext: ChatBotLaunchContext? = null,
        val productType: String? = null,
        val productTypeDetail: String? = null,
    ) {
        /**
         * Fields from the launch context win field by field when non-null, and the constructor
         * values fill the gaps; for example, a context with productType "A" and a null detail,
         * plus productTypeDetail "D", yields metadata ("A", "D").
         */
        fun mapToMetadata(): ChatBotQuestionMetadata {
            val productContext = launchContext?.getValue()

            return ChatBotQuestionMetadata(
                productType = productContext?.productType ?: productType,
                productTypeDetail = productContext?.productTypeDetail ?: productTypeDetail
            )
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class OpenSourcePdf(val title: String, val uri: Uri, val initialPageIndex: Int) : UiEvent
        data class OpenSourceLink(val title: String, val url: String) : UiEvent
        data class CopyToClipboard(val text: String) : UiEvent
        data object ShowFileError : UiEvent
        data object ShowUnknownSourceError : UiEvent
        data object ShowFeedbackSubmitSuccess : UiEvent
        data object ShowHistory : UiEvent
        data class ShowFeedback(val chatBotSession: String, val messageId: String, val feedbackReaction: ChatBotFeedbackReaction) : UiEvent
    }

    /**
     * LoadingConversation is the start value and returns on each session Loading emission;
     * WaitingForAiResponse lasts while a question is posted; Error is set by showGeneralError and
     * is replaced only by a later session Loading or Success emission.
     */
    sealed class ChatBotUiState {
        data object LoadingConversation : ChatBotUiState()
        data object WaitingForUserInput : ChatBotUiState()
        data object WaitingForAiResponse : ChatBotUiState()
        data object Error : ChatBotUiState()
    }

    /**
     * SendQuestionError stays until the next send or session Success; MessageLimitExceededError is
     * also cleared after one minute and, while shown, disables the send button.
     */
    sealed class ErrorCallout {
        data object Hidden : ErrorCallout()
        data object SendQuestionError : ErrorCallout()
        data object MessageLimitExceededError : ErrorCallout()
    }

    data class UiState(
        val chatBotUiState: ChatBotUiState,
        val isFeedbackSubmitInProgress: Boolean,
        val messages: List<ChatBotMessage>,
        val chatBotUserAvatar: ChatBotUserAvatar,
        val recommendedQuestions: List<String>,
        val userInputText: String,
        val isTermsOfServiceVisible: Boolean,
        val isNewChatButtonEnabled: Boolean,
        val isFirstLoad: Boolean,
        val isOnline: Boolean,
        val errorCallout: ErrorCallout,
    ) {
        /**
         * Computed once per UiState instance, so every new state from the combine recomputes it;
         * for example, 1750 non-blank characters allow sending, while 1751 characters or an active
         * message-limit callout do not.
         */
        val isInputSendButtonEnabled =
            userInputText.isNotBlank() && userInputText.length <= 1750 && errorCallout !is ErrorCallout.MessageLimitExceededError

        fun areRecommendedQuestionsVisible(): Boolean = recommendedQuestions.isNotEmpty()

        /**
         * Returns how far the text exceeds 1750 characters, e.g. 1760 characters gives 10; at or
         * below 1750 it gives null.
         */
        fun inputCharactersOverLimit(): Number? =
            if (1750 < userInputText.length)
                userInputText.length - 1750
            else null

        /**
         * Shows a countdown only in the band 1700..1750 inclusive: 1720 characters gives 30, 1750
         * gives 0, 1699 and 1751 give null, so this never overlaps with inputCharactersOverLimit.
         */
        fun inputCharactersRemaining(): Number? {
            val length = userInputText.length
            return if (1700 <= length && length < 1750 + 1)
                1750 - userInputText.length
            else null
        }
    }

    /**
     * Null until the first session Success arrives; sendQuestion passes it on even when null,
     * while postFeedback and onShareAdditionalFeedbackClick refuse to proceed without it.
     */
    internal var chatBotSession: String? = null
    /**
     * Built once at construction and sent with every question and recommended-question request.
     */
    internal val metadata = parameters.mapToMetadata()

    private val chatBotState = MutableStateFlow<ChatBotUiState>(ChatBotUiState.LoadingConversation)
    private val isFeedbackSubmitInProgress = MutableStateFlow(false)
    private val isFirstLoad = MutableStateFlow(true)
    private val messages = MutableStateFlow<List<ChatBotMessage>>(emptyList())
    /**
     * Empty placeholder avatar that stays in place if loading the user's avatar fails.
     */
    private val chatBotUserAvatar = MutableStateFlow(ChatBotUserAvatar("", "", ""))
    private val recommendedQuestions = MutableStateFlow(emptyList<String>())
    private val userInputText = MutableStateFlow("")
    private val isTermsOfServiceVisible = MutableStateFlow(false)
    private val errorCallout = MutableStateFlow<ErrorCallout>(ErrorCallout.Hidden)

    /**
     * The New Chat button is enabled only when there is at least one message and no load, pending
     * answer or error is in progress.
     */
    private val isNewChatButtonEnabled = combine(
        messages,
        chatBotState,
    ) { messages, state ->
        messages.isNotEmpty() && state == ChatBotUiState.WaitingForUserInput
    }

    // All state sources merged into one UI state, in the order of the UiState fields
    @Suppress("UNCHECKED_CAST")
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            chatBotState,
            isFeedbackSubmitInProgress,
            messages,
            chatBotUserAvatar,
            recommendedQuestions,
            userInputText,
            isTermsOfServiceVisible,
            isNewChatButtonEnabled,
            isFirstLoad,
            isOnlineUseCase(),
            errorCallout,
        ) { values ->
            UiState(
                chatBotUiState = values[0] as ChatBotUiState,
                isFeedbackSubmitInProgress = values[1] as Boolean,
                messages = values[2] as List<ChatBotMessage>,
                chatBotUserAvatar = values[3] as ChatBotUserAvatar,
                recommendedQuestions = values[4] as List<String>,
                userInputText = values[5] as String,
                isTermsOfServiceVisible = values[6] as Boolean,
                isNewChatButtonEnabled = values[7] as Boolean,
                isFirstLoad = values[8] as Boolean,
                isOnline = values[9] as Boolean,
                errorCallout = values[10] as ErrorCallout,
            )
        },
        UiState(
            chatBotUiState = chatBotState.value,
            isFeedbackSubmitInProgress = isFeedbackSubmitInProgress.value,
            messages = messages.value,
            chatBotUserAvatar = chatBotUserAvatar.value,
            recommendedQuestions = recommendedQuestions.value,
            userInputText = userInputText.value,
            isTermsOfServiceVisible = isTermsOfServiceVisible.value,
            isNewChatButtonEnabled = false,
            isFirstLoad = isFirstLoad.value,
            isOnline = true,
            errorCallout = errorCallout.value,
        ),
    )

    /**
     * Internal so that code in the same module can push events; the screen consumes them through
     * uiEvent.
     */
    internal val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // Starts the session fetch and avatar load before subscribing; the fetch result is not
        // read here, and the session reaches the screen only through the getActiveSession
        // collector below.
        loadConversation()

        // Each emission replaces the whole message list with the session's conversation, so local
        // additions such as feedback cells are overwritten by the next Success.
        chatBotRepository.getActiveSession().onEach { sessionState ->
            when (sessionState) {
                is ChatBotSessionState.Loading -> chatBotState.value = ChatBotUiState.LoadingConversation

                is ChatBotSessionState.Success -> {
                    val session = sessionState.session
                    chatBotSession = session.id
                    chatBotState.value = ChatBotUiState.WaitingForUserInput
                    messages.value = session.conversation
                    // The callout and old suggestions are cleared before new ones load, so stale
                    // suggestions from a previous session are not shown.
                    hideErrorCallout()
                    recommendedQuestions.value = emptyList()
                    if (session.conversation.isEmpty()) {
                        loadRecommendedQuestions(session.userContext.assignmentId)
                    } else {
                        // Related questions follow the most recent user message; this assumes a
                        // non-empty conversation contains at least one user message, since last
                        // throws otherwise.
                        loadRelatedQuestions(session.conversation.last { it.isUserMessage() }.text)
                    }
                }

                is ChatBotSessionState.Error -> showGeneralError(sessionState.error)
            }
        }.launchIn(viewModelScope)

        // Presentation events for elements that are always visible are reported once per ViewModel
        // creation.
        analyticsTracker.trackHistoryButtonPresentation()
        analyticsTracker.trackWelcomeMessagesPresentation()
        analyticsTracker.trackTermsOfServiceLinkPresentation()
        trackNewChatButtonEnabledChange()
    }

    /**
     * Combine emits whenever messages or chatBotState change, not only when the Boolean flips, so
     * the same enabled value can be reported several times in a row.
     */
    private fun trackNewChatButtonEnabledChange() {
        isNewChatButtonEnabled
            .onEach { enabled -> analyticsTracker.trackNewChatButtonPresentation(enabled) }
            .launchIn(viewModelScope)
    }

    override fun onInputTextChange(inputText: String) {
        userInputText.value = inputText
    }

    /**
     * sendQuestion reads the current text before it is cleared; this order matters, because
     * clearing first would send an empty question.
     */
    override fun onInputSendClick() {
        analyticsTracker.trackSubmitButtonTapped()
        sendQuestion(userInputText.value, isNewQuestion = true)
        userInputText.value = ""
    }

    /**
     * An empty message list means the suggestions are the default ones, and otherwise they are
     * related questions, which decides the analytics event.
     */
    override fun onSuggestedQuestionClick(questionText: String) {
        if (messages.value.isEmpty()) {
            analyticsTracker.trackDefaultSuggestionLinkTapped()
        } else {
            analyticsTracker.trackRelatedSuggestionLinkTapped()
        }

        sendQuestion(questionText, isNewQuestion = true)
    }

    override fun onTermsOfServiceOpenClick() {
        analyticsTracker.trackTermsOfServiceLinkTapped()
        isTermsOfServiceVisible.value = true
    }

    override fun onTermsOfServiceDismissRequest() {
        isTermsOfServiceVisible.value = false
    }

    /**
     * The reset result is not read here; any new session reaches the screen through the
     * getActiveSession collector.
     */
    override fun onNewChatClick() {
        analyticsTracker.trackNewChatButtonTapped()
        launch {
            chatBotRepository.resetActiveChatBotSession()
        }
    }

    override fun onHistoryButtonClick() {
        analyticsTracker.trackHistoryButtonTapped()
        launch {
            _uiEvent.send(UiEvent.ShowHistory)
        }
    }

    override fun onFeedbackThumbsUpClick(messageId: String) {
        analyticsTracker.trackPositiveFeedbackIconTapped()
        postFeedback(messageId, ChatBotFeedbackReaction.ThumbsUp)
    }

    override fun onFeedbackThumbsDownClick(messageId: String) {
        analyticsTracker.trackNegativeFeedbackIconTapped()
        postFeedback(messageId, ChatBotFeedbackReaction.ThumbsDown)
    }

    /**
     * Attaches the submitted feedback to the message with the given id; messages with other ids
     * are left unchanged.
     */
    override fun onFeedbackSubmit(messageId: String, feedback: ChatBotFeedback) {
        messages.value = messages.value.map { message ->
            if (message.id == messageId) {
                message.copy(feedback = feedback)
            } else message
        }

        val feedbackMessageIndex = messages.value.indexOfFirst { it.id == feedback.id }
        if (feedbackMessageIndex >= 0) {
            val newList = messages.value.toMutableList()
            newList.removeAt(feedbackMessageIndex)
            messages.value = newList
        }

        launch {
            _uiEvent.send(UiEvent.ShowFeedbackSubmitSuccess)
        }
    }

    override fun onCopyToClipboardClick(text: String) {
        analyticsTracker.trackCopyTapped()
        launch { _uiEvent.send(UiEvent.CopyToClipboard(text)) }
    }

    /**
     * The source type is reported before branching, so unknown sources are also tracked.
     */
    override fun onSourceClick(source: ChatBotSource) {
        analyticsTracker.trackSourceLinkButtonTapped(source.type)
        when (source.type) {
            SourceType.Peak -> launch { _uiEvent.send(UiEvent.OpenSourceLink(source.title, source.url)) }
            // The source's spinner is turned on before the file request and turned off on every
            // outcome path below.
            SourceType.ContentResource -> {
                launch {
                    setIsSourceLoading(source, isLoading = true)
                    // A missing resourceId or a null file both lead to the file error branch
                    // further down.
                    val file = source.resourceId?.let { getSourceFileUseCase(it) }
                    file?.uri?.let {
                        if (file?.format == SavePdfFromUrlToUriUseCase.File.Format.Pdf) {
                            // The indices are treated as 1-based and converted to 0-based for the
                            // event; for example, [3, 7] opens page index 2, and an empty list
                            // defaults to 1, giving index 0.
                            val initialPageIndex = source.initialPageIndices.firstOrNull() ?: 1
                            _uiEvent.send(UiEvent.OpenSourcePdf(source.title, it, initialPageIndex - 1))
                            setIsSourceLoading(source, isLoading = false)
                        } else {
                            _uiEvent.send(UiEvent.ShowFileError)
                            Logger.warning(
                                "Failed to open file: ${source.id}: ChatBotRepositoryImpl#onSourceClick",
                                category = LogCategory.AiAssistant,
                            )
                            setIsSourceLoading(source, isLoading = false)
                        }
                    } ?: run {
                        _uiEvent.send(UiEvent.ShowFileError)
                        Logger.warning(
                            "Failed to open file: ${source.id}: ChatBotRepositoryImpl#onSourceClick",
                            category = LogCategory.AiAssistant,
                        )
                        setIsSourceLoading(source, isLoading = false)
                    }
                }
            }

            SourceType.Unknown -> {
                launch { _uiEvent.send(UiEvent.ShowUnknownSourceError) }

                Logger.warning(
                    "Unknown source clicked. URL: ${source.url}: ChatBotRepositoryImpl#onSourceClick",
                    category = LogCategory.AiAssistant,
                )
            }
        }
    }

    override fun onCloseButtonClick() {
        analyticsTracker.trackCloseButtonTapped()
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * Retries with the text of the last user message and passes isNewQuestion false, so the
     * question is not appended a second time.
     */
    override fun onRetrySendQuestionButtonClick() {
        sendQuestion(messages.value.last { it.isUserMessage() }.text, false)
    }

    /**
     * Does nothing when no session id is known yet.
     */
    override fun onShareAdditionalFeedbackClick(feedback: ChatBotFeedback) {
        val chatBotSession = chatBotSession ?: return
        launch {
            _uiEvent.send(UiEvent.ShowFeedback(chatBotSession, feedback.linkedMessageId, feedback.reaction))
        }
    }

    /**
     * Every message is scanned, so a source id that appears under several messages changes its
     * loading flag in all of them.
     */
    private fun setIsSourceLoading(source: ChatBotSource, isLoading: Boolean) {
        messages.update { messages ->
            messages.map { message ->
                message.copy(
                    sources = message.sources.map {
                        if (it.id == source.id) it.copy(isLoading = isLoading)
                        else it
                    }
                )
            }
        }
    }

    /**
     * A limit error also blocks sending through isInputSendButtonEnabled; any other error shows
     * the generic send-error callout, which stays until the next send.
     */
    private fun showErrorCallout(error: Throwable) {
        if (error.isMessageLimitExceededError()) {
            errorCallout.value = ErrorCallout.MessageLimitExceededError
            launch {
                // After one minute the callout is hidden only if it is still the limit callout, so
                // a callout that has since been replaced by another error is left alone.
                delay(1.minutes)
                if (errorCallout.value == ErrorCallout.MessageLimitExceededError) {
                    hideErrorCallout()
                }
            }
            Logger.warning(
                "Message limit exceeded: ChatBotViewModel#showErrorCallout",
                category = LogCategory.AiAssistant,
            )
        } else {
            errorCallout.value = ErrorCallout.SendQuestionError
            Logger.warning(
                "Error sending question. $error: ChatBotViewModel#showErrorCallout",
                category = LogCategory.AiAssistant,
            )
        }
    }

    private fun hideErrorCallout() {
        errorCallout.value = ErrorCallout.Hidden
    }

    /**
     * Switches the whole screen to the Error state instead of showing a callout.
     */
    private fun showGeneralError(error: Throwable) {
        chatBotState.value = ChatBotUiState.Error
        Logger.warning(
            "Show general error $error: ChatBotViewModel#showGeneralError",
            category = LogCategory.AiAssistant,
        )
    }

    /**
     * The two launches run independently; an avatar failure is ignored and leaves the placeholder
     * avatar.
     */
    private fun loadConversation() {
        isFirstLoad.value = true

        launch {
            chatBotRepository.fetchActiveChatBotSession()
        }

        launch {
            val userAvatarResult = loadUserAvatarUseCase()
            if (userAvatarResult.isSuccess) {
                chatBotUserAvatar.value = userAvatarResult.getOrThrow()
            }
        }
    }

    private fun loadRecommendedQuestions(userAssignmentId: String) {
        launch {
            val result = loadRecommendedQuestionsUseCase(
                userAssignmentId,
                metadata,
            )
            // An empty result leaves the list as it was, which is empty because it was cleared
            // before loading.
            if (result.isNotEmpty()) {
                recommendedQuestions.update { result.map { it.recommendedQuestion } }
            }
        }
    }

    /**
     * Like the recommended questions, the list is only replaced when the result is non-empty.
     */
    private fun loadRelatedQuestions(questionText: String) {
        launch {
            val result = loadRelatedQuestionsUseCase(questionText)
            if (result.isNotEmpty()) {
                recommendedQuestions.update { result.map { it.recommendedQuestion } }
            }
        }
    }

    /**
     * Updates run synchronously before the request: any callout is cleared, suggestions are
     * hidden, the state switches to waiting, and a new question is appended as a user message.
     */
    private fun sendQuestion(
        questionText: String,
        isNewQuestion: Boolean,
    ) {
        hideErrorCallout()

        recommendedQuestions.update { emptyList() }
        chatBotState.value = ChatBotUiState.WaitingForAiResponse
        if (isNewQuestion) {
            messages.update { messages ->
                messages + getUserQuestionChatBotMessage(
                    text = questionText,
                )
            }
        }
        // Marks that the conversation has moved past its first load once any question is sent.
        isFirstLoad.value = false
        launch {
            val result = postQuestionUseCase(
                question = questionText,
                chatBotSession = chatBotSession,
                questionMetadata = metadata,
            )
            // On success, related questions are requested for the same text, and the response is
            // appended after the user's question; on failure, the state returns to input and a
            // callout is shown, without touching the message list.
            result.onSuccess { response ->
                loadRelatedQuestions(questionText)

                chatBotState.value = ChatBotUiState.WaitingForUserInput
                messages.value = messages.value.plus(response)
            }
            result.exceptionOrNull()?.let {
                chatBotState.value = ChatBotUiState.WaitingForUserInput
                showErrorCallout(it)
            }
        }
    }

    /**
     * Needs a non-blank session id and otherwise puts the screen into the Error state without
     * sending; the in-progress flag is reset on both success and failure.
     */
    private fun postFeedback(
        messageId: String,
        feedbackReaction: ChatBotFeedbackReaction,
    ) {
        val chatBotSession = chatBotSession
        if (chatBotSession.isNullOrBlank()) {
            showGeneralError(IllegalArgumentException("ChatbotSession is null or empty"))
            return
        }

        isFeedbackSubmitInProgress.value = true

        launch {
            val result = postFeedbackUseCase(
                chatBotSession = chatBotSession,
                messageId = messageId,
                reaction = feedbackReaction,
                comment = null,
                followUp = null,
            )
            result.onSuccess {
                isFeedbackSubmitInProgress.value = false

                showAdditionalFeedbackCell(messageId, feedbackReaction)
            }
            result.exceptionOrNull()?.let {
                isFeedbackSubmitInProgress.value = false

                showGeneralError(it)
            }
        }
    }

    /**
     * For example, with messages [q1, a1, q2, a2] and feedback on a1, the result is [q1, a1,
     * feedback-for-a1, q2, a2]; feedback on a2, the last message, appends the cell at the end
     * instead.
     */
    private fun showAdditionalFeedbackCell(
        messageId: String,
        feedbackReaction: ChatBotFeedbackReaction,
    ) {
        // The id is derived from the message id, so at most one feedback cell exists per message:
        // the filter below drops an earlier cell for the same message before the new one is
        // inserted.
        val feedbackMessage = ChatBotMessage(
            id = "feedback-for-$messageId",
            type = ChatBotMessageType.AdditionalFeedback,
            text = "",
            time = 0,
            sources = emptyList(),
            feedback = ChatBotFeedback(
                id = messageId,
                reaction = feedbackReaction,
                comment = null,
                followUp = null,
            ),
        )

        // Copy original list minus the old feedback if it exists
        val updatedMessages = messages.value
            .filter { it.id != feedbackMessage.id }
            // Add the new feedback to the original message
            .map { message ->
                if (message.id == messageId) {
                    // Copies the feedback onto the original message so the chosen reaction is kept
                    // on it.
                    message.copy(feedback = feedbackMessage.feedback)
                } else message
            }

        // Insert additional feedback cell after the message if it is the last or before chatbot's reply if not last
        messages.value =
            if (updatedMessages.last().id == messageId) {
                updatedMessages.plus(feedbackMessage)
            } else {
                val updatedMessagesList = updatedMessages.toMutableList()
                val lastMessageIndex = updatedMessages.indexOfFirst { it.id == messageId }
                updatedMessagesList.add(lastMessageIndex + 1, feedbackMessage)
                updatedMessagesList
            }
    }

    /**
     * Maps the throwable to a domain error and treats it as the message limit only when it is an
     * InvalidDataError whose code is 429.
     */
    private fun Throwable.isMessageLimitExceededError(): Boolean {
        return mapToDomainError().let {
            (it as? InvalidDataError)?.code == 429
        }
    }
}

const val MAX_INPUT_FIELD_LENGTH = 2500
private const val MAX_INPUT_SEND_LENGTH = 1750
private const val WARNING_INPUT_LENGTH = 1700
