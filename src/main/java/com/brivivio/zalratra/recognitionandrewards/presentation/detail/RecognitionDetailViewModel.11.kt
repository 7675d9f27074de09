package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.ui.text.AnnotatedString
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.isReported
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.DetailMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch.RecipientProfileSearchNavArgs
import kotlinx.collections.immutable.ImmutableList
import kotlin.math.max

internal class RecognitionDetailViewModel(
    navArgs: RecognitionDetailNavArgs,
) : ViewModelWithParameters<RecognitionDetailNavArgs>(),
    UserSessionViewModel,
    RecognitionDetailContract,
    CommentRowContract,
    AddCommentSheetContract {
    private val recognitionId = navArgs.id

    sealed interface RecognitionUiState {

        data object Loading : RecognitionUiState

        data object Error : RecognitionUiState

        /**
         * Properties declared in the body are left out of equals, hashCode and toString, and
         * copy() runs the constructor again, so they are recomputed from the new recognition.
         */
        data class Loaded(
            val recognition: RecognitionModel,
            val isExpanded: Boolean,
            val menuItems: ImmutableList<DetailMenuItem>
        ) : RecognitionUiState {

            /**
             * Only Employee originators get a profile link; any other person type leaves this
             * false.
             */
            val canNavigateToOriginatorProfile: Boolean = recognition.originator.type == Person.PersonType.Employee
            /**
             * Null when the recognition has no social data or no stats, so callers can tell
             * "unknown" apart from a real count of zero.
             */
            val totalCommentCount: Int? = recognition.social?.stats?.commentCount

            // The nudge is shown only for unreported recognitions without any comments or reactions
            val showNudge: Boolean = !recognition.report.status.isReported &&
                max(recognition.social?.stats?.commentCount ?: 0, recognition.social?.stats?.reactionCount ?: 0) == 0
            val dateText: DateText = dateText(recognition)

            sealed interface DateText {
                // Both variants wrap the same UiText type, so the variant alone tells the UI which
                // kind of date it shows.
                @JvmInline
                value class Received(val text: UiText) : DateText

                @JvmInline
                value class Milestone(val text: UiText) : DateText
            }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        /**
         * Kept apart from NavigateUp so the deletion case can be told apart.
         */
        data object NavigateUpAfterDeletion : UiEvent

        data class NavigateToSocialProfile(val companyId: String, val employeeId: String) : UiEvent

        data class NavigateToRecipientProfileSearch(val navArgs: RecipientProfileSearchNavArgs) : UiEvent

        data class NavigateToFullScreenAttachment(val url: String) : UiEvent

        @JvmInline
        value class LinkCopied(val link: AnnotatedString) : UiEvent

        data class AddCustomComment(val initialComment: String, val recognitionId: String) : UiEvent
    }
}
