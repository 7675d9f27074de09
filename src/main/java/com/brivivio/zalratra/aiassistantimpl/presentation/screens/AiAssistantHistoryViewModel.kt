/*
 * Backs the assistant chat history screen. It loads past sessions through a use case, groups them
 * into date sections and exposes the result as one UiState flow, while one-shot actions such as
 * navigation, messages and file creation go out through a separate event channel. Every reload
 * passes through loadAllAiAssistantSessions, which first shows Loading and then picks Loaded,
 * Empty, NoResults or Error. Downloading a transcript is a three-step handshake with the screen:
 * fetch the session and ask for a file, receive the chosen Uri, then receive the rendered text and
 * write it. Many user actions also make an analytics call.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.aiassistantimpl.domain.AiAssistantRepository
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSession
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSessionHistory
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.DeleteAllAiAssistantSessionsUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.LoadAllAiAssistantSessionsHistoryUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.WriteToFileUseCase
import com.brivivio.zalratra.aiassistantimpl.presentation.AiAssistantAnalyticsTracker
import com.brivivio.zalratra.aiassistantimpl.presentation.components.AiAssistantSessionUiItem
import com.brivivio.zalratra.aiassistantimpl.presentation.components.toUiItem
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantHistoryViewModel.UiState.Content
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantHistoryViewModel.UiState.OptionsMenu
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.SEARCH_DEBOUNCE
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil

class AiAssistantHistoryViewModel(
    private val loadAllAiAssistantSessionsHistoryUseCase: LoadAllAiAssistantSessionsHistoryUseCase,
    private val deleteAllAiAssistantSessionsUseCase: DeleteAllAiAssistantSessionsUseCase,
    private val writeToFileUseCase: WriteToFileUseCase,
    private val aiAssistantRepository: AiAssistantRepository,
    private val analyticsTracker: AiAssistantAnalyticsTracker,
    private val timeProvider: TimeProvider,
) : ViewModel(), UserSessionViewModel, AiAssistantHistoryScreenContract {
    /**
     * Holds the session fetched by onDownloadChatThreadButtonClick until the screen returns a Uri.
     * It is read in onCreateChatTranscriptDocumentResult and cleared in onGenerateChatTranscript,
     * so a null here turns the Uri result into a download failure.
     */
    private var chatSessionToDownload: AiAssistantSession? = null
    /**
     * The pending debounced search load, kept so the next keystroke can cancel it.
     */
    private var searchJob: Job? = null

    /**
     * Starts as Loading because init begins the first load straight away.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState(Content.Loading))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * searchText sits beside content rather than inside it. That way it survives every switch
     * between Loading, Loaded, Empty and Error, and reloads after a delete or retry can reuse it.
     */
    data class UiState(
        val content: Content,
        val searchText: String = "",
    ) {
        sealed class Content {
            data object Loading : Content()

            data object Empty : Content()

            data object NoResults : Content()

            /**
             * chats maps each section header to the chats in that section. The dialog flag and
             * options menu live here because they only apply while a list is shown, and each fresh
             * Loaded built by a reload starts with both closed.
             */
            data class Loaded(
                val chats: ImmutableMap<UiText, List<AiAssistantSessionUiItem>>,
                val isDeleteAllHistoryDialogVisible: Boolean = false,
                val optionsMenu: OptionsMenu = OptionsMenu.Hidden,
            ) : Content()

            data object Error : Content()
        }

        sealed class OptionsMenu {
            data object Hidden : OptionsMenu()

            /**
             * selectedChatId is the chat whose options menu is open.
             */
            data class Visible(val selectedChatId: String) : OptionsMenu()
        }
    }

    init {
        launch {
            loadAllAiAssistantSessions(_uiState.value.searchText)
        }

        analyticsTracker.trackHistoryScreenPresentation()
    }

    /**
     * Shared by the first load, search, retry and reload after a single delete. It shows Loading
     * first, so the previous list, dialog and menu are dropped until the result arrives.
     */
    private suspend fun loadAllAiAssistantSessions(searchText: String) {
        _uiState.update { it.copy(content = Content.Loading) }

        loadAllAiAssistantSessionsHistoryUseCase(searchText).onSuccess { chatList ->
            _uiState.update {
                it.copy(
                    content = when {
                        chatList.isNotEmpty() -> {
                            Content.Loaded(chatList.toSectionsByDate().toImmutableMap())
                        }
                        // An empty list with a blank search (including whitespace only) means
                        // there is no history at all, and only this case is tracked. With a search
                        // such as "abc" that matches nothing, the result is NoResults instead.
                        searchText.isBlank() -> {
                            analyticsTracker.trackNoHistoryScreenPresentation()
                            Content.Empty
                        }
                        else -> {
                            Content.NoResults
                        }
                    },
                )
            }
        }.onFailure {
            _uiState.update { it.copy(content = Content.Error) }
        }
    }

    private suspend fun loadAiAssistantSession(id: String): Result<AiAssistantSession> {
        return aiAssistantRepository.fetchAiAssistantSession(id)
    }

    /**
     * Sorting newest first before grouping matters because groupBy keeps keys in the order it
     * first meets them. Sections therefore come out newest first, and chats inside each section
     * stay newest first. Every item is built against the same current instant.
     */
    private fun List<AiAssistantSessionHistory>.toSectionsByDate(): Map<UiText, List<AiAssistantSessionUiItem>> {
        return this
            .sortedByDescending { it.updatedAt }
            .groupBy { it.updatedAt.toDateHeaderText() }
            .mapValues { it.value.map { chat -> chat.toUiItem(timeProvider.instant) } }
    }

    private fun Instant.toDateHeaderText(): UiText {
        // Counts calendar days in the device's time zone from updatedAt up to now. For example, a
        // chat updated three days ago gives 3 and lands in the past-7-days section, while one
        // updated earlier today gives 0.
        val days: Int = this.daysUntil(timeProvider.instant, TimeZone.currentSystemDefault())
        return when (days) {
            0 -> UiText.StringResource(R.string.chat_bot_date_today)
            1 -> UiText.StringResource(R.string.chat_bot_date_yesterday)
            in 2..7 -> UiText.StringResource(R.string.chat_bot_date_past_7_days)
            else -> {
                // Reached for anything more than seven days old, and for a negative count when
                // updatedAt is after now. Labelling by month and year puts all older chats from
                // the same month into one section.
                val dateTime = this.toLocalDate().format("MMMM yyyy")
                UiText.DynamicString(dateTime)
            }
        }
    }

    override fun onCloseButtonClick() {
        // The navigation event is sent inside a coroutine, while tracking runs immediately on the
        // calling thread.
        launch { _uiEvent.send(UiEvent.NavigateUp) }
        analyticsTracker.trackHistoryCloseButtonTapped()
    }

    /**
     * Ignored unless the list is shown, since the menu state only exists on Loaded.
     */
    override fun onChatMenuButtonClick(id: String) {
        _uiState.update { state ->
            if (state.content is Content.Loaded) {
                state.copy(
                    content = state.content.copy(
                        optionsMenu = OptionsMenu.Visible(id),
                    ),
                )
            } else {
                state
            }
        }
    }

    override fun onDeleteAllHistoryButtonClick() {
        // Because update is inline, the return inside its lambda leaves this whole method, which
        // is how the tracking call below gets skipped.
        _uiState.update { state ->
            // Nothing to delete and nothing to track unless the history is shown
            if (state.content !is Content.Loaded) return
            state.copy(
                content = state.content.copy(isDeleteAllHistoryDialogVisible = true),
            )
        }
        analyticsTracker.trackDeleteAllHistoryButtonTapped()
    }

    override fun onConfirmDeleteAllHistoryButtonClick() {
        // Loading is set synchronously before the delete starts, so menu and dialog handlers,
        // which need Loaded, do nothing meanwhile. On success the state goes straight to Empty
        // without reloading.
        _uiState.update { it.copy(content = Content.Loading) }
        launch {
            deleteAllAiAssistantSessionsUseCase().onSuccess {
                _uiState.update { it.copy(content = Content.Empty) }
                _uiEvent.send(UiEvent.ShowDeleteAllHistorySuccess)
            }.onFailure {
                _uiState.update { it.copy(content = Content.Error) }
            }
        }
        analyticsTracker.trackDeleteAllHistoryDialogConfirmButtonTapped()
    }

    override fun onCancelDeleteAllHistoryButtonClick() {
        // Same inline early return as onDeleteAllHistoryButtonClick, so the cancel is tracked only
        // while the list is shown.
        _uiState.update { state ->
            if (state.content !is Content.Loaded) return
            state.copy(
                content = state.content.copy(isDeleteAllHistoryDialogVisible = false),
            )
        }
        analyticsTracker.trackDeleteAllHistoryDialogCancelButtonTapped()
    }

    /**
     * Used by both swipe and menu delete. On success it reloads with the current search text so a
     * filtered view stays filtered. A failure replaces the whole screen with Error.
     */
    private fun deleteChat(id: String) {
        launch {
            aiAssistantRepository.deleteAiAssistantSession(id).onSuccess {
                _uiEvent.send(UiEvent.ShowDeleteChatSuccess)

                val searchText = _uiState.value.searchText
                loadAllAiAssistantSessions(searchText)
            }.onFailure {
                _uiState.update { it.copy(content = Content.Error) }
            }
        }
    }

    override fun onChatItemSwipeToDelete(id: String) {
        deleteChat(id)
        analyticsTracker.trackChatThreadSwipedToDelete()
    }

    /**
     * First download step: fetch the full session, keep it in chatSessionToDownload, and ask the
     * screen to create a file with a suggested name.
     */
    override fun onDownloadChatThreadButtonClick(id: String) {
        launch {
            loadAiAssistantSession(id).onSuccess {
                chatSessionToDownload = it

                // The file name is built from the session's updatedAt date and its id, ending in
                // .txt, and is passed as a format argument to the string resource.
                val date = it.updatedAt.toLocalDate().format()
                val fileName =
                    UiText.StringResource(
                        R.string.chat_bot_history_transcript_file_name,
                        arrayOf("${date}_$id.txt"),
                    )
                _uiEvent.send(UiEvent.CreateChatTranscriptFile(fileName))
            }.onFailure {
                _uiEvent.send(UiEvent.ShowDownloadChatFailure)
            }

            // Runs after either outcome, so the menu closes whether or not the fetch succeeded.
            hideOptionsMenu()
        }

        analyticsTracker.trackDownloadChatThreadButtonTapped()
    }

    /**
     * Second step: the screen reports the Uri it created, or null when no file was created. Both
     * the Uri and the stored session must be present to continue.
     */
    fun onCreateChatTranscriptDocumentResult(uri: Uri?) {
        launch {
            val chat = chatSessionToDownload

            if (uri != null && chat != null) {
                _uiEvent.send(UiEvent.GenerateChatTranscript(uri, chat))
            } else {
                _uiEvent.send(UiEvent.ShowDownloadChatFailure)
            }
        }
    }

    /**
     * Third step: the screen has turned the session into text, which is written to the chosen Uri.
     */
    fun onGenerateChatTranscript(uri: Uri, transcript: String) {
        launch {
            writeToFileUseCase(uri, transcript).onSuccess {
                _uiEvent.send(UiEvent.ShowDownloadChatSuccess)
            }.onFailure {
                _uiEvent.send(UiEvent.ShowDownloadChatFailure)
            }
        }

        // Cleared right after the write is launched; the write coroutine uses only its own uri and
        // transcript parameters.
        chatSessionToDownload = null
    }

    override fun onDeleteChatThreadButtonClick(id: String) {
        deleteChat(id)
        hideOptionsMenu()

        analyticsTracker.trackDeleteChatThreadButtonTapped()
    }

    override fun onDismissOptionsMenuRequest() {
        hideOptionsMenu()
    }

    private fun hideOptionsMenu() {
        _uiState.update { state ->
            if (state.content is Content.Loaded) {
                state.copy(
                    content = state.content.copy(optionsMenu = OptionsMenu.Hidden),
                )
            } else {
                state
            }
        }
    }

    /**
     * searchText updates at once so the field and later reloads see it. The load waits out
     * SEARCH_DEBOUNCE and is cancelled by the next keystroke, so typing "a" then "ab" quickly
     * loads only "ab".
     */
    override fun onSearchTextChange(text: String) {
        _uiState.update { it.copy(searchText = text) }

        searchJob?.cancel()
        searchJob = launch {
            delay(SEARCH_DEBOUNCE)
            loadAllAiAssistantSessions(text)
        }
    }

    override fun onChatItemClick(id: String) {
        // Navigation happens only after the active session is set, because both steps run in order
        // in one coroutine.
        launch {
            aiAssistantRepository.setActiveAiAssistantSession(id)
            _uiEvent.send(UiEvent.NavigateUp)
        }
        analyticsTracker.trackSwitchChatSessionTapped()
    }

    /**
     * Retries with whatever search text is currently stored.
     */
    override fun onRetryButtonClick() {
        launch { loadAllAiAssistantSessions(_uiState.value.searchText) }
    }

    /**
     * One-shot instructions for the screen, kept apart from UiState so they are handled once
     * rather than replayed on each state collection.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class CreateChatTranscriptFile(val fileName: UiText) : UiEvent

        data class GenerateChatTranscript(val uri: Uri, val chat: AiAssistantSession) : UiEvent

        data object NavigateUp : UiEvent

        data object ShowDeleteAllHistorySuccess : UiEvent

        data object ShowDeleteChatSuccess : UiEvent

        data object ShowDownloadChatSuccess : UiEvent

        data object ShowDownloadChatFailure : UiEvent
    }
}
