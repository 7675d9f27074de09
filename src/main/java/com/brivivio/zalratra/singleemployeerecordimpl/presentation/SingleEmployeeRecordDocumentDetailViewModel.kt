/*
 * Drives a document detail screen whose fixed fields come from navigation arguments, while the
 * only changing state is whether opening the document is idle, loading or failed. A click
 * downloads the document once through the repository, caches it with a display name and emits an
 * event telling the screen to open it. If the screen reports that opening failed, it either asks
 * for a file permission or emits an event to copy the file to downloads and open it. A refusal or
 * copy failure ends in the error state, and these follow-up callbacks do nothing until a download
 * has succeeded.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordDocumentsRepository
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordDocumentDetailScreenDestination
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.LocalDate

class SingleEmployeeRecordDocumentDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val singleEmployeeRecordDocumentsRepository: SingleEmployeeRecordDocumentsRepository,
) : ViewModel(), UserSessionViewModel {

    /**
     * Only one of loading or error can hold at a time, so the two UI flags derived from it are
     * never both true.
     */
    private enum class OpenDocumentState { Idle, Loading, Error }

    private val navArgs =
        SingleEmployeeRecordDocumentDetailScreenDestination.argsFrom(savedStateHandle)

    /**
     * Set only after a successful download; while null, onOpenFileFailed and
     * onFilePermissionResult return at once.
     */
    private var downloadedFile: DownloadedFile? = null

    private val _openDocumentState = MutableStateFlow(OpenDocumentState.Idle)
    private val _uiEvent = UiEventChannel<UiEvent>()

    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Each state change rebuilds the UI state from the navigation arguments, so title, category,
     * date and confidentiality flags stay fixed and only the two flags vary; the initial value has
     * both flags false.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        _openDocumentState.map { state ->
            navArgs.toUiState(
                isDocumentLoading = state == OpenDocumentState.Loading,
                isOpenDocumentError = state == OpenDocumentState.Error
            )
        },
        navArgs.toUiState()
    )

    fun onOpenDocumentButtonClick() {
        // An already downloaded file is opened again without downloading it anew
        downloadedFile?.toUiEvent()?.also { event ->
            launch { _uiEvent.send(event) }
        } ?: run {
            // Replacing the state shows the loading indicator and clears an earlier error before
            // the download starts.
            _openDocumentState.value = OpenDocumentState.Loading
            launch {
                singleEmployeeRecordDocumentsRepository.downloadDocument(
                    companyId = navArgs.companyId,
                    assignmentId = navArgs.assignmentId,
                    documentId = navArgs.documentId
                ).onSuccess { downloadedFile ->
                    DownloadedFile(
                        file = downloadedFile,
                        fileName = "${uiState.value.title}.${downloadedFile.extension}"
                    ).also { localFile ->
                        _openDocumentState.value = OpenDocumentState.Idle
                        // The name is the screen title plus the file's extension, so title "Pay
                        // Stub" and extension "pdf" give "Pay Stub.pdf"; the state returns to idle
                        // before the open event goes out.
                        _uiEvent.send(localFile.toUiEvent())

                        // Once cached, later clicks reuse this file and name instead of
                        // downloading again.
                        this@SingleEmployeeRecordDocumentDetailViewModel.downloadedFile = localFile
                    }
                }.onFailure {
                    // Nothing is cached on failure, so the next click retries the download.
                    _openDocumentState.value = OpenDocumentState.Error
                }
            }
        }
    }

    /**
     * The argument decides between asking for a permission first and going straight to copying
     * into downloads.
     */
    fun onOpenFileFailed(isPermissionRequired: Boolean) {
        val (file, fileName) = downloadedFile ?: return
        launch {
            if (!isPermissionRequired) {
                _uiEvent.send(
                    UiEvent.CopyToDownloadsAndOpenFile(
                        file = file,
                        fileName = fileName
                    )
                )
            } else {
                _uiEvent.send(UiEvent.RequestFilePermission)
            }
        }
    }

    /**
     * Completes the permission request from onOpenFileFailed: a grant leads to the same copy
     * event, a denial shows the open error.
     */
    fun onFilePermissionResult(granted: Boolean) {
        val (file, fileName) = downloadedFile ?: return
        launch {
            if (granted) {
                _uiEvent.send(
                    UiEvent.CopyToDownloadsAndOpenFile(
                        file = file,
                        fileName = fileName
                    )
                )
            } else {
                onCopyToDownloadsAndOpenError()
            }
        }
    }

    /**
     * Setting error also clears the loading flag, because both flags come from the single state.
     */
    fun onCopyToDownloadsAndOpenError() {
        _openDocumentState.value = OpenDocumentState.Error
    }

    private fun SingleEmployeeRecordDocumentDetailNavArgs.toUiState(
        isDocumentLoading: Boolean = false,
        isOpenDocumentError: Boolean = false
    ) = UiState(
        title = title,
        category = category,
        dateReceived = dateReceived,
        isCompanyConfidential = isCompanyConfidential,
        isEmployeeConfidential = isEmployeeConfidential,
        isDocumentLoading = isDocumentLoading,
        isOpenDocumentError = isOpenDocumentError
    )

    /**
     * One-shot instructions for the screen, delivered through the channel rather than kept in the
     * state.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class OpenFile(val file: File, val fileName: String) : UiEvent

        data class CopyToDownloadsAndOpenFile(val file: File, val fileName: String) : UiEvent

        data object RequestFilePermission : UiEvent
    }

    /**
     * A data class so the callbacks can destructure it into file and name.
     */
    private data class DownloadedFile(val file: File, val fileName: String) {
        fun toUiEvent() = UiEvent.OpenFile(file = file, fileName = fileName)
    }

    data class UiState(
        val title: String,
        val category: String,
        val dateReceived: LocalDate,
        val isCompanyConfidential: Boolean,
        val isEmployeeConfidential: Boolean,
        val isDocumentLoading: Boolean = false,
        val isOpenDocumentError: Boolean = false,
    )
}
