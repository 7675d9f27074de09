/*
 * Drives a screen where the user pastes a video link, has it checked, and gets embed HTML for it
 * to hand back to the caller. Text typed into url passes through the init pipeline, which
 * debounces it, checks the format, converts the link with the recovery use case and fetches
 * metadata, setting footer, isLoading and video as it goes. uiState merges those four flows.
 * Confirming sends a one-shot navigation event with the loaded url and html, while either reset
 * action clears the link and the video.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.embeddedvideo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.ContentManagementRepository
import com.brivivio.zalratra.coredata.repository.VideoProduct
import com.brivivio.zalratra.corepresentation.SEARCH_DEBOUNCE
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.IsValidUrlUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.RecoverEmbeddedVideoLinkUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform

class EmbeddedVideoViewModel(
    private val contentManagementRepository: ContentManagementRepository,
    private val isValidUrlUseCase: IsValidUrlUseCase,
    private val recoverEmbeddedVideoLinkUseCase: RecoverEmbeddedVideoLinkUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Raw input. Every change, including the empty string written by reset, flows through the init
     * pipeline.
     */
    private val url = MutableStateFlow("")
    private val footer: MutableStateFlow<UiState.Link.FooterUiState> = MutableStateFlow(UiState.Link.FooterUiState.Default)
    /**
     * Becomes non-null only after a successful fetch whose link still matched the current input.
     * Typing alone never clears it; only reset does.
     */
    private val video = MutableStateFlow<UiState.Video?>(null)
    private val isLoading = MutableStateFlow(false)

    private val _uiEvent = MutableSharedFlow<UiEvent>()
    val uiEvent: SharedFlow<UiEvent> = _uiEvent.asSharedFlow()

    // A loaded video takes precedence over the link input state
    val uiState: StateFlow<UiState> = combine(url, footer, video, isLoading) { s, state, v, l ->
        v ?: UiState.Link(s, state, l)
    }.stateInWhileSubscribed(UiState.Link())

    /**
     * The onEach before debounce puts the footer back to Default on every keystroke, so an old
     * error disappears while the user types. Only the value that settles after SEARCH_DEBOUNCE is
     * checked and fetched.
     */
    init {
        url
            .onEach { footer.value = UiState.Link.FooterUiState.Default }
            .debounce(SEARCH_DEBOUNCE)
            .transform { s ->
                if (s.isEmpty())
                    footer.value = UiState.Link.FooterUiState.Default
                else if (isValidUrlUseCase(s))
                    emit(s)
                else {
                    Logger.info("Invalid url format: $s, EmbeddedVideoViewModel#init", LogCategory.Rnr)
                    footer.value = UiState.Link.FooterUiState.IncorrectFormat
                }
            }
            .onEach { s ->
                isLoading.value = true
                val embeddedVideoUrl = recoverEmbeddedVideoLinkUseCase(s)
                // The result is applied only if url still equals s, so a response for a link the
                // user has since changed is dropped. A failure shows UnavailableVideo instead.
                contentManagementRepository.getEmbeddedVideoMetadata(embeddedVideoUrl, VideoProduct.RnR, LogCategory.Rnr)
                    .also { it.exceptionOrNull()?.let { e ->
                        Logger.info("Invalid url: '$s' error: $e, EmbeddedVideoViewModel#init", LogCategory.Rnr)
                        footer.value = UiState.Link.FooterUiState.UnavailableVideo
                    } }
                    .onSuccess { dto -> if (url.value == s) video.value = UiState.Video(s, dto.html) }
                // Cleared after both success and failure.
                isLoading.value = false
            }
            .launchIn(viewModelScope)
    }

    fun onUrlChange(url: String) { this.url.value = url }

    fun onAddVideoButtonClick() {
        // Does nothing until a video has loaded.
        video.value?.let { launch { _uiEvent.emit(UiEvent.NavigateBackWithResult(it.url, it.html)) } }
    }

    fun onUploadDifferentVideoButtonClick() = reset()
    fun onDeleteAttachmentIconButtonClick() = reset()

    /**
     * Shared by both buttons. Clearing url also sends an empty value through the pipeline, which
     * leaves the footer at Default.
     */
    private fun reset() {
        url.value = ""
        video.value = null
    }

    interface UiState {
        data class Link(
            val url: String = "",
            val footer: FooterUiState = FooterUiState.Default,
            val isLoading: Boolean = false,
        ) : UiState {

            sealed interface FooterUiState {
                data object Default : FooterUiState
                data object IncorrectFormat : FooterUiState
                data object UnavailableVideo : FooterUiState
            }
        }

        data class Video(
            val url: String,
            val html: String,
        ) : UiState
    }

    interface UiEvent : PctyUiEvent {
        data class NavigateBackWithResult(val url: String, val html: String) : UiEvent
    }
}
