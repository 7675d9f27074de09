package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.net.Uri
import com.giphy.sdk.core.models.Media
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.CreateFileUriUseCase
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.GiveRecognitionAnalyticsEvent
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class GiveRecognitionViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val createFileUriUseCase: CreateFileUriUseCase,
    navArgs: GiveRecognitionNavArgs
) : ViewModelWithParameters<GiveRecognitionNavArgs>(navArgs),
    UserSessionViewModel,
    GiveRecognitionScreenContract,
    GiveRecognitionBottomBarContract {

    private val _uiEvent = UiEventChannel<UiEvent>()

    // Target of the camera capture started for a photo attachment
    private var photoTempUri: Uri? = null

    private val formData = MutableStateFlow(FormData())
    private val errorBanner = MutableStateFlow<ErrorBannerUiState?>(null)

    fun onAttachmentOptionClick(attachmentOption: AttachmentOption) {
        when (attachmentOption) {
            is AttachmentOption.CaptureVideo -> launch {
                _uiEvent.send(UiEvent.ShowCameraForVideo)
            }

            is AttachmentOption.AddMedia -> launch {
                // The selected option is passed on as the picker's filters.
                _uiEvent.send(UiEvent.ShowVisualPicker(filters = attachmentOption))
            }

            is AttachmentOption.CaptureImage -> launch {
                // The URI is created and stored before the camera is shown, so it is already set
                // when a capture result comes back. Each new capture replaces the previous URI.
                val uri = createFileUriUseCase.invoke(fileExtension = "jpeg")
                photoTempUri = uri
                _uiEvent.send(UiEvent.ShowCameraForPhoto(uri))
            }

            is AttachmentOption.AddGif -> launch {
                _uiEvent.send(UiEvent.ShowGiphyPicker)
            }

            is AttachmentOption.AddVideoFromUrl -> launch {
                _uiEvent.send(UiEvent.NavigateToEmbeddedVideoScreen)
            }

            is AttachmentOption.VideoHub -> launch {
                // The tap is tracked first, in the same coroutine, so the event is recorded before
                // navigation starts.
                trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.videoHubAttachmentButtonTapped)
                _uiEvent.send(UiEvent.NavigateToVideoHubScreen)
            }
        }
    }

    fun onAddGifAttachment(media: Media) {
        // The form holds a single attachment, so a chosen GIF replaces any image or video already
        // attached.
        formData.update { it.copy(attachment = AttachmentUiState.DataType.Gif(media)) }
    }

    fun onMediaPickerVideoResult(uri: Uri) {
        addVideoAttachment(uri)
    }

    fun onMediaPickerImageResult(uri: Uri) {
        addImageAttachment(uri)
    }

    fun onVideoHubResult(navResult: VideoHubNavigationResult) {
        val playbackUrl = navResult.playbackUrl
        // A result without a playback URL never changes the attachment. The previous attachment
        // stays, and the user sees an error banner instead.
        if (playbackUrl != null) {
            formData.update {
                it.copy(
                    attachment = AttachmentUiState.DataType.Video.Uploaded(
                        playbackUrl = playbackUrl,
                        slug = navResult.slug,
                        showAnimation = true
                    )
                )
            }
        } else {
            errorBanner.update { ErrorBannerUiState.VideoUrlMissing }
        }
    }

    private fun showAttachmentUploadSuccess() {
        // Only the uploading banner is cleared here. Any other error banner, such as a missing
        // video URL, stays visible.
        errorBanner.update { currentState ->
            if (currentState is ErrorBannerUiState.AttachmentUploading) {
                null
            } else {
                currentState
            }
        }
        launch {
            _uiEvent.send(UiEvent.ShowAttachmentUploadSuccess)
        }
    }
}
