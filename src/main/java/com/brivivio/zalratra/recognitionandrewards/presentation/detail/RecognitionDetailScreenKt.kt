/*
 * Supplies Compose previews for the recognition detail screen and for the recognition text
 * builder, each inside LegacyBrivivioTheme. The full-screen preview builds every UI state by hand:
 * the recognition is loaded and marked Reported, the feed is still loading, the comment sheet is
 * hidden and an image attachment is shown. Its three contract parameters are met by reflection
 * proxies, so no view model is involved. The text previews call buildRecognitionText directly with
 * no-op callbacks, varying only the recognition model and the new count.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.ReportedRecognitionStatus
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.persistentListOf

@DesignSystemPreview
@Composable
fun RecognitionDetailReportedScreenPreview() {
    // The report is read from the shared single-recipient model so that the copy below overrides
    // only its status and keeps every other report field from that model.
    val report = recognitionSingleRecipientModelPreview.report
    LegacyBrivivioTheme {
        LocalSnackbarHostStateProvider {
            // Each contract is a java.lang.reflect.Proxy implementing exactly one interface, and
            // every call on it goes to a ContractPreviewInvocationHandler built for that same
            // interface, so the screen gets callable contracts without any real handler behind
            // them. In the Loaded state, the positional false and the empty persistent list fill
            // the two parameters that follow the recognition.
            RecognitionDetailScreen(
                uiState = RecognitionDetailViewModel.UiState(
                    titleText = UiText.StringResource(R.string.rnr_recognition_detail_title_recognition),
                ),
                addCommentUiState = RecognitionDetailViewModel.AddCommentUiState.Hidden,
                attachmentUiState = RecognitionDetailViewModel.AttachmentUiState(
                    content = RecognitionDetailViewModel.AttachmentUiState.ContentUiState.Image(
                        uri = Uri.parse("https://picsum.photos/id/237/400/300"),
                    ),
                    emptyList(),
                ),
                listUiState = RecognitionDetailViewModel.FeedUiState.Loading,
                recognitionUiState = RecognitionDetailViewModel.RecognitionUiState.Loaded(
                    recognition = recognitionSingleRecipientModelPreview.copy(
                        report = report.copy(status = ReportedRecognitionStatus.Reported),
                    ),
                    false,
                    persistentListOf(),
                ),
                listState = LazyListState(),
                recognitionDetailContract = Proxy.newProxyInstance(
                    RecognitionDetailContract::class.java.classLoader,
                    arrayOf(RecognitionDetailContract::class.java),
                    ContractPreviewInvocationHandler(RecognitionDetailContract::class.java),
                ) as RecognitionDetailContract,
                commentRowContract = Proxy.newProxyInstance(
                    CommentRowContract::class.java.classLoader,
                    arrayOf(CommentRowContract::class.java),
                    ContractPreviewInvocationHandler(CommentRowContract::class.java),
                ) as CommentRowContract,
                addCommentSheetContract = Proxy.newProxyInstance(
                    AddCommentSheetContract::class.java.classLoader,
                    arrayOf(AddCommentSheetContract::class.java),
                    ContractPreviewInvocationHandler(AddCommentSheetContract::class.java),
                ) as AddCommentSheetContract,
            )
        }
    }
}

@DesignSystemPreview
@Composable
private fun RecognitionDetailTwoRecipientsScreenPreview() {
    LegacyBrivivioTheme {
        recognitionTwoRecipientsModelPreview
    }
}

@DesignSystemPreview
@Composable
private fun RecognitionDetailThreeRecipientsScreenPreview() {
    LegacyBrivivioTheme {
        recognitionThreeRecipientsModelPreview
    }
}

@DesignSystemPreview
@Composable
private fun RecognitionDetailFourWithoutYouRecipientsScreenPreview() {
    LegacyBrivivioTheme {
        recognitionFourRecipientsWithoutYouModelPreview
    }
}

@DesignSystemPreview
@Composable
private fun RecognitionDetailExpandedMultipleRecipientsScreenPreview() {
    LegacyBrivivioTheme {
        recognitionThreeRecipientsModelPreview.copy(isRecipientExpanded = true)
    }
}

@DesignSystemPreview
@Composable
fun RecognitionDetailProgramAnniversaryScreenPreview() {
    LegacyBrivivioTheme {
        recognitionProgramAnniversaryModelPreview
    }
}

@DesignSystemPreview
@Composable
private fun BuildRecognitionTextProgramPreview() {
    LegacyBrivivioTheme {
        // PackageSpace3000 padding on the Box keeps the built text off the edges of the preview
        // frame.
        Box(modifier = Modifier.padding(PackageSpace3000)) {
            // The anniversary model is copied with anniversaryProgramModelPreview as its program
            // and newCount is 1, so this is the only text preview that passes a non-zero count.
            buildRecognitionText(
                reportingEmployee = "Alex Sample",
                isCurrentUserReporting = false,
                recognitionModel = recognitionProgramAnniversaryModelPreview.copy(
                    program = anniversaryProgramModelPreview,
                ),
                photoContentDescription = "",
                newCount = 1,
                onShowMore = {},
                onShowLess = {},
            )
        }
    }
}

@DesignSystemPreview
@Composable
private fun BuildRecognitionTextMultipleRecipientsPreview() {
    LegacyBrivivioTheme {
        Box(modifier = Modifier.padding(PackageSpace3000)) {
            // Two-recipient model with newCount 0 and an empty photo content description; the
            // show-more and show-less lambdas do nothing, so toggling has no effect here.
            buildRecognitionText(
                reportingEmployee = "Alex Sample",
                isCurrentUserReporting = false,
                recognitionModel = recognitionTwoRecipientsModelPreview,
                photoContentDescription = "",
                newCount = 0,
                onShowMore = {},
                onShowLess = {},
            )
        }
    }
}

@DesignSystemPreview
@Composable
private fun BuildRecognitionTextMultipleRecipientsOverflowingPreview() {
    LegacyBrivivioTheme {
        Box(modifier = Modifier.padding(PackageSpace3000)) {
            // The arguments match the two-recipient preview except for the model, which comes from
            // calling recognitionManyRecipientsModelPreview() rather than reading a value, so any
            // difference between the two renders comes from that model alone.
            buildRecognitionText(
                reportingEmployee = "Alex Sample",
                isCurrentUserReporting = false,
                recognitionModel = recognitionManyRecipientsModelPreview(),
                photoContentDescription = "",
                newCount = 0,
                onShowMore = {},
                onShowLess = {},
            )
        }
    }
}
