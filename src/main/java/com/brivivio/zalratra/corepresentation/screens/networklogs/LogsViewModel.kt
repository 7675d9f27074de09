/*
 * Backs a debug log screen by sorting the repository's logs newest first, filtering them by the
 * search text and exposing them with the search state as one UiState. Search edits go through
 * _search, and each change re-runs the combine. Clicking a log emits a one-off ShowLogDetail event
 * on uiEvent. Sharing writes the currently shown list to a file and opens a share dialog. A
 * top-level extension renders analytics messages as styled key:value lines.
 */
package com.brivivio.zalratra.corepresentation.screens.networklogs

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogRepository
import com.brivivio.zalratra.base.logging.model.DebugLog
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.shareFileUri
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.corepresentation.writeIntoFile
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

internal class LogsViewModel(
    logRepository: LogRepository,
) : ViewModel(), GlobalViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val _search = MutableStateFlow(UiState.SearchUiState())
    val search: StateFlow<UiState.SearchUiState> = _search.asStateFlow()

    // Newest logs first
    private val logs: Flow<List<DebugLog>> = logRepository.logs
        .map {
            it.sortedByDescending { log -> log.localDateTime }
        }

    /**
     * Re-emits whenever either the sorted logs or the search state changes, so typing filters
     * live.
     */
    val uiState: StateFlow<UiState> = combine(
        logs,
        search,
    ) { logsOriginal, state ->
        val logs = if (state.text.isNotEmpty()) {
            state.text.let(::Matcher).let { storedLogsMatcher ->
                logsOriginal.filter { log ->
                    storedLogsMatcher.matches(
                        log.messageProtected,
                        log.logTitle,
                        log.logCategories.joinToString { it.value },
                    )
                }
            }
        } else {
            logsOriginal
        }
        // Loading is only the initial value given to stateInWhileSubscribed; once combine emits,
        // the list is Empty or Loaded.
        UiState(
            list = if (logs.isEmpty()) {
                UiState.ListUiState.Empty
            } else {
                UiState.ListUiState.Loaded(debugLogs = logs)
            },
            search = state,
        )
    }.stateInWhileSubscribed(UiState())

    fun onLogClick(logUuid: UUID) {
        // The event is sent from a coroutine so the click handler returns without waiting on the
        // channel.
        launch {
            _uiEvent.send(
                uiEvent = UiEvent.ShowLogDetail(uuid = logUuid),
            )
        }
    }

    fun onSearchValueChange(searchValue: String) {
        _search.value = _search.value.copy(text = searchValue)
    }

    fun onSearchButtonClick() {
        // Only visibility toggles; the text is kept, so a hidden search bar still filters the
        // list.
        _search.value = _search.value.copy(isVisible = !_search.value.isVisible)
    }

    fun onClearButtonClick() {
        _search.value = _search.value.copy(text = "")
    }

    fun onShareLogsButtonClick(context: Context) {
        // Shares what is currently shown, meaning the filtered list rather than every stored log.
        val currentState = uiState.value.list
        // While the list is Loading or Empty, the click does nothing.
        if (currentState is UiState.ListUiState.Loaded) {
            val uri = context.writeIntoFile(
                logs = formatAllLogs(currentState.debugLogs),
            )
            // If the file could not be written, no share dialog opens and no error is surfaced.
            if (uri != null) {
                context.shareFileUri(
                    uri = uri,
                    mimeType = "text/plain",
                    shareDialogTitle = context.getString(R.string.debug_log_detail_share_title),
                )
            }
        }
    }

    private fun formatAllLogs(logs: List<DebugLog>): String {
        // Each exported log is separated from the next by one blank line.
        return logs.joinToString(separator = "\n\n") { log ->
            log.formatForExport()
        }
    }

    internal sealed interface UiEvent : PctyUiEvent {
        data class ShowLogDetail(val uuid: UUID) : UiEvent
    }

    /**
     * Defaults describe the screen before any data arrives: list still loading and search hidden
     * with no text.
     */
    data class UiState(
        val list: ListUiState = ListUiState.Loading,
        val search: SearchUiState = SearchUiState(),
    ) {

        data class SearchUiState(
            val text: String = "",
            val isVisible: Boolean = false,
        )

        sealed interface ListUiState {

            data object Loading : ListUiState

            data class Loaded(val debugLogs: List<DebugLog>) : ListUiState

            data object Empty : ListUiState

        }
    }
}

// Analytics events are shown one "key:value" pair per line with the key in semi-bold.
fun DebugLog.formatMessageProtected(): AnnotatedString = if (logCategories.contains(LogCategory.AnalyticsEvent)) {
    buildAnnotatedString {
        // For example, "screen:home, action:tap" becomes a bold "screen:" followed by "home", then
        // a newline, then a bold "action:" followed by "tap".
        val strings = messageProtected.split(", ")
        strings.forEachIndexed { index, s ->
            val split = s.split(":")
            if (split.size == 2) {
                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append("${split[0]}:")
                }
                append(split[1])
            } else {
                append(s)
            }
            // No newline follows the last pair, so the text has no trailing line break.
            if (index != strings.lastIndex) {
                append('\n')
            }
        }
    }
} else {
    // Messages of other categories are shown as plain, unstyled text.
    AnnotatedString(messageProtected)
}
