/*
 * Turns data that a WebView hands to its download listener into a decoded local file, and reports
 * the outcome as one-off UI events. setDownloadListener must be called with the WebView first, or
 * onDownloadStart never runs. onDownloadStart checks its input and runs decodeBase64UseCase. It
 * then routes the Result to onDownloadSuccess or onDownloadFailure, and each of these sends one
 * event that collectors read from uiEvent. Exit-dialog visibility and WebView printing are
 * separate and share no state with downloads.
 */
package com.brivivio.zalratra.onboardingpresentation.symmetry

import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.DownloadListener
import android.webkit.WebView

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.base.extensions.stripBase64Prefix
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.DecodeBase64UseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R

import java.io.File

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SymmetryViewModel(
    val decodeBase64UseCase: DecodeBase64UseCase
) : ViewModel(), DownloadListener, UserSessionViewModel {

    /**
     * The dialog starts hidden, and only showExitDialog and hideExitDialog change it; the UI reads
     * the read-only showExitDialog flow.
     */
    private val _showExitDialog = MutableStateFlow(false)
    val showExitDialog = _showExitDialog.asStateFlow()

    /**
     * Download outcomes are sent here and read by collectors of uiEvent.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    fun showExitDialog() {
        _showExitDialog.update { true }
    }

    fun hideExitDialog() {
        _showExitDialog.update { false }
    }

    /**
     * A null WebView is ignored and no listener is registered, so its downloads never reach
     * onDownloadStart.
     */
    fun setDownloadListener(webView: WebView?) {
        webView?.setDownloadListener(this)
    }

    fun onHandlePrint(
        webView: WebView,
        printManager: PrintManager,
        jobName: String
    ) {
        val printAdapter = webView.createPrintDocumentAdapter(jobName)
        // Nothing is set on the builder, so the job is printed with an empty PrintAttributes.
        val attributes = PrintAttributes.Builder().build()

        printManager.print(jobName, printAdapter, attributes)
    }

    override fun onDownloadStart(
        base64File: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long,
    ) {
        // If the data string or the MIME type is null or empty, decoding is skipped and the
        // cannot-find-file error is sent, since both are needed below.
        if (!base64File.isNullOrEmpty() && !mimeType.isNullOrEmpty()) {

            // The prefix matching mimeType is stripped before decoding, and mimeType also gives
            // the file its extension.
            val file = decodeBase64UseCase(
                base64String = base64File.stripBase64Prefix(mimeType),
                mimeType = mimeType
            )

            // getOrThrow cannot throw here because isSuccess was checked first; a failed decode
            // shows the generic download-error text, not the exception's message.
            if (file.isSuccess) {
                with(file.getOrThrow()) {
                    onDownloadSuccess(this, this.absolutePath)
                }
            } else {
                onDownloadFailure(
                    UiText.StringResource(R.string.onboarding_form_download_attachment_snackbar_error)
                )
            }
        } else {
            onDownloadFailure(
                UiText.StringResource(
                    R.string.onboarding_form_upload_file_cannot_find_file_error
                )
            )
        }
    }

    /**
     * The caller passes the file's absolute path as fileName, so OpenFile carries both the File
     * and that path.
     */
    private fun onDownloadSuccess(
        file: File,
        fileName: String
    ) {
        launch { _uiEvent.send(UiEvent.OpenFile(file, fileName)) }
    }

    private fun onDownloadFailure(errorMessage: UiText) {
        launch { _uiEvent.send(UiEvent.DownloadFailed(errorMessage)) }
    }

    /**
     * Collectors of uiEvent receive exactly two outcomes: a decoded file to open, or a failure
     * with its message text.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class DownloadFailed(
            val errorMessage: UiText
        ) : UiEvent

        data class OpenFile(
            val file: File,
            val fileName: String
        ) : UiEvent
    }
}
