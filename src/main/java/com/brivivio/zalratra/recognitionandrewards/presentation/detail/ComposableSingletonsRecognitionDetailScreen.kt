/*
 * Holds composable lambdas that render the recognition detail screen and its parts in fixed
 * states, stored as values in one object. They cover a loading skeleton item, loading and error
 * slots for an async image, full screens built from preview recognition models, header text
 * samples and the top section alone. Each full-screen lambda passes RecognitionDetailScreen a
 * Loading feed, a Hidden add-comment sheet and three contract objects made with
 * java.lang.reflect.Proxy, so no view model is involved. Each full-screen lambda is paired with a
 * second lambda that hands it, as a sibling value, to LocalSnackbarHostStateProvider.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.utils.UiText.DynamicString
import com.brivivio.zalratra.designsystem.utils.UiText.StringResource
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AttachmentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AttachmentUiState.ContentUiState.Image
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.FeedUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.RecognitionUiState.Loaded
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.DetailMenuItem
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.persistentListOf

/**
 * Each lambda is a val in an object, so it is created once and the same instance is reused
 * wherever it is referenced, including by the wrappers that pass a sibling val. The contract
 * arguments are all built the same way: Proxy.newProxyInstance with the interface's own class
 * loader and a one-element interface array returns an object implementing that interface. Every
 * method call on it goes to ContractPreviewInvocationHandler's invoke method, so what those calls
 * do or return is decided entirely by that handler.
 */
internal object `ComposableSingletons$RecognitionDetailScreenKt` {
    /**
     * The LazyItemScope receiver lets this be passed as the content of a lazy list item; it draws
     * only CommunitySkeleton, with no arguments.
     */
    internal val `lambda$-694380447`: @Composable LazyItemScope.() -> Unit = {
        CommunitySkeleton()
    }

    /**
     * Loading slot for a subcompose async image: the receiver and the
     * AsyncImagePainter.State.Loading parameter match Coil's loading callback. It draws a shimmer
     * box that fills the width at 240 dp tall, uses the large border radius and takes
     * legacyGraphite100 as its third, positional argument. The state parameter is never read, so
     * the same placeholder shows for any loading state.
     */
    internal val `lambda$375317107`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        PctyShimmerBox(
            shape = borders.radius.lg,
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 240.dp),
            legacyGraphite100,
        )
    }

    /**
     * Error slot for the same async image: a warning callout with a retry button. The button's
     * onClick calls restart() on painter, which comes from the SubcomposeAsyncImageScope receiver.
     * The retry therefore restarts the load in this image's own painter rather than going through
     * a contract or view model. Color.Transparent is passed as the button's second, positional
     * argument.
     */
    internal val `lambda$1697940393`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
        PctyCallout(
            message = stringResource(R.string.rnr_recognition_detail_image_attachment_loading_error_message),
            type = CalloutType.Warning(symbol = com.brivivio.zalratra.designsystem.R.drawable.ic_warning),
            action = {
                LegacyPctyOutlinedButton(
                    text = stringResource(R.string.rnr_recognition_detail_image_attachment_loading_error_retry_button),
                    Color.Transparent,
                    onClick = { painter.restart() },
                    shape = MaterialTheme.shapes.small,
                )
            },
        )
    }

    /**
     * Single-recipient screen, not read-only, with an empty menu. It is the only screen here whose
     * attachment state holds an Image with a parsed URI; the others pass a null imageState, or
     * Error in the last one. LazyListState() is constructed directly rather than remembered, so
     * every recomposition of this lambda gets a new list state at its initial scroll position.
     */
    internal val `lambda$-171959745`: @Composable () -> Unit = {
        RecognitionDetailScreen(
            uiState = RecognitionDetailViewModel.UiState(
                titleText = StringResource(resId = R.string.rnr_recognition_detail_title_recognition),
            ),
            addCommentUiState = RecognitionDetailViewModel.AddCommentUiState.Hidden,
            attachmentUiState = RecognitionDetailViewModel.AttachmentUiState(
                imageState = Image(uri = Uri.parse("https://picsum.photos/id/237/400/300")),
                genericAttachmentUris = emptyList(),
            ),
            feedUiState = FeedUiState.Loading,
            recognitionUiState = Loaded(
                recognition = recognitionSingleRecipientModelPreview,
                isReadOnly = false,
                menuItems = persistentListOf(),
            ),
            lazyListState = LazyListState(),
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

    /**
     * Runs the single-recipient screen as the content of LocalSnackbarHostStateProvider, so the
     * screen composes under whatever snackbar host state that provider sets up.
     */
    internal val `lambda$-1229901496`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$-171959745`)
    }

    /**
     * Two-recipient variant with no image. copy replaces only recipients, using take(2) of the
     * multi-recipient model, and leaves every other field of that model unchanged. If the list
     * held fewer than two entries, take would return all of them without throwing.
     */
    internal val `lambda$-546509846`: @Composable () -> Unit = {
        RecognitionDetailScreen(
            uiState = RecognitionDetailViewModel.UiState(
                titleText = StringResource(resId = R.string.rnr_recognition_detail_title_recognition),
            ),
            addCommentUiState = RecognitionDetailViewModel.AddCommentUiState.Hidden,
            attachmentUiState = RecognitionDetailViewModel.AttachmentUiState(
                imageState = null,
                genericAttachmentUris = emptyList(),
            ),
            feedUiState = FeedUiState.Loading,
            recognitionUiState = Loaded(
                recognition = recognitionMultipleRecipientsModelPreview.copy(
                    recipients = recognitionMultipleRecipientsModelPreview.recipients.take(2),
                ),
                isReadOnly = false,
                menuItems = persistentListOf(),
            ),
            lazyListState = LazyListState(),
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

    /**
     * Snackbar provider wrapper around the two-recipient screen.
     */
    internal val `lambda$-1231408845`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$-546509846`)
    }

    /**
     * Differs from the two-recipient screen only in take(3), so comparing the two isolates the
     * effect of a third recipient.
     */
    internal val `lambda$25036376`: @Composable () -> Unit = {
        RecognitionDetailScreen(
            uiState = RecognitionDetailViewModel.UiState(
                titleText = StringResource(resId = R.string.rnr_recognition_detail_title_recognition),
            ),
            addCommentUiState = RecognitionDetailViewModel.AddCommentUiState.Hidden,
            attachmentUiState = RecognitionDetailViewModel.AttachmentUiState(
                imageState = null,
                genericAttachmentUris = emptyList(),
            ),
            feedUiState = FeedUiState.Loading,
            recognitionUiState = Loaded(
                recognition = recognitionMultipleRecipientsModelPreview.copy(
                    recipients = recognitionMultipleRecipientsModelPreview.recipients.take(3),
                ),
                isReadOnly = false,
                menuItems = persistentListOf(),
            ),
            lazyListState = LazyListState(),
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

    /**
     * Snackbar provider wrapper around the three-recipient screen.
     */
    internal val `lambda$-1032905375`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$25036376`)
    }

    /**
     * take(4) runs before the filter, so the filter can only remove recipients and never brings in
     * a fifth. Any of the first four whose isMyself is true is dropped; for example, if one of the
     * four is flagged, three recipients remain.
     */
    internal val `lambda$966252517`: @Composable () -> Unit = {
        RecognitionDetailScreen(
            uiState = RecognitionDetailViewModel.UiState(
                titleText = StringResource(resId = R.string.rnr_recognition_detail_title_recognition),
            ),
            addCommentUiState = RecognitionDetailViewModel.AddCommentUiState.Hidden,
            attachmentUiState = RecognitionDetailViewModel.AttachmentUiState(
                imageState = null,
                genericAttachmentUris = emptyList(),
            ),
            feedUiState = FeedUiState.Loading,
            recognitionUiState = Loaded(
                recognition = recognitionMultipleRecipientsModelPreview.copy(
                    recipients = recognitionMultipleRecipientsModelPreview.recipients.take(4).filter { !it.isMyself },
                ),
                isReadOnly = false,
                menuItems = persistentListOf(),
            ),
            lazyListState = LazyListState(),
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

    /**
     * Snackbar provider wrapper around the screen whose first four recipients have the current
     * user removed.
     */
    internal val `lambda$663067388`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$966252517`)
    }

    /**
     * The whole multi-recipient model, untrimmed, with isReadOnly true. It is the first screen
     * here in read-only mode.
     */
    internal val `lambda$1907350009`: @Composable () -> Unit = {
        RecognitionDetailScreen(
            uiState = RecognitionDetailViewModel.UiState(
                titleText = StringResource(resId = R.string.rnr_recognition_detail_title_recognition),
            ),
            addCommentUiState = RecognitionDetailViewModel.AddCommentUiState.Hidden,
            attachmentUiState = RecognitionDetailViewModel.AttachmentUiState(
                imageState = null,
                genericAttachmentUris = emptyList(),
            ),
            feedUiState = FeedUiState.Loading,
            recognitionUiState = Loaded(
                recognition = recognitionMultipleRecipientsModelPreview,
                isReadOnly = true,
                menuItems = persistentListOf(),
            ),
            lazyListState = LazyListState(),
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

    /**
     * Snackbar provider wrapper around the read-only multi-recipient screen.
     */
    internal val `lambda$-1690750128`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$1907350009`)
    }

    /**
     * Read-only screen built from recognitionProgramPreview instead of one of the recipient
     * models.
     */
    internal val `lambda$1228248240`: @Composable () -> Unit = {
        RecognitionDetailScreen(
            uiState = RecognitionDetailViewModel.UiState(
                titleText = StringResource(resId = R.string.rnr_recognition_detail_title_recognition),
            ),
            addCommentUiState = RecognitionDetailViewModel.AddCommentUiState.Hidden,
            attachmentUiState = RecognitionDetailViewModel.AttachmentUiState(
                imageState = null,
                genericAttachmentUris = emptyList(),
            ),
            feedUiState = FeedUiState.Loading,
            recognitionUiState = Loaded(
                recognition = recognitionProgramPreview,
                isReadOnly = true,
                menuItems = persistentListOf(),
            ),
            lazyListState = LazyListState(),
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

    /**
     * Snackbar provider wrapper around the program preview screen.
     */
    internal val `lambda$555562247`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$1228248240`)
    }

    /**
     * Shows buildRecognitionText's result as plain Text. The builder is given the Context from
     * LocalContext.current, the full recipient list, a program title, isReadOnly false and 3 as
     * its last, positional argument.
     */
    internal val `lambda$-1042192871`: @Composable () -> Unit = {
        val context = LocalContext.current
        Text(
            text = buildRecognitionText(
                context = context,
                recipients = recognitionMultipleRecipientsModelPreview.recipients,
                currentUserName = "Help",
                programTitle = "Program Title",
                isReadOnly = false,
                3,
            ),
        )
    }

    /**
     * Two recipients, no program title and 0 as the last argument. It is the only text sample that
     * passes 0 instead of 3.
     */
    internal val `lambda$1908888733`: @Composable () -> Unit = {
        val context = LocalContext.current
        Text(
            text = buildRecognitionText(
                context = context,
                recipients = recognitionMultipleRecipientsModelPreview.recipients.take(
                    2
                ),
                currentUserName = "Help",
                programTitle = null,
                isReadOnly = false,
                0,
            ),
        )
    }

    /**
     * Same inputs as the first text sample except that programTitle is null, so the two differ
     * only in the title.
     */
    internal val `lambda$-249137145`: @Composable () -> Unit = {
        val context = LocalContext.current
        Text(
            text = buildRecognitionText(
                context = context,
                recipients = recognitionMultipleRecipientsModelPreview.recipients,
                currentUserName = "Help",
                programTitle = null,
                isReadOnly = false,
                3,
            ),
        )
    }

    /**
     * A single recipient from take(1), with no program title and 3 as the last argument.
     */
    internal val `lambda$-421997684`: @Composable () -> Unit = {
        val context = LocalContext.current
        Text(
            text = buildRecognitionText(
                context = context,
                recipients = recognitionMultipleRecipientsModelPreview.recipients.take(
                    1
                ),
                currentUserName = "Help",
                programTitle = null,
                isReadOnly = false,
                3,
            ),
        )
    }

    /**
     * A one-item list holding a copy of the first recipient with isMyself forced to true, so the
     * builder's only recipient is the current user. first() throws NoSuchElementException if the
     * preview recipient list is empty.
     */
    internal val `lambda$-1747251620`: @Composable () -> Unit = {
        val context = LocalContext.current
        Text(
            text = buildRecognitionText(
                context = context,
                recipients = listOf(
                    recognitionMultipleRecipientsModelPreview.recipients.first().copy(isMyself = true),
                ),
                currentUserName = "Help",
                programTitle = null,
                isReadOnly = false,
                3,
            ),
        )
    }

    /**
     * Shows only the top section rows. recognitionDetailTopSection is called inside LazyColumn's
     * content block, so it adds its items through that block's lazy list scope.
     */
    internal val `lambda$919155951`: @Composable () -> Unit = {
        LazyColumn {
            // All arguments are positional: a read-only Loaded recognition whose menu holds
            // DeleteRecognition, the only non-empty menu here; no image; a Loading feed; and a
            // proxied RecognitionDetailContract. This section takes no comment-row or add-comment
            // contract.
            recognitionDetailTopSection(
                Loaded(
                    recognition = recognitionMultipleRecipientsModelPreview,
                    isReadOnly = true,
                    menuItems = persistentListOf(DetailMenuItem.DeleteRecognition),
                ),
                RecognitionDetailViewModel.AttachmentUiState(
                    imageState = null,
                    genericAttachmentUris = emptyList(),
                ),
                FeedUiState.Loading,
                Proxy.newProxyInstance(
                    RecognitionDetailContract::class.java.classLoader,
                    arrayOf(RecognitionDetailContract::class.java),
                    ContractPreviewInvocationHandler(RecognitionDetailContract::class.java),
                ) as RecognitionDetailContract,
            )
        }
    }

    /**
     * Error case: recognitionUiState is Error, the image state is ContentUiState.Error and the
     * title is a DynamicString rather than a string resource. All inputs are built as locals
     * before the call. rememberLazyListState keeps the list state across recompositions, but the
     * three proxies are not remembered and are rebuilt on every recomposition.
     */
    internal val `lambda$-712949472`: @Composable () -> Unit = {
        val uiState = RecognitionDetailViewModel.UiState(
            titleText = DynamicString(value = "title"),
        )
        val recognitionUiState = RecognitionDetailViewModel.RecognitionUiState.Error
        val addCommentUiState = AddCommentUiState.Hidden
        val attachmentUiState = AttachmentUiState(
            imageState = AttachmentUiState.ContentUiState.Error,
            genericAttachmentUris = emptyList(),
        )
        val feedUiState = FeedUiState.Loading
        val lazyListState = rememberLazyListState()
        val recognitionDetailContract = Proxy.newProxyInstance(
            RecognitionDetailContract::class.java.classLoader,
            arrayOf(RecognitionDetailContract::class.java),
            ContractPreviewInvocationHandler(RecognitionDetailContract::class.java),
        ) as RecognitionDetailContract
        val commentRowContract = Proxy.newProxyInstance(
            CommentRowContract::class.java.classLoader,
            arrayOf(CommentRowContract::class.java),
            ContractPreviewInvocationHandler(CommentRowContract::class.java),
        ) as CommentRowContract
        val addCommentSheetContract = Proxy.newProxyInstance(
            AddCommentSheetContract::class.java.classLoader,
            arrayOf(AddCommentSheetContract::class.java),
            ContractPreviewInvocationHandler(AddCommentSheetContract::class.java),
        ) as AddCommentSheetContract
        RecognitionDetailScreen(
            uiState = uiState,
            addCommentUiState = addCommentUiState,
            attachmentUiState = attachmentUiState,
            feedUiState = feedUiState,
            recognitionUiState = recognitionUiState,
            lazyListState = lazyListState,
            recognitionDetailContract = recognitionDetailContract,
            commentRowContract = commentRowContract,
            addCommentSheetContract = addCommentSheetContract,
        )
    }

    /**
     * Snackbar provider wrapper around the error screen.
     */
    internal val `lambda$1068031849`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$-712949472`)
    }
}
