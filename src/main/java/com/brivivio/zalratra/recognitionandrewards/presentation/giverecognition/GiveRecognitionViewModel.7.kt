package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.net.Uri
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.serialization.toJson
import com.brivivio.zalratra.coredomain.usecases.ResizeImageUseCase
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.PollVideoUrlUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.AttachmentUiState.DataType
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.AttachmentUiState.ErrorType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class GiveRecognitionViewModel(
    // Use Cases
    private val recognitionRepository: RecognitionRepository,
    private val resizeImageUseCase: ResizeImageUseCase,
    private val pollVideoUrlUseCase: PollVideoUrlUseCase,
) : ViewModelWithParameters<GiveRecognitionNavArgs>(),
    UserSessionViewModel,
    GiveRecognitionScreenContract,
    GiveRecognitionBottomBarContract {

    // Attachment Related
    private var photoTempUri: Uri? = null
    private var lastCameraUiEvent: UiEvent? = null
    private var attachmentUploadJob: Job? = null

    // People Finder Related
    private var currentPickRecipientFlow: PickRecipientFlow? = null
    private var peopleFinderCompanyIds: List<String>? = null

    // Data
    private val formData = MutableStateFlow(FormData())
    private val errorBanner = MutableStateFlow<ErrorBannerUiState?>(null)

    // Events
    private val _uiEvent = UiEventChannel<UiEvent>()

    enum class PickRecipientFlow { Recipient, CarbonCopy }

    override fun onAttachmentClick(type: DataType) {
        launch {
            when (type) {
                is DataType.Gif -> { // GIF - Pass Url
                    formData.update {
                        it.copy(
                            attachment = DataType.Gif(type.url),
                        )
                    }
                    errorBanner.update { ErrorBannerUiState.SuccessfullySubmitted }
                }
                is DataType.Image.Uploaded -> {
                    errorBanner.update { ErrorBannerUiState.SuccessfullySubmitted }
                    formData.update {
                        it.copy(
                            attachment = DataType.Image.Uploading(type.uri),
                        )
                    }
                }
                is DataType.Video.Uploaded -> {
                    errorBanner.update { ErrorBannerUiState.SuccessfullySubmitted }
                    formData.update {
                        it.copy(
                            attachment = DataType.Video.Uploading,
                        )
                    }
                }
                else -> {
                    // noop
                }
            }
        }
    }

    override fun onRemoveAttachmentButtonClick() {
        // Cancel before clearing, so a running upload cannot put the attachment back after
        // removal.
        attachmentUploadJob?.cancel()
        formData.update { it.copy(attachment = null) }
        // Only the uploading banner is cleared. Any other banner, including an error, stays
        // visible.
        errorBanner.update {
            when (it) {
                is ErrorBannerUiState.AttachmentUploading -> null
                else -> it
            }
        }
    }

    fun onTakePictureResult(isSuccess: Boolean) {
        if (isSuccess) {
            // A successful capture with no temp uri set adds nothing.
            photoTempUri?.let(::addImageAttachment)
        }
    }

    fun onCaptureVideoResult(uri: Uri?) {
        if (uri.isNotNull()) {
            addVideoAttachment(uri)
        }
    }

    fun onCameraPermissionResult(granted: Boolean) {
        // The last camera request is replayed only when permission is granted. A denial leaves it
        // stored for a later grant.
        lastCameraUiEvent?.takeIf { granted }?.let { uiEvent ->
            launch { _uiEvent.send(uiEvent) }
        }
    }

    fun onEmbeddedVideoResult(
        url: String,
        html: String,
    ) {
        formData.update {
            it.copy(
                attachment = DataType.EmbeddedVideo(
                    previewUrl = url,
                    embeddedVideoSrc = html,
                ),
            )
        }
    }

    private fun addImageAttachment(uri: Uri) {
        attachmentUploadJob?.cancel()
        // Any earlier upload is cancelled first, so only the newest pick writes into formData. A
        // late result from a replaced upload cannot overwrite it.
        attachmentUploadJob = launch {
            formData.update { it.copy(attachment = DataType.Image.Uploading(uri)) }
            val resizedUri = resizeImageUseCase.from(uri)
            recognitionRepository
                .uploadImageAttachment(resizedUri)
                .onSuccess {
                    // The uploaded state keeps the resized uri, not the one the camera returned.
                    formData.update { cur ->
                        cur.copy(attachment = DataType.Image.Uploaded(resizedUri, it))
                    }
                    showAttachmentUploadSuccess()
                }.onFailure { setAttachmentError() }
        }
    }

    private fun addVideoAttachment(uri: Uri) {
        attachmentUploadJob?.cancel()
        attachmentUploadJob = launch {
            formData.update { it.copy(attachment = DataType.Video.Uploading) }
            recognitionRepository
                .uploadVideoAttachment(uri)
                .onSuccess { jobId ->
                    formData.update { it.copy(attachment = DataType.Video.Processing(jobId)) }
                    // The success banner appears once the file is accepted, before polling for the
                    // final video url. Until polling ends the attachment stays in
                    // Processing(jobId).
                    showAttachmentUploadSuccess()
                    pollVideoUrlUseCase(jobId)
                        .onSuccess { s3Url ->
                            formData.update {
                                it.copy(
                                    attachment = DataType.Video.Uploaded(
                                        url = s3Url,
                                        jobId = jobId,
                                        false,
                                    ),
                                )
                            }
                        }.onFailure {
                            // A polling failure always shows the default error. Only upload
                            // failures are mapped through toAttachmentError.
                            setAttachmentError()
                        }
                }.onFailure { e ->
                    setAttachmentError(e.toAttachmentError())
                }
        }
    }

    /**
     * Only the two size and disk exceptions get their own error type. Any other Throwable becomes
     * General.
     */
    private fun Throwable.toAttachmentError(): ErrorType =
        when (this) {
            is RecognitionRepository.InvalidFileSizeException -> ErrorType.InvalidFileSize
            is RecognitionRepository.InsufficientDiskSpaceException -> ErrorType.InsufficientDiskSpace
            else -> ErrorType.General
        }

    internal fun isFormDifferentFromDefault(): Boolean {
        // Any field that differs from a freshly built FormData counts as a change, including an
        // attachment that is still uploading.
        return formData.value != FormData()
    }

    // People Finder
    private fun showPeopleFinder(
        data: List<PeopleFinderSearchItem>,
        recipientFlow: PickRecipientFlow,
    ) {
        // Stored before the event is sent, so the picker result can be routed to recipients or
        // carbon copy. The flag is true only for CarbonCopy, and null company ids are passed
        // through unchanged.
        currentPickRecipientFlow = recipientFlow
        launch {
            _uiEvent.send(
                UiEvent.SelectRecipients(
                    data.toJson(),
                    recipientFlow == PickRecipientFlow.CarbonCopy,
                    peopleFinderCompanyIds,
                ),
            )
        }
    }

    // Error validation
    private fun validateCommentLength(comment: String): CommentValidationError? {
        val trimmedLength = comment.trim().length
        // The bucket comes from the trimmed length, but the reported currentLength is the
        // untrimmed length. For example, 905 letters plus 10 surrounding spaces gives
        // Warning(currentLength = 915), while a comment of only spaces is EmptyError.
        return when (trimmedLength) { // 0 -> empty error, 1-899 -> valid, 900-1000 -> warning, over 1000 -> over limit
            0 -> CommentValidationError.EmptyError
            in 1..899 -> null
            in 900..1000 -> CommentValidationError.Warning(currentLength = comment.length)
            else -> CommentValidationError.OverLimit(currentLength = comment.length) // Over trimmed length limit
        }
    }
}
