package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.net.Uri
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.repository.VideoProduct
import com.brivivio.zalratra.coredomain.usecases.FetchLegacyVideoUrlUseCase
import com.brivivio.zalratra.corepresentation.components.embeddedvideoplayer.embedVideoUrlInIframe
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionAttachment
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RecognitionAndRewardsHomeSpaceEvent
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetGifByIdOrNullUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.PollVideoUrlUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.AttachmentMenuItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class RecognitionDetailViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getGifByIdOrNullUseCase: GetGifByIdOrNullUseCase,
    private val pollVideoUrlUseCase: PollVideoUrlUseCase,
    private val fetchLegacyVideoUrlUseCase: FetchLegacyVideoUrlUseCase,
) : ViewModelWithParameters<RecognitionDetailNavArgs>(), UserSessionViewModel, RecognitionDetailContract, CommentRowContract, AddCommentSheetContract {

    private var loadAttachmentJob: Job? = null

    private val _attachmentUiState = MutableStateFlow(AttachmentUiState())

    // Loads the attachment (GIF, image, video or embedded video) and publishes its UI state,
    // cancelling any load still in progress.
    private fun updateRecognitionAttachment(
        attachment: RecognitionAttachment?,
        canRemoveAttachment: Boolean,
    ) {
        // Cancelling first keeps a slower earlier load from overwriting the state of a newer
        // attachment, since every branch below writes the same flow.
        loadAttachmentJob?.cancel()
        loadAttachmentJob = launch {
            // Menu items are set before any content work, so the remove option reflects
            // canRemoveAttachment even while content is loading or after it fails.
            _attachmentUiState.update {
                it.copy(
                    menuItems = buildList {
                        if (canRemoveAttachment) {
                            add(AttachmentMenuItem.RemoveAttachment)
                        }
                    },
                )
            }

            // A null attachment clears only the content. The menu items set above are kept.
            if (attachment == null) {
                _attachmentUiState.update {
                    it.copy(
                        contentState = null,
                    )
                }
            } else {
                when (attachment.type) {
                    AttachmentType.Gif -> {
                        _attachmentUiState.update {
                            // Both a missing id and a lookup that returns null end up as Error, so
                            // the view never waits on a GIF that cannot be shown.
                            val state = attachment.id?.let { gifId ->
                                getGifByIdOrNullUseCase(gifId)?.let { tenorGif ->
                                    AttachmentUiState.ContentUiState.Gif(tenorGif)
                                } ?: AttachmentUiState.ContentUiState.Error
                            } ?: AttachmentUiState.ContentUiState.Error
                            it.copy(contentState = state)
                        }
                    }

                    AttachmentType.Image -> {
                        val state = attachment.url?.let { url ->
                            AttachmentUiState.ContentUiState.Image(Uri.parse(url))
                        } ?: AttachmentUiState.ContentUiState.Error
                        _attachmentUiState.update { it.copy(contentState = state) }
                    }

                    AttachmentType.Video -> {
                        // A URL already on the attachment is used as is. The id is only used to
                        // fetch one when no URL is present.
                        val directUrl = attachment.url
                        if (directUrl != null) {
                            _attachmentUiState.update {
                                it.copy(
                                    contentState = AttachmentUiState.ContentUiState.Video.Loaded(
                                        directUrl,
                                    ),
                                )
                            }
                        } else {
                            val videoId = attachment.id
                            // With neither a URL nor an id there is nothing to fetch, so the load
                            // ends here as Error.
                            if (videoId == null) {
                                _attachmentUiState.update {
                                    it.copy(
                                        contentState = AttachmentUiState.ContentUiState.Error,
                                    )
                                }
                                return@launch
                            }

                            // Loading is shown before the fetch so the view does not keep the
                            // previous attachment's content while waiting.
                            _attachmentUiState.update {
                                it.copy(contentState = AttachmentUiState.ContentUiState.Video.Loading)
                            }

                            val video = fetchLegacyVideoUrlUseCase.invoke(
                                videoId,
                                VideoProduct.RnR,
                                LogCategory.Rnr,
                            ).getOrElse {
                                _attachmentUiState.update {
                                    it.copy(contentState = AttachmentUiState.ContentUiState.Error)
                                }
                                return@launch
                            }

                            val videoUrl = video.signedUrl
                            // A fetched video with no signed URL is shown as Processing and then
                            // polled by the same id until a URL or a failure comes back.
                            if (videoUrl != null) {
                                _attachmentUiState.update {
                                    it.copy(contentState = AttachmentUiState.ContentUiState.Video.Loaded(videoUrl))
                                }
                            } else {
                                _attachmentUiState.update {
                                    it.copy(contentState = AttachmentUiState.ContentUiState.Video.Processing)
                                }

                                val pollResult = pollVideoUrlUseCase(videoId)
                                // Only a polling failure becomes Error. A successful poll always
                                // yields a URL to load.
                                val polledUrl = pollResult.getOrElse {
                                    _attachmentUiState.update {
                                        it.copy(contentState = AttachmentUiState.ContentUiState.Error)
                                    }
                                    return@launch
                                }

                                _attachmentUiState.update {
                                    it.copy(contentState = AttachmentUiState.ContentUiState.Video.Loaded(polledUrl))
                                }
                            }
                        }
                    }

                    AttachmentType.EmbeddedVideo -> {
                        val url = attachment.url
                        val state = if (url != null) {
                            // The URL is wrapped in an iframe before it reaches the state. A
                            // missing URL becomes Error instead.
                            AttachmentUiState.ContentUiState.EmbeddedVideo(embedVideoUrlInIframe(url))
                        } else {
                            AttachmentUiState.ContentUiState.Error
                        }
                        _attachmentUiState.update { it.copy(contentState = state) }
                    }

                    // Types this view cannot render are shown as Error rather than left empty.
                    AttachmentType.Unknown -> {
                        _attachmentUiState.update {
                            it.copy(contentState = AttachmentUiState.ContentUiState.Error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Tapping collapsed replies does the same as asking for more replies.
     */
    override fun onCollapsedRepliesItemClick(parentCommentId: String) {
        onLoadMoreRepliesClick(parentCommentId)
    }

    override fun onLoadMoreRepliesRetryButtonClick(parentCommentId: String) {
        // The retry is tracked before the replies are requested again.
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailLoadMoreRetryTapped(true))
        onLoadMoreRepliesClick(parentCommentId = parentCommentId)
    }
}
