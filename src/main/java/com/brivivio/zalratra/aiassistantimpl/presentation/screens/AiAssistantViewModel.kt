/*
 * Runs the AI assistant chat screen. It keeps separate MutableStateFlows for the screen phase,
 * messages, suggestions, input text, error callout, pending external link and feedback progress.
 * These are merged with the connectivity flow into a single UiState that is collected only while
 * the screen subscribes. The repository's activeSession flow decides which conversation is shown:
 * each Success replaces the session id and message list, then loads either initial or related
 * suggestions. The AiAssistantScreenContract overrides record analytics, update the local flows
 * and launch use-case calls. One-off actions such as navigation, clipboard copies and opening
 * sources go out as UiEvents instead of state.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.aiassistantimpl.domain.AiAssistantRepository
import com.brivivio.zalratra.aiassistantimpl.domain.AiAssistantSessionState
import com.brivivio.zalratra.aiassistantimpl.domain.getValue
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedback
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedbackReaction
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessageType
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantQuestionMetadata
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSource
import com.brivivio.zalratra.aiassistantimpl.domain.model.SourceType
import com.brivivio.zalratra.aiassistantimpl.domain.model.getUserQuestionAiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.GetAutocompleteSuggestionsUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.GetSourceFileUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.LoadRecommendedQuestionsUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.LoadRelatedQuestionsUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.PostFeedbackUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.PostQuestionUseCase
import com.brivivio.zalratra.aiassistantimpl.presentation.AiAssistantAnalyticsTracker
import com.brivivio.zalratra.aiassistantimpl.presentation.models.RecommendedQuestion
import com.brivivio.zalratra.aiassistantimpl.presentation.models.RecommendedQuestionType
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.coredomain.model.UserAvatarData
import com.brivivio.zalratra.coredomain.usecases.FuzzySearchUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.LoadUserAvatarUseCase
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.corepresentation.SEARCH_DEBOUNCE
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.minutes

/**
 * Dependencies are passed in through the constructor. isOnlineUseCase is not kept as a field; it
 * is invoked once, while uiState is being built. parameters is only read to derive metadata.
 */
internal class AiAssistantViewModel(
    parameters: Parameters,
    private val loadUserAvatarUseCase: LoadUserAvatarUseCase,
    private val loadRecommendedQuestionsUseCase: LoadRecommendedQuestionsUseCase,
    private val postQuestionUseCase: PostQuestionUseCase,
    private val postFeedbackUseCase: PostFeedbackUseCase,
    private val loadRelatedQuestionsUseCase: LoadRelatedQuestionsUseCase,
    private val getAutocompleteSuggestionsUseCase: GetAutocompleteSuggestionsUseCase,
    private val getSourceFileUseCase: GetSourceFileUseCase,
    private val fuzzySearchUseCase: FuzzySearchUseCase,
    private val aiAssistantRepository: AiAssistantRepository,
    private val analyticsTracker: AiAssistantAnalyticsTracker,
    isOnlineUseCase: IsOnlineUseCase,
) : ViewModelWithParameters<AiAssistantViewModel.Parameters>(),
    UserSessionViewModel,
    AiAssistantScreenContract {

    /**
     * Launch arguments for the screen; values derived from launchContext take priority over the
     * explicit product fields.
     */
    data class Parameters(
        val launchContext: AiAssistantLaunchContext? = null,
        val productType: String? = null,
        val productTypeDetail: String? = null
    ) {
        /**
         * Resolves each field on its own: a non-null value from launchContext.getValue() wins,
         * otherwise the matching constructor field is used. For example, with no launchContext and
         * productType "x", the result's productType is "x". If launchContext's metadata has a null
         * productTypeDetail, that field falls back to productTypeDetail.
         */
        fun mapToMetadata(): AiAssistantQuestionMetadata {
            val metadataFromEnum = launchContext?.getValue()
            return AiAssistantQuestionMetadata(
                productType = metadataFromEnum?.productType ?: productType,
                productTypeDetail = metadataFromEnum?.productTypeDetail ?: productTypeDetail
            )
        }
    }

    /**
     * Id of the session from the latest Success emission. It stays null until the first Success.
     * sendQuestion, postFeedback and onShareAdditionalFeedbackClick all read it.
     */
    internal var aiAssistantSession: String? = null
    /**
     * Computed once at construction. It is sent with every posted question and every
     * initial-suggestion request.
     */
    internal val metadata = parameters.mapToMetadata()
    /**
     * Starts as LoadingConversation, so the new-chat button stays disabled until the repository
     * reports a session state.
     */
    private val aiAssistantState = MutableStateFlow<AiAssistantUiState>(
        AiAssistantUiState.LoadingConversation
    )
    /**
     * True only while a thumbs up or thumbs down post is in flight; both the success and the
     * failure paths reset it.
     */
    private val isFeedbackSubmitInProgress = MutableStateFlow(false)
    /**
     * Set to true by loadConversation and to false by the first sendQuestion call. Nothing in this
     * class sets it back to true after init.
     */
    private val isFirstLoad = MutableStateFlow(true)
    private val messages = MutableStateFlow<List<AiAssistantMessage>>(emptyList())
    /**
     * Placeholder avatar with three empty strings. It is replaced only when loadUserAvatarUseCase
     * succeeds; on failure the placeholder stays.
     */
    private val userAvatarData = MutableStateFlow(UserAvatarData("", "", ""))
    /**
     * Shared by initial, related and autocomplete suggestions, so whichever producer writes last
     * wins. A producer that finds no results leaves the current list untouched.
     */
    private val recommendedQuestions = MutableStateFlow<List<RecommendedQuestion>>(emptyList())
    private val userInputText = MutableStateFlow("")
    private val isTermsOfServiceVisible = MutableStateFlow(false)
    private val errorCallout = MutableStateFlow<ErrorCallout>(ErrorCallout.Hidden)
    /**
     * A compliance URL waiting for the user to confirm opening it; a non-null value means the
     * confirmation is pending.
     */
    private val externalLink = MutableStateFlow<String?>(null)
    /**
     * Holds the id of the synthetic additional-feedback cell, such as "feedback-for-m7", not the
     * id of the rated message.
     */
    private val lastClickedFeedbackMessageId = MutableStateFlow("")
    /**
     * Enabled once at least one message exists and the conversation is not loading;
     * WaitingForAiResponse and Error still count as enabled.
     */
    private val isNewChatButtonEnabled = combine(
        messages,
        aiAssistantState
    ) { messages, aiAssistantState ->
        messages.isNotEmpty() && aiAssistantState !is AiAssistantUiState.LoadingConversation
    }

    /**
     * The 13-flow combine uses the array overload, so values arrive untyped and are cast by index.
     * The order of the flows listed here must match the indices read below. Until combine first
     * emits, the initial value is built from the flows' current values, with
     * isNewChatButtonEnabled false and isOnline true.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            aiAssistantState,
            isFeedbackSubmitInProgress,
            messages,
            userAvatarData,
            recommendedQuestions,
            userInputText,
            isTermsOfServiceVisible,
            isNewChatButtonEnabled,
            isFirstLoad,
            isOnlineUseCase(),
            errorCallout,
            externalLink,
            lastClickedFeedbackMessageId
        ) { values ->
            @Suppress("UNCHECKED_CAST")
            UiState(
                aiAssistantUiState = values[0] as AiAssistantUiState,
                isFeedbackSubmitInProgress = values[1] as Boolean,
                messages = values[2] as List<AiAssistantMessage>,
                userAvatarData = values[3] as UserAvatarData,
                recommendedQuestions = values[4] as List<RecommendedQuestion>,
                userInputText = values[5] as String,
                isTermsOfServiceVisible = values[6] as Boolean,
                isNewChatButtonEnabled = values[7] as Boolean,
                isFirstLoad = values[8] as Boolean,
                isOnline = values[9] as Boolean,
                errorCallout = values[10] as ErrorCallout,
                externalLink = values[11] as String?,
                lastClickedFeedbackMessageId = values[12] as String
            )
        },
        UiState(
            aiAssistantUiState = aiAssistantState.value,
            isFeedbackSubmitInProgress = isFeedbackSubmitInProgress.value,
            messages = messages.value,
            userAvatarData = userAvatarData.value,
            recommendedQuestions = recommendedQuestions.value,
            userInputText = userInputText.value,
            isTermsOfServiceVisible = isTermsOfServiceVisible.value,
            isNewChatButtonEnabled = false, // Default without calculating
            isFirstLoad = isFirstLoad.value,
            isOnline = true, // Optimistic default
            errorCallout = errorCallout.value,
            externalLink = externalLink.value,
            lastClickedFeedbackMessageId = lastClickedFeedbackMessageId.value
        )
    )

    /**
     * Candidate phrases for fuzzy matching. They are loaded once in the autocomplete pipeline's
     * onStart, so the list is empty until that call returns.
     */
    private var autocompleteSuggestions = emptyList<String>()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Starts the session and avatar loads, then the autocomplete pipeline, then subscribes to
     * activeSession in viewModelScope. The presentation analytics below fire once per ViewModel
     * instance.
     */
    init {
        loadConversation()
        setUpAutocomplete()
        @Suppress("LabeledExpression") // False positive
        aiAssistantRepository.activeSession.onEach { activeSession ->
            when (activeSession) {
                is AiAssistantSessionState.Error -> {
                    // Switches the whole screen to Error; the previous messages and session id are
                    // left as they were.
                    showGeneralError(activeSession.error)
                }

                is AiAssistantSessionState.Loading -> {
                    aiAssistantState.value = AiAssistantUiState.LoadingConversation
                }

                is AiAssistantSessionState.Unavailable -> {
                    aiAssistantState.value = AiAssistantUiState.Unavailable
                }

                is AiAssistantSessionState.Success -> {
                    // Each Success replaces the session id, phase and message list. It also clears
                    // the callout and suggestions before fresh suggestions are requested for this
                    // session.
                    aiAssistantSession = activeSession.session.id
                    aiAssistantState.value = AiAssistantUiState.WaitingForUserInput
                    messages.value = activeSession.session.conversation
                    hideErrorCallout()
                    recommendedQuestions.value = emptyList()
                    // An empty conversation gets initial suggestions for the user's assignment.
                    // Otherwise the related suggestions are based on the last user message. If a
                    // non-empty conversation has no user message, last { } throws
                    // NoSuchElementException.
                    if (activeSession.session.conversation.isEmpty()) {
                        loadInitialRecommendedQuestions(
                            activeSession.session.userContext.assignmentId
                        )
                    } else {
                        loadRelatedQuestions(
                            activeSession.session.conversation.last { it.isUserMessage }.text
                        )
                    }
                }
            }
        }.launchIn(viewModelScope)
        analyticsTracker.trackHistoryButtonPresentation()
        analyticsTracker.trackWelcomeMessagesPresentation()
        analyticsTracker.trackTermsOfServiceLinkPresentation()
        trackNewChatButtonEnabledChange()
    }

    /**
     * Reports every emission of the enabled flag. combine emits whenever messages or
     * aiAssistantState change, even if the boolean stays the same, so the same value can be
     * tracked more than once.
     */
    private fun trackNewChatButtonEnabledChange() {
        isNewChatButtonEnabled.onEach {
            analyticsTracker.trackNewChatButtonPresentation(it)
        }.launchIn(viewModelScope)
    }

    /**
     * Replaces the whole screen with the Error phase, unlike showErrorCallout. It is used for
     * session errors and for feedback post failures.
     */
    private fun showGeneralError(error: Throwable) {
        aiAssistantState.value = AiAssistantUiState.Error
        Logger.warning(
            message = "Show general error $error: AiAssistantViewModel#showGeneralError",
            category = LogCategory.AiAssistant
        )
    }

    /**
     * Used only when sending a question fails. The phase has already been set back to
     * WaitingForUserInput, so the conversation stays usable and the error shows as an inline
     * callout.
     */
    private fun showErrorCallout(error: Throwable) {
        if (error.isMessageLimitExceededError()) {
            errorCallout.value = ErrorCallout.MessageLimitExceededError
            // Auto-hides after one minute, but only if the callout is still the limit error, so a
            // different callout set in the meantime is not cleared.
            launch {
                delay(1.minutes)
                if (errorCallout.value == ErrorCallout.MessageLimitExceededError) {
                    hideErrorCallout()
                }
            }
            Logger.warning(
                message = "Message limit exceeded: AiAssistantViewModel#showErrorCallout",
                category = LogCategory.AiAssistant
            )
        } else {
            errorCallout.value = ErrorCallout.SendQuestionError
            Logger.warning(
                message = "Error sending question. $error: AiAssistantViewModel#showErrorCallout",
                category = LogCategory.AiAssistant
            )
        }
    }

    /**
     * True only when the throwable maps to an InvalidDataError whose code is 429.
     */
    private fun Throwable.isMessageLimitExceededError(): Boolean =
        mapToDomainError().let { it is InvalidDataError && it.code == 429 }

    private fun hideErrorCallout() {
        errorCallout.value = ErrorCallout.Hidden
    }

    /**
     * Called only from init. The session fetch reports through activeSession rather than a return
     * value. An avatar load failure is ignored.
     */
    private fun loadConversation() {
        isFirstLoad.value = true
        launch { aiAssistantRepository.fetchActiveAiAssistantSession() }
        launch {
            loadUserAvatarUseCase.invoke().onSuccess {
                userAvatarData.value = it
            }
        }
    }

    /**
     * An empty result keeps the current list, which the Success handler has just cleared.
     */
    private fun loadInitialRecommendedQuestions(userAssignmentId: String) {
        launch {
            val questions = loadRecommendedQuestionsUseCase(userAssignmentId, metadata)
            if (questions.isNotEmpty()) {
                recommendedQuestions.value = questions.map {
                    RecommendedQuestion(
                        text = it.recommendedQuestion,
                        type = RecommendedQuestionType.Initial
                    )
                }
            }
        }
    }

    /**
     * Called after a Success with an existing conversation and after each successful answer. As
     * with initial suggestions, an empty result leaves the list unchanged.
     */
    private fun loadRelatedQuestions(questionText: String) {
        launch {
            val relatedQuestions = loadRelatedQuestionsUseCase(questionText)
            if (relatedQuestions.isNotEmpty()) {
                recommendedQuestions.value = relatedQuestions.map {
                    RecommendedQuestion(
                        text = it.recommendedQuestion,
                        type = RecommendedQuestionType.Related
                    )
                }
            }
        }
    }

    /**
     * Only text that has stayed unchanged for SEARCH_DEBOUNCE is matched. The best
     * RECOMMENDED_QUESTIONS_MAX fuzzy matches replace the suggestions, and no matches leave them
     * as they are. Because userInputText is a StateFlow, its current value, initially "", is also
     * processed.
     */
    private fun setUpAutocomplete() {
        userInputText
            .debounce(SEARCH_DEBOUNCE)
            .onEach { query ->
                val autocompleteResults = fuzzySearchUseCase.invoke(
                    query = query,
                    items = autocompleteSuggestions
                ).take(RECOMMENDED_QUESTIONS_MAX)
                if (autocompleteResults.isNotEmpty()) {
                    recommendedQuestions.value = autocompleteResults.map {
                        RecommendedQuestion(
                            text = it.item,
                            type = RecommendedQuestionType.Autocomplete
                        )
                    }
                }
            }.onStart {
                // onStart runs before the first debounced value is collected, so the candidate
                // list is loaded before any query is matched.
                autocompleteSuggestions = getAutocompleteSuggestionsUseCase()
            }.launchIn(viewModelScope)
    }

    /**
     * Clears the callout and suggestions and enters WaitingForAiResponse. The user's message is
     * appended only when isNewQuestion is true; a retry reuses the one already shown. On success,
     * related suggestions load in parallel with appending the reply messages. On failure, the
     * phase returns to input with a callout.
     */
    private fun sendQuestion(questionText: String, isNewQuestion: Boolean) {
        hideErrorCallout()
        recommendedQuestions.value = emptyList()
        aiAssistantState.value = AiAssistantUiState.WaitingForAiResponse
        if (isNewQuestion) {
            messages.value += getUserQuestionAiAssistantMessage(questionText)
        }
        isFirstLoad.value = false
        // aiAssistantSession is read when the coroutine runs. A null id is passed to the use case
        // as it is.
        launch {
            postQuestionUseCase(
                question = questionText,
                aiAssistantSession = aiAssistantSession,
                metadata = metadata
            ).onSuccess { newMessages ->
                loadRelatedQuestions(questionText)
                aiAssistantState.value = AiAssistantUiState.WaitingForUserInput
                messages.value += newMessages
            }.onFailure { error ->
                aiAssistantState.value = AiAssistantUiState.WaitingForUserInput
                showErrorCallout(error)
            }
        }
    }

    /**
     * The session is copied into a local so the null check still holds inside the coroutine. A
     * null or blank session shows the general error without calling the use case.
     */
    private fun postFeedback(messageId: String, feedbackReaction: AiAssistantFeedbackReaction) {
        val feedbackAiAssistantSession = aiAssistantSession
        if (!feedbackAiAssistantSession.isNullOrBlank()) {
            isFeedbackSubmitInProgress.value = true
            launch {
                postFeedbackUseCase(
                    aiAssistantSession = feedbackAiAssistantSession,
                    messageId = messageId,
                    feedbackReaction = feedbackReaction,
                    additionalText = null,
                    chips = null
                ).onSuccess {
                    isFeedbackSubmitInProgress.value = false
                    showAdditionalFeedbackCell(messageId, feedbackReaction)
                }.onFailure { error ->
                    isFeedbackSubmitInProgress.value = false
                    showGeneralError(error)
                }
            }
        } else {
            showGeneralError(
                IllegalArgumentException("AiAssistantSession is null or empty")
            )
        }
    }

    /**
     * Builds a synthetic message with id "feedback-for-" plus the message id; message "m7" yields
     * "feedback-for-m7". Any earlier cell with that id is removed so repeated taps do not
     * duplicate it. The reaction is stamped onto the rated message, and the cell is then placed
     * right after that message.
     */
    private fun showAdditionalFeedbackCell(
        messageId: String,
        feedbackReaction: AiAssistantFeedbackReaction
    ) {
        val additionalFeedbackCell = AiAssistantMessage(
            id = "feedback-for-$messageId",
            type = AiAssistantMessageType.AdditionalFeedback,
            text = "",
            timestamp = 0,
            sources = emptyList(),
            feedback = AiAssistantFeedback(
                linkedMessageId = messageId,
                reaction = feedbackReaction,
                additionalText = null,
                chips = null
            )
        )

        messages.value = messages.value
            .filter { it.id != additionalFeedbackCell.id }
            .map {
                if (it.id == messageId) {
                    it.copy(feedback = additionalFeedbackCell.feedback)
                } else {
                    it
                }
            }
        lastClickedFeedbackMessageId.value = additionalFeedbackCell.id

        // Appends when the rated message is last, otherwise inserts at index + 1. If messageId is
        // absent, indexOfFirst returns -1 and the cell goes to position 0. If messages is empty,
        // last() throws NoSuchElementException.
        if (messages.value.last().id == messageId) {
            messages.value += additionalFeedbackCell
        } else {
            messages.value = messages.value.run {
                val index = indexOfFirst { it.id == messageId }
                toMutableList().apply { add(index + 1, additionalFeedbackCell) }
            }
        }
    }

    /**
     * Matches sources by id across every message, so one source id that appears in several
     * messages toggles in all of them. update performs an atomic read-modify-write on the flow.
     */
    private fun setIsSourceLoading(source: AiAssistantSource, isLoading: Boolean) {
        messages.update {
            it.map { message ->
                message.copy(
                    sources = message.sources.map { prevSource ->
                        if (prevSource.id == source.id) {
                            prevSource.copy(isLoading = isLoading)
                        } else {
                            prevSource
                        }
                    }
                )
            }
        }
    }

    /** AiAssistantScreenContract */
    override fun onInputTextChange(inputText: String) {
        userInputText.value = inputText
    }

    /**
     * Sends the current text and then clears it. This path has no blank or length check; those
     * conditions live only in UiState.isInputSendButtonEnabled.
     */
    override fun onInputSendClick() {
        analyticsTracker.trackSubmitButtonTapped()
        sendQuestion(userInputText.value, isNewQuestion = true)
        userInputText.value = ""
    }

    override fun onRecommendedQuestionClick(recommendedQuestion: RecommendedQuestion) {
        when (recommendedQuestion.type) {
            RecommendedQuestionType.Initial -> {
                analyticsTracker.trackDefaultSuggestionLinkTapped()
            }

            RecommendedQuestionType.Related -> {
                analyticsTracker.trackRelatedSuggestionLinkTapped()
            }

            RecommendedQuestionType.Autocomplete -> {
                analyticsTracker.trackAutocompleteSuggestionLinkTapped()
            }
        }
        sendQuestion(recommendedQuestion.text, isNewQuestion = true)
    }

    override fun onTermsOfServiceOpenClick() {
        analyticsTracker.trackTermsOfServiceLinkTapped()
        isTermsOfServiceVisible.value = true
    }

    override fun onTermsOfServiceDismissRequest() {
        isTermsOfServiceVisible.value = false
    }

    /**
     * Only asks the repository to reset. The screen changes when activeSession emits the new
     * state.
     */
    override fun onNewChatClick() {
        analyticsTracker.trackNewChatButtonTapped()
        launch { aiAssistantRepository.resetActiveAiAssistantSession() }
    }

    override fun onHistoryButtonClick() {
        analyticsTracker.trackHistoryButtonTapped()
        launch { _uiEvent.send(UiEvent.ShowHistory) }
    }

    override fun onFeedbackThumbsUpClick(messageId: String) {
        analyticsTracker.trackPositiveFeedbackIconTapped()
        postFeedback(messageId, AiAssistantFeedbackReaction.ThumbsUp)
    }

    override fun onFeedbackThumbsDownClick(messageId: String) {
        analyticsTracker.trackNegativeFeedbackIconTapped()
        postFeedback(messageId, AiAssistantFeedbackReaction.ThumbsDown)
    }

    /**
     * Works locally, without a network call. It attaches the submitted feedback to the rated
     * message, then removes the first message whose id equals feedback.id, doing nothing if none
     * matches, and finally emits the success event.
     */
    override fun onFeedbackSubmit(messageId: String, feedback: AiAssistantFeedback) {
        messages.value = messages.value.map {
            if (it.id == messageId) {
                it.copy(feedback = feedback)
            } else {
                it
            }
        }
        messages.value = messages.value.run {
            val index = indexOfFirst { it.id == feedback.id }
            if (index >= 0) {
                toMutableList().apply { removeAt(index) }
            } else {
                this
            }
        }
        launch { _uiEvent.send(UiEvent.ShowFeedbackSubmitSuccess) }
    }

    override fun onCopyToClipboardClick(text: String) {
        analyticsTracker.trackCopyTapped()
        launch { _uiEvent.send(UiEvent.CopyToClipboard(text)) }
    }

    override fun onSourceClick(source: AiAssistantSource) {
        analyticsTracker.trackSourceLinkButtonTapped(source.type)
        when (source.type) {
            SourceType.Peak -> {
                launch {
                    _uiEvent.send(UiEvent.OpenSourceLink(source.title, source.url))
                }
            }

            // Shows loading on this source and fetches the file when a resourceId exists. Only a
            // PDF with a non-null uri is opened. Page indices are read as 1-based, so a first
            // index of 3 opens page index 2, and no index opens 0. A missing resourceId, missing
            // uri or non-PDF format sends ShowFileError. Loading is cleared after either path.
            SourceType.ContentResource -> {
                launch {
                    setIsSourceLoading(source, true)
                    val file = source.resourceId?.let { resourceId ->
                        getSourceFileUseCase(resourceId)
                    }
                    val uri = file?.uri
                    if (uri != null && file.format == SavePdfFromUrlToUriUseCase.File.Format.Pdf) {
                        _uiEvent.send(
                            UiEvent.OpenSourcePdf(
                                title = source.title,
                                uri = uri,
                                initialPageIndex = source.initialPageIndices.firstOrNull()
                                    ?.minus(1)
                                    ?: 0
                            )
                        )
                    } else {
                        _uiEvent.send(UiEvent.ShowFileError)
                        Logger.warning(
                            message = "Failed to open file: ${source.id}: " +
                                "AiAssistantRepositoryImpl#onSourceClick",
                            category = LogCategory.AiAssistant
                        )
                    }
                    setIsSourceLoading(source, false)
                }
            }

            // Not opened directly; stored so the screen can ask for confirmation first, which
            // onConfirmOpenExternalLink or onCancelOpenExternalLink then resolves.
            SourceType.Compliance -> {
                externalLink.value = source.url
            }

            SourceType.Unknown -> {
                launch { _uiEvent.send(UiEvent.ShowUnknownSourceError) }
                Logger.warning(
                    message = "Unknown source clicked. URL: ${source.url}: " +
                        "AiAssistantRepositoryImpl#onSourceClick",
                    category = LogCategory.AiAssistant
                )
            }
        }
    }

    /**
     * Does nothing when no link is pending. The link is cleared only after its event has been
     * sent.
     */
    override fun onConfirmOpenExternalLink() {
        launch {
            externalLink.value?.let { link ->
                _uiEvent.send(UiEvent.OpenExternalLink(link))
                externalLink.value = null
            }
        }
    }

    override fun onCancelOpenExternalLink() {
        externalLink.value = null
    }

    override fun onCloseButtonClick() {
        analyticsTracker.trackCloseButtonTapped()
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * Resends the text of the last user message without appending it again. This throws
     * NoSuchElementException if no user message exists.
     */
    override fun onRetrySendQuestionButtonClick() {
        sendQuestion(messages.value.last { it.isUserMessage }.text, isNewQuestion = false)
    }

    /**
     * Emits ShowFeedback only when a session id is known; otherwise the click has no effect.
     */
    override fun onShareAdditionalFeedbackClick(feedback: AiAssistantFeedback) {
        aiAssistantSession?.let { aiAssistantSession ->
            launch {
                _uiEvent.send(
                    UiEvent.ShowFeedback(
                        aiAssistantSession = aiAssistantSession,
                        messageId = feedback.linkedMessageId,
                        feedbackReaction = feedback.reaction
                    )
                )
            }
        }
    }

    /**
     * Whole-screen phase, independent of the inline ErrorCallout.
     */
    sealed class AiAssistantUiState {
        data object Error : AiAssistantUiState()
        data object LoadingConversation : AiAssistantUiState()
        data object Unavailable : AiAssistantUiState()
        data object WaitingForAiResponse : AiAssistantUiState()
        data object WaitingForUserInput : AiAssistantUiState()
    }

    /**
     * Inline banner state shown while the conversation stays visible.
     */
    sealed class ErrorCallout {
        data object Hidden : ErrorCallout()
        data object MessageLimitExceededError : ErrorCallout()
        data object SendQuestionError : ErrorCallout()
    }

    /**
     * Immutable snapshot; the derived properties below are computed once when the snapshot is
     * created.
     */
    data class UiState(
        val aiAssistantUiState: AiAssistantUiState,
        val isFeedbackSubmitInProgress: Boolean,
        val messages: List<AiAssistantMessage>,
        val userAvatarData: UserAvatarData,
        val recommendedQuestions: List<RecommendedQuestion>,
        val userInputText: String,
        val isTermsOfServiceVisible: Boolean,
        val isNewChatButtonEnabled: Boolean,
        val isFirstLoad: Boolean,
        val isOnline: Boolean,
        val errorCallout: ErrorCallout,
        val externalLink: String?,
        val lastClickedFeedbackMessageId: String
    ) {
        /**
         * Requires non-blank text of at most 1750 characters, no active message-limit callout and
         * an available assistant. For example, 1751 characters disables sending.
         */
        val isInputSendButtonEnabled = userInputText.isNotBlank() &&
            userInputText.length <= MAX_INPUT_SEND_LENGTH &&
            errorCallout !is ErrorCallout.MessageLimitExceededError &&
            aiAssistantUiState !is AiAssistantUiState.Unavailable

        @StringRes
        val inputHintText = if (aiAssistantUiState is AiAssistantUiState.Unavailable) {
            R.string.chat_bot_input_disabled
        } else {
            R.string.chat_bot_input_placeholder
        }

        fun areRecommendedQuestionsVisible() = recommendedQuestions.isNotEmpty()

        val isHistoryButtonVisible = aiAssistantUiState !is AiAssistantUiState.Unavailable

        /**
         * True only when the last message is an AdditionalFeedback cell whose feedback id equals
         * lastClickedFeedbackMessageId; an empty list yields false.
         */
        val isLastMessageFeedbackClicked = messages.lastOrNull()?.let {
            it.type == AiAssistantMessageType.AdditionalFeedback &&
                it.feedback?.id == lastClickedFeedbackMessageId
        } ?: false

        /**
         * Counts the characters past the send limit: 1760 characters gives 10, and 1750 or fewer
         * gives null.
         */
        fun inputCharactersOverLimit(): Number? = if (userInputText.length > MAX_INPUT_SEND_LENGTH) {
            userInputText.length - MAX_INPUT_SEND_LENGTH
        } else {
            null
        }

        // The remaining count is shown only once the input gets close to the limit
        fun inputCharactersRemaining(): Number? = if (userInputText.length in WARNING_INPUT_LENGTH..MAX_INPUT_SEND_LENGTH) {
            // 1700 characters gives 50, 1750 gives 0, and 1699 or 1751 gives null; past the limit,
            // inputCharactersOverLimit reports instead.
            MAX_INPUT_SEND_LENGTH - userInputText.length
        } else {
            null
        }
    }

    interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data object ShowUnknownSourceError : UiEvent
        data object ShowFileError : UiEvent
        data object ShowFeedbackSubmitSuccess : UiEvent
        data object ShowHistory : UiEvent
        data class CopyToClipboard(val text: String) : UiEvent
        data class OpenSourceLink(
            val title: String,
            val url: String
        ) : UiEvent
        /**
         * initialPageIndex is zero-based, as computed from the source's first page index in
         * onSourceClick.
         */
        data class OpenSourcePdf(
            val title: String,
            val uri: Uri,
            val initialPageIndex: Int
        ) : UiEvent
        data class OpenExternalLink(val url: String) : UiEvent
        data class ShowFeedback(
            val aiAssistantSession: String,
            val messageId: String,
            val feedbackReaction: AiAssistantFeedbackReaction
        ) : UiEvent
    }
}

/**
 * The remaining-characters counter appears 50 characters before the send limit.
 */
private const val WARNING_INPUT_LENGTH = 1700

private const val MAX_INPUT_SEND_LENGTH = 1750

const val MAX_INPUT_FIELD_LENGTH = 2500

/**
 * Caps the number of autocomplete matches shown as suggestions.
 */
private const val RECOMMENDED_QUESTIONS_MAX = 3
