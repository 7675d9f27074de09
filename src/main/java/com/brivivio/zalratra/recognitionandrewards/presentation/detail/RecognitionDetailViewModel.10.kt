package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.net.Uri
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.recognitionandrewards.domain.model.GifAttachment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.AttachmentMenuItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class RecognitionDetailViewModel :
    ViewModelWithParameters<RecognitionDetailNavArgs>(),
    UserSessionViewModel,
    CommentRowContract,
    RecognitionDetailContract,
    AddCommentSheetContract {

    /**
     * Separates a long click on the recognition's own reactions from one on a comment's reactions;
     * the comment variant carries the Comment so the handler knows which item's reactions to use.
     */
    private sealed interface ReactionLongClickType {
        data object Recognition : ReactionLongClickType
        data class CommentReaction(val comment: Comment) : ReactionLongClickType
    }

    /**
     * A null content means there is nothing to preview, while the menu can still list its items.
     */
    data class AttachmentUiState(
        val content: ContentUiState?,
        val menu: List<AttachmentMenuItem>,
    ) {

        sealed interface ContentUiState {

            data class Image(val uri: Uri) : ContentUiState

            data class Gif(val gifAttachment: GifAttachment) : ContentUiState

            /**
             * A video has three states: still loading, loaded with a playable url, or still
             * processing with no url yet.
             */
            sealed interface Video : ContentUiState {

                data object Loading : Video

                data class Loaded(val url: String) : Video

                data object Processing : Video
            }

            data class EmbeddedVideo(val html: String) : ContentUiState
            data object Error : ContentUiState
        }
    }

    sealed interface FeedUiState {

        data object Loading : FeedUiState

        data class Loaded(
            val commentsPagingUiState: CommentsPagingUiState,
            val recognitionReactions: List<Reaction>,
            val feedItems: ImmutableList<FeedUiItem>,
            val highlightedCommentId: String? = null,
        ) : FeedUiState {

            sealed interface CommentsPagingUiState {

                data object Loading : CommentsPagingUiState

                /**
                 * Only the idle state says whether more comments can be paged in.
                 */
                data class Idle(val hasMoreComments: Boolean) : CommentsPagingUiState

                data object Error : CommentsPagingUiState
            }
        }
    }

    /**
     * Starts as an empty list rather than null, so readers always get a list.
     */
    private val recognitionReactions = MutableStateFlow<List<Reaction>>(emptyList())
    private val highlightedCommentId: Flow<String?>
}
