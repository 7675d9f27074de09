/*
 * Renders the recognition detail screen and connects it to its view model. The stateful entry
 * resolves the view model through Koin with the nav args. It collects the view model's five state
 * flows and its one-off events while the screen is at least STARTED, and routes results from the
 * emoji, report and add-comment screens back to it. A stateless overload lays out the scaffold
 * and, from the recognition state, shows a skeleton, an error placeholder, or a lazy list. That
 * list holds one item for the recognition itself, followed by the comments section. User actions
 * leave only through the RecognitionDetailContract, CommentRowContract and AddCommentSheetContract
 * callbacks, all three of which the view model fills here. The recognition sentence becomes an
 * AnnotatedString with bold parts and per-recipient annotations, and a tap on the text is mapped
 * back to an annotation to open that person.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.ripple
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.corepresentation.R as CoreUiR
import com.brivivio.zalratra.corepresentation.StringAnnotationTag
import com.brivivio.zalratra.corepresentation.buildModifiedText
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.ContextMenuContentScope
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.EventObservingEffect
import com.brivivio.zalratra.corepresentation.components.Highlight
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyContextMenu
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyHighLightedText
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.rememberKeyboardVisibilityState
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.components.buttons.legacy.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.utils.pointerInput
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionProgram
import com.brivivio.zalratra.recognitionandrewards.domain.model.Report
import com.brivivio.zalratra.recognitionandrewards.domain.model.ReportedRecognitionStatus
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ReactionRowType
import com.brivivio.zalratra.recognitionandrewards.domain.model.isReported
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds.RecognitionDetailPage
import com.brivivio.zalratra.recognitionandrewards.presentation.components.EmbeddedVideoAttachment
import com.brivivio.zalratra.recognitionandrewards.presentation.components.RecognitionBadgeIcon
import com.brivivio.zalratra.recognitionandrewards.presentation.components.RecognitionRemainingPeople
import com.brivivio.zalratra.recognitionandrewards.presentation.components.ViewVideoAttachment
import com.brivivio.zalratra.recognitionandrewards.presentation.components.ViewVideoAttachmentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.AddCommentScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ReportRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AttachmentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.FeedUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.RecognitionUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.RecognitionUiState.Loaded
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.UiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.badgedescription.BadgeDescriptionRow
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentScreenResult
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.commentsSection
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.AttachmentMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.ReactionRow
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionReturnHolder
import com.brivivio.zalratra.recognitionandrewards.presentation.extension.getBadgeTileBackground
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import java.math.BigDecimal
import kotlin.ranges.coerceAtLeast
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

const val INDEX_OF_FIRST_COMMENT = 2

private const val MAX_RECIPIENTS_COUNT_SHOWN = 2

private const val RECIPIENT_SEPARATOR_LENGTH = 2

/**
 * Stateful entry that wires the view model, navigation results, lifecycle-bound events and the
 * confirmation dialog around the stateless overload further down. The dialog is composed before
 * the screen inside the same snackbar provider, so both read the same view model state on each
 * recomposition.
 */
@Composable
@Suppress("LongMethod", "MagicNumber")
fun RecognitionDetailScreen(
    navigator: ScreenNavigator,
    navArgs: RecognitionDetailNavArgs,
    resultNavigator: ResultBackNavigator<String>,
    emojiResultRecipient: OpenResultRecipient<EmojiItemUi>,
    reportRecognitionResultRecipient: ResultRecipient<ReportRecognitionScreenDestination, ReportRecognitionReturnHolder>,
    addCommentResultRecipient: ResultRecipient<AddCommentScreenDestination, AddCommentScreenResult>,
) {
    // Global view models resolve from the global scope, all others from the user session scope
    val koinScope = if (RecognitionDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when no owner is provided, so
    // the screen fails at once instead of resolving a view model without a store to keep it in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Remembered per navArgs, so the same factory lambda is reused until the nav args change. The
    // lambda wraps navArgs as the only Koin parameter, which the view model's definition receives
    // when the instance is first created.
    val parameters: () -> ParametersHolder = remember(navArgs) {
        { ParametersHolder(mutableListOf<Any?>(navArgs)) }
    }
    // The instance lives in the owner's ViewModelStore, so every recomposition gets the same view
    // model back instead of a new one. No key and no qualifier are passed, and the scope chosen
    // above decides which Koin scope supplies its dependencies.
    val model: RecognitionDetailViewModel = resolveViewModel(
        RecognitionDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parameters,
    )
    // Each flow is collected only while the lifecycle is at least STARTED, which is the default of
    // collectAsStateWithLifecycle. A new value in any of the five recomposes this function and the
    // stateless screen below.
    val detailUiState by model.uiState.collectAsStateWithLifecycle()
    val addCommentUiState by model.addCommentUiState.collectAsStateWithLifecycle()
    val attachmentUiState by model.attachmentUiState.collectAsStateWithLifecycle()
    val feedUiState by model.feedUiState.collectAsStateWithLifecycle()
    val recognitionUiState by model.recognitionUiState.collectAsStateWithLifecycle()
    // One list state is shared by the stateless content and the event collector, so the collector
    // works on the same list and scroll position the user sees.
    val lazyListState = rememberLazyListState()
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val coroutineScope = rememberCoroutineScope()
    val isKeyboardVisible = rememberKeyboardVisibilityState()
    // Starts false, so the add-comment sheet stays hidden until the destination flow delivers its
    // first value.
    var isInForeground by remember { mutableStateOf(false) }

    // With a constant key the collection starts once and lasts as long as this composition. The
    // flag turns false while the current destination is the add-comment or report screen, and true
    // again for any other destination.
    LaunchedEffect(null) {
        navigator.navController.currentDestinationFlow.collect { destination ->
            isInForeground = destination != AddCommentScreenDestination
                && destination != ReportRecognitionScreenDestination
        }
    }

    // Emoji picks go through onEmojiSelected, which also needs the origin of the recent action
    // held by the view model. Report and add-comment results are handed straight to the view
    // model.
    emojiResultRecipient.onNavResultValue { onEmojiSelected(model = model, emojiItem = it) }
    reportRecognitionResultRecipient.onNavResultValue { onReportResult(model = model, reportRecognitionReturnHolder = it) }
    addCommentResultRecipient.onNavResultValue { model.onAddCommentResult(it) }

    // The provider supplies the snackbar host state read here for the event collector and later by
    // PctyLegacySnackbarHost in the body. Snackbars raised by events therefore appear in that
    // host.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Events are handled only while the screen is at least STARTED; each one goes to
        // handleUiEvent with the screen's navigation, snackbar, clipboard and list state.
        LaunchedEffect(model.uiEvent) {
            // repeatOnLifecycle cancels the collection when the lifecycle drops below STARTED and
            // starts it again on return. A new EventCollector is built on each restart, with this
            // block's scope as its repeatOnLifecycleScope.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.uiEvent.collect(
                    EventCollector(
                        repeatOnLifecycleScope = this,
                        navigator = navigator,
                        resultNavigator = resultNavigator,
                        context = context,
                        snackbarHostState = snackbarHostState,
                        clipboardManager = clipboardManager,
                        viewModel = model,
                        scope = coroutineScope,
                        lazyListState = lazyListState,
                        keyboardVisible = isKeyboardVisible,
                    ),
                )
            }
        }

        // Confirmation dialog is shown only while the view model holds a pending dialog type
        detailUiState.currentConfirmationDialogType?.let { type ->
            PctyAlertDialog(
                type.title.asString(),
                type.subtitle.asString(),
                Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.confirmationDialog),
            ) {
                // Both buttons pass the dialog type back, so the view model can tell which
                // confirmation was answered. The dialog stays on screen until
                // currentConfirmationDialogType becomes null again.
                PctyButton(
                    text = type.primaryActionText.asString(),
                    type = PctyButtonType.Common.Default,
                    onClick = { model.onDialogPrimaryButtonClick(type) },
                    width = PctyButtonWidth.Fill,
                )
                PctyButton(
                    text = type.secondaryActionText.asString(),
                    type = PctyButtonType.Common.Tertiary,
                    onClick = { model.onDialogSecondaryButtonClick(type) },
                    width = PctyButtonWidth.Fill,
                )
            }
        }

        // The same view model serves as all three contracts. The add-comment sheet is shown only
        // while no other screen covers this one.
        RecognitionDetailScreen(
            uiState = detailUiState,
            addCommentUiState = addCommentUiState,
            attachmentUiState = attachmentUiState,
            feedUiState = feedUiState,
            recognitionUiState = recognitionUiState,
            lazyListState = lazyListState,
            contract = model,
            commentContract = model,
            sheetContract = model,
            isSheetOpen = isInForeground,
        )
    }
}

/**
 * A picked emoji is dropped when the view model holds no origin for the recent action. Otherwise
 * it is handled as a reaction chip click with the emoji's id, its emoji value and that origin.
 */
private fun onEmojiSelected(model: RecognitionDetailViewModel, emojiItem: EmojiItemUi) {
    val originOfRecentAction = model.getOriginOfRecentAction()
    if (originOfRecentAction != null) {
        model.onReactionChipClick(emojiItem.id, emojiItem.emoji, originOfRecentAction)
    }
}

/**
 * Forwards the report screen's result to the view model unchanged.
 */
private fun onReportResult(model: RecognitionDetailViewModel, reportRecognitionReturnHolder: ReportRecognitionReturnHolder) {
    model.onReportRecognitionResult(reportRecognitionReturnHolder)
}

/**
 * Stateless overload that holds no view model. It draws only from the given states and sends every
 * user action through the three contracts. isSheetOpen defaults to true, so a caller without
 * navigation shows the sheet whenever its state is a Sheet.
 */
@Composable
fun RecognitionDetailScreen(
    uiState: RecognitionDetailViewModel.UiState,
    addCommentUiState: RecognitionDetailViewModel.AddCommentUiState,
    attachmentUiState: RecognitionDetailViewModel.AttachmentUiState,
    feedUiState: RecognitionDetailViewModel.FeedUiState,
    recognitionUiState: RecognitionDetailViewModel.RecognitionUiState,
    lazyListState: LazyListState,
    contract: RecognitionDetailContract,
    commentContract: CommentRowContract,
    sheetContract: AddCommentSheetContract,
    isSheetOpen: Boolean = true,
) {
    // The top bar carries the title and the close action. The bottom bar hosts the add-comment
    // sheet, and the body fills the content area.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyBackgroundWhite,
                labelContent = { PctyTopBarTextLabel(uiState.titleText.asString()) },
                labelAlignment = Alignment.CenterStart,
                endAction = { RecognitionDetailTopBarAction(contract) },
            )
        },
        bottomBar = { AddCommentSheetHost(addCommentUiState, isSheetOpen, sheetContract) },
        backgroundColor = legacyBackgroundWhite,
    ) {
        RecognitionDetailBody(
            uiState,
            recognitionUiState,
            attachmentUiState,
            feedUiState,
            contract,
            commentContract,
            lazyListState,
        )
    }
}

@Composable
private fun PctyTopBarAction.RecognitionDetailTopBarAction(contract: RecognitionDetailContract) {
    // Remembering the method reference per contract keeps the close lambda's identity stable
    // across recompositions, so the close button is not handed a new callback each time.
    val closeAction = remember(contract) { contract::onCloseButtonClick }
    PctyTopBarCloseButton(onClick = closeAction)
}

// Slides and fades the add-comment sheet in and out while a comment is being added.
@Composable
private fun AddCommentSheetHost(
    addCommentUiState: AddCommentUiState,
    showAddCommentSheet: Boolean,
    addCommentSheetContract: AddCommentSheetContract,
) {
    // Visibility follows the sheet state alone, while the content also needs showAddCommentSheet.
    // When another screen covers this one, the animated container can stay visible but empty.
    // Entering fades in while sliding up from one full height below; exiting slides back down and
    // fades out.
    AnimatedVisibility(
        visible = addCommentUiState !is AddCommentUiState.Hidden,
        enter = fadeIn() + slideInVertically(initialOffsetY = { fullHeight -> fullHeight }),
        exit = slideOutVertically(targetOffsetY = { fullHeight -> fullHeight }) + fadeOut(),
    ) {
        // Only the Sheet state has content to draw; any other non-Hidden state keeps the container
        // but draws nothing in it.
        if (addCommentUiState is AddCommentUiState.Sheet && showAddCommentSheet) {
            AddCommentSheet(addCommentUiState, addCommentSheetContract)
        }
    }
}

@Composable
private fun BoxScope.RecognitionDetailBody(
    uiState: UiState,
    recognitionUiState: RecognitionUiState,
    attachmentUiState: AttachmentUiState,
    feedUiState: FeedUiState,
    recognitionDetailContract: RecognitionDetailContract,
    commentRowContract: CommentRowContract,
    listState: LazyListState,
) {
    // The recognition state alone picks the body: Loading shows the skeleton, Loaded the list and
    // Error a placeholder. The feed state matters only inside the Loaded branch.
    when (recognitionUiState) {
        is RecognitionUiState.Loading -> RecognitionDetailSkeleton()

        is RecognitionUiState.Loaded -> RecognitionDetailScreenContent(
            isRefreshing = uiState.isRefreshing,
            showReactionLimitError = uiState.isReactionLimitExceededErrorVisible,
            attachmentState = attachmentUiState,
            feedState = feedUiState,
            loaded = recognitionUiState,
            contract = recognitionDetailContract,
            commentContract = commentRowContract,
            listState = listState,
        )

        is RecognitionUiState.Error -> {
            val illustrationModifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.rnr_illustration_alert_top_padding))
            // This error state offers no retry button, and pull-to-refresh is attached only in the
            // Loaded branch.
            PctyEmptyStatePlaceholder(
                message = stringResource(id = R.string.rnr_fetch_recognitions_error_title),
                modifier = illustrationModifier,
                type = EmptyStateType.Small(imageResourceId = CoreUiR.drawable.img_error),
            )
        }
    }

    // Placed after the body in the same Box, so snackbars draw above the list at the bottom centre
    // in every recognition state.
    PctyLegacySnackbarHost(LocalSnackbarHostState.current, modifier = Modifier.align(Alignment.BottomCenter))
}

// Main content of the detail screen: lays out the pull-to-refresh list with its top section
// and comments, starts the comments paging effect and shows the reaction-limit alert when needed.
@Composable
private fun RecognitionDetailScreenContent(
    isRefreshing: Boolean,
    showReactionLimitError: Boolean,
    attachmentState: RecognitionDetailViewModel.AttachmentUiState,
    feedState: RecognitionDetailViewModel.FeedUiState,
    loaded: RecognitionDetailViewModel.RecognitionUiState.Loaded,
    contract: RecognitionDetailContract,
    commentContract: CommentRowContract,
    listState: LazyListState
) {
    // derivedStateOf turns the scroll position into a Boolean, so this composable recomposes only
    // when the threshold result flips, not on every scrolled pixel.
    val hasReachedPagingThreshold by remember {
        derivedStateOf { listState.hasReachedPaginationThreshold(1) }
    }

    // The effect reruns whenever either key changes. Paging is held back during a refresh; if the
    // list is still at the threshold when refreshing ends, the change of isRefreshing reruns the
    // effect and requests the next page. Staying at the threshold without a key change does not
    // request again.
    LaunchedEffect(hasReachedPagingThreshold, isRefreshing) {
        if (hasReachedPagingThreshold && !isRefreshing) {
            commentContract.onReachCommentsPagingThreshold()
        }
    }

    // The refresh callback fires when the user releases a pull past the indicator's threshold. The
    // spinner then follows isRefreshing from the view model, not the gesture.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, contract::onPullToRefresh)

    Box(
        modifier = Modifier
            .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.contentLoaded)
            .pullRefresh(pullRefreshState)
    ) {
        // The list starts with the single top-section item, so comment rows come after it. Bottom
        // content padding keeps the last row clear of the screen edge.
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.contentScrollableContainer),
            state = listState,
            contentPadding = PaddingValues(bottom = spacing.space_xl),
        ) {
            recognitionDetailTopSection(
                loaded,
                attachmentState,
                feedState,
                contract,
            )

            // A loaded feed adds the comment rows, passing the total comment count and the nudge
            // flag from the recognition state. A loading feed shows one skeleton item in their
            // place.
            when (feedState) {
                is RecognitionDetailViewModel.FeedUiState.Loaded -> {
                    commentsSection(
                        feedState,
                        commentContract,
                        loaded.totalCommentCount,
                        loaded.showNudge,
                    )
                }

                is RecognitionDetailViewModel.FeedUiState.Loading -> {
                    item { CommunitySkeleton() }
                }
            }
        }

        // Drawn after the list, so the indicator sits over it at the top centre.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )

        // The alert stays composed while the flag is set. It closes only once the view model
        // clears isReactionLimitExceededErrorVisible after the dismiss call.
        if (showReactionLimitError) {
            ReactionLimitExceededErrorAlert(contract::onReactionLimitExceededErrorDismiss)
        }
    }
}

/**
 * Shows the originator's avatar, then a weighted column with the originator line and, for received
 * recognitions, the date.
 */
@Composable
private fun RowScope.RecognitionOriginatorInfoRow(
    loaded: RecognitionDetailViewModel.RecognitionUiState.Loaded,
    isClickable: Boolean,
    onProfileClick: (SocialProfile) -> Unit,
) {
    val recognition = loaded.recognition

    // Keyed on both the callback and the recognition, so after the recognition changes the avatar
    // opens the current originator's profile.
    val onAvatarClick = remember(onProfileClick, recognition) {
        {
            onProfileClick(recognition.originator.socialProfile)
        }
    }

    // With isClickable false the avatar's click is disabled completely, ripple included.
    PctyAvatar(
        modifier = Modifier
            .clickableWithRippleEffect(enabled = isClickable, onClick = onAvatarClick)
            .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.recognitionOriginatorAvatar),
        url = recognition.originator.imageFile.url,
        initials = recognition.originator.initials,
        size = AvatarSize.Default,
    )

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .padding(start = spacing.space_lg)
            .weight(1f),
    ) {
        // The name highlight checks isClickable inside its own lambda, so a tap on the name does
        // nothing when profile navigation is off.
        PctyHighLightedText(
            text = stringResource(
                R.string.rnr_recognition_detail_originator,
                recognition.originator.name,
            ),
            highlights = listOf(
                Highlight(
                    text = recognition.originator.name,
                    onClick = {
                        if (isClickable) {
                            onProfileClick(recognition.originator.socialProfile)
                        }
                    },
                ),
            ),
            modifier = Modifier
                .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.recognitionOriginatorName),
            style = legacyBody2Regular,
            spanStyle = legacyBody2Bold.toSpanStyle(),
        )
        // Received dates show under the name here. Milestone dates are drawn by RecognitionText
        // under the badge message instead.
        when (val dateText = loaded.dateText) {
            is RecognitionDetailViewModel.RecognitionUiState.Loaded.DateText.Received -> Text(
                text = dateText.text.asString(),
                style = legacyBody2Regular.copy(
                    color = legacyTextLight,
                ),
            )

            is RecognitionDetailViewModel.RecognitionUiState.Loaded.DateText.Milestone -> {
                // No date line for milestones
            }
        }
    }
}

/**
 * Unpacks the Loaded state and delegates with named arguments. Those names make the call resolve
 * to the overload below rather than to this function.
 */
@IgnoreByKover
private fun LazyListScope.recognitionDetailTopSection(
    recognitionUiState: RecognitionDetailViewModel.RecognitionUiState.Loaded,
    attachmentUiState: RecognitionDetailViewModel.AttachmentUiState,
    feedUiState: RecognitionDetailViewModel.FeedUiState,
    contract: RecognitionDetailContract,
) {
    recognitionDetailTopSection(
        model = recognitionUiState.recognition,
        uiState = attachmentUiState,
        loadedUiState = recognitionUiState,
        contract = contract,
        feedUiState = feedUiState,
    )
}

/**
 * Draws the top section of the recognition: the originator row, the report flag, the menu,
 * the badge tile with recipients and text, the body text, attachments, the badge description
 * and the reactions.
 */
private fun LazyListScope.recognitionDetailTopSection(
    model: RecognitionModel,
    uiState: AttachmentUiState,
    loadedUiState: Loaded,
    contract: RecognitionDetailContract,
    feedUiState: FeedUiState,
) {
    // The whole top section is one lazy item, so it scrolls and recomposes as a unit ahead of the
    // comment items.
    item {
        // Parsing runs only when the body string changes, and the HTML markup becomes spans in the
        // resulting AnnotatedString.
        val htmlText = remember(model.body) {
            AnnotatedString.fromHtml(model.body)
        }

        Column(
            modifier = Modifier.padding(spacing.space_xl),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val canNavigateToOriginatorProfile = loadedUiState.canNavigateToOriginatorProfile
                RecognitionOriginatorInfoRow(
                    loaded = loadedUiState,
                    isClickable = canNavigateToOriginatorProfile,
                    onProfileClick = remember(contract) {
                        { contract.onOriginatorProfileClick(it) }
                    },
                )

                // The flag is shown for any report status that isReported accepts, next to the
                // originator row.
                if (model.report.status.isReported) {
                    Icon(
                        painter = painterResource(DesignSystemR.drawable.ic_flag_bold),
                        contentDescription = stringResource(R.string.rnr_recognition_detail_recognition_reported),
                        modifier = Modifier
                            .padding(start = spacing.space_xl)
                            .size(PctyIconSize.Xs.value)
                            .testTag(RecognitionDetailPage.recognitionReportedFlag),
                        tint = legacyMessagingWarningMedium,
                    )
                }

                val menuItems = loadedUiState.menuItems
                // Keyed on the menu items, so a new list resets the menu to closed.
                val isContextMenuVisible = remember(menuItems) {
                    mutableStateOf(false)
                }
                // Without menu items, neither the dots nor the dropdown are composed.
                if (loadedUiState.menuItems.isNotEmpty()) {
                    Box(
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painter = painterResource(DesignSystemR.drawable.ic_more_vert),
                            contentDescription = stringResource(R.string.rnr_recognition_detail_dropdown_menu),
                            modifier = Modifier
                                .padding(start = spacing.space_xl)
                                .rotate(90f)
                                .clickableWithRippleEffect(
                                    onClick = remember(contract, isContextMenuVisible) {
                                        {
                                            // The menu tap is reported on every tap of the dots,
                                            // including a tap that closes an open menu. The toggle
                                            // follows the notification.
                                            contract.onMenuButtonClick()
                                            isContextMenuVisible.value = !isContextMenuVisible.value
                                        }
                                    },
                                )
                                .testTag(RecognitionDetailPage.recognitionMenuDots),
                        )

                        // Dismissing only closes the menu; no contract method is called.
                        DropdownMenu(
                            expanded = isContextMenuVisible.value,
                            onDismissRequest = remember(isContextMenuVisible) {
                                { isContextMenuVisible.value = false }
                            },
                        ) {
                            // Each option closes the menu first and then passes the chosen item to
                            // the contract.
                            loadedUiState.menuItems
                                .forEach { menuItem ->
                                    DropdownMenuItem(
                                        onClick = remember(contract, menuItem) {
                                            {
                                                isContextMenuVisible.value = false
                                                contract.onMenuOptionClick(menuItem)
                                            }
                                        },
                                    ) {
                                        Text(stringResource(menuItem.buttonText))
                                    }
                                }
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.padding(top = spacing.space_xl))
            // The tile's background comes from the badge's own colour with large rounded corners.
            // When there is a reward, its chip overlays the top end corner.
            Box(
                modifier = Modifier
                    .background(model.badge.backgroundColor.getBadgeTileBackground(), shape = RoundedCornerShape(borders.radius.lg))
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                model.reward?.let { Reward(money = it, modifier = Modifier.align(Alignment.TopEnd)) }

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Without remember keys, the count is taken when the item first composes. For
                    // example, 5 recipients give 3, 2 give 0, and 1 also gives 0 because −1 is
                    // clamped.
                    val numberOfOtherRecipients = remember {
                        (model.recipients.size - 2).coerceAtLeast(0)
                    }
                    // The same count feeds both the avatar row and the text below, so the two
                    // agree on how many people are not named.
                    RecognitionRecipientAndBadgeSection(
                        model = model,
                        remainingCount = numberOfOtherRecipients,
                        modifier = Modifier.padding(bottom = spacing.space_md),
                        onRecipientClick = remember(contract) {
                            { recipientId -> contract.onRecipientClick(recipientId) }
                        },
                        onBadgeClick = remember(contract) {
                            { contract.onBadgeDescriptionClick() }
                        },
                    )

                    // The text receives the count so it can choose between the collapsed and
                    // expanded forms and show the expand or collapse button.
                    RecognitionText(
                        loaded = loadedUiState,
                        remainingPeopleCountToShow = numberOfOtherRecipients,
                        onButtonClick = remember(contract) {
                            { contract.onMultipleRecipientsProfileClick() }
                        },
                        onRecipientClick = remember(contract) {
                            { recipientId -> contract.onRecipientClick(recipientId) }
                        },
                    )
                }
            }

            Spacer(modifier = Modifier.padding(top = spacing.space_xl))
            // The parsed HTML body is shown with body1 typography and 0.5.sp letter spacing.
            Text(
                text = htmlText,
                modifier = Modifier.testTag(RecognitionDetailPage.recognitionDescription),
                style = MaterialTheme.typography.body1.copy(letterSpacing = 0.5.sp),
            )

            // The attachment appears only when the view model has content. A tap or retry passes
            // that same content to onAttachmentClick, and menu choices go to
            // onAttachmentMenuItemClick.
            val content = uiState.content
            if (content != null) {
                Attachment(
                    state = content,
                    menuItems = uiState.menu,
                    onRetry = remember(contract) {
                        { contract.onAttachmentClick(it) }
                    },
                    onMenuOptionClick = remember(contract) {
                        { contract.onAttachmentMenuItemClick(it) }
                    },
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = spacing.space_md),
                )
            }

            Spacer(modifier = Modifier.padding(top = spacing.space_md))
            // This row and the badge icon in the tile lead to the same contract call.
            BadgeDescriptionRow(
                onClick = remember(contract) {
                    { contract.onBadgeDescriptionClick() }
                },
            )

            // Reactions appear only once the feed is loaded. Chip taps and the add button need the
            // recognition's social item id; when social or its itemId is null those taps are
            // ignored, while long clicks do not use the id.
            if (feedUiState is FeedUiState.Loaded) {
                Spacer(modifier = Modifier.padding(top = spacing.space_xl))
                ReactionRow(
                    reactions = feedUiState.recognitionReactions,
                    reactionRowType = ReactionRowType.FullLength,
                    modifier = Modifier,
                    onReactionChipClick = remember(contract, model) {
                        { reaction ->
                            model.social?.itemId?.let { contract.onReactionChipClick(reaction, it) }
                        }
                    },
                    onAddReactionClick = remember(contract, model) {
                        { model.social?.itemId?.let { contract.onReactButtonClick(it) } }
                    },
                    onReactionChipLongClick = remember(contract) {
                        { reaction -> contract.onReactionChipLongClick(reaction) }
                    },
                )
            }
        }
    }
}

/**
 * Wraps the attachment in a context menu whose items close the menu before forwarding the choice.
 */
@Composable
private fun Attachment(
    state: RecognitionDetailViewModel.AttachmentUiState.ContentUiState,
    menuItems: List<AttachmentMenuItem>,
    onMenuOptionClick: (AttachmentMenuItem) -> Unit,
    onRetry: (RecognitionDetailViewModel.AttachmentUiState.ContentUiState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context menu is only offered when there is at least one option
    val hasMenuItems = menuItems.isNotEmpty()
    // The first lambda is the menu content, and collapse() comes from the context menu scope it
    // runs in.
    PctyContextMenu(
        {
            menuItems.forEach { item ->
                PctyMenuItem(
                    text = stringResource(item.buttonText),
                    onClick = {
                        collapse()
                        onMenuOptionClick(item)
                    },
                )
            }
        },
        modifier,
    ) {
        // Passing this scope lets the attachment open the menu with a long press. With no items
        // the menu is never opened.
        attachmentContextMenu(
            state = state,
            onAction = onRetry,
            isExpandable = hasMenuItems,
            contextMenuScope = this,
        )
    }
}

// Context menu content of an attachment: renders the attachment according to its content type.
@Composable
private fun attachmentContextMenu(
    state: AttachmentUiState.ContentUiState,
    onAction: (AttachmentUiState.ContentUiState) -> Unit,
    isExpandable: Boolean,
    contextMenuScope: ContextMenuContentScope
) {
    // Every content type is drawn here. Gif, image and video states take taps; their long press
    // opens the menu only when isExpandable is true. The error callout and the embedded video have
    // no tap or long press of their own.
    when (state) {
        is AttachmentUiState.ContentUiState.Gif -> {
            // The URL is parsed once per distinct value.
            val destination = remember(state.gifAttachment.fixedWidthImage.url) {
                Uri.parse(state.gifAttachment.fixedWidthImage.url)
            }
            val details = state.gifAttachment.fixedWidthImage
            val width = details.width
            val height = details.height
            // Width and height from the GIF details are applied only when present, each read as
            // dp. For example, a width of 200 gives 200.dp, and a missing height leaves the height
            // to the loaded image.
            val sizeModifier = Modifier.Companion
                .then(if (width.isNotNull()) Modifier.Companion.width(width.dp) else Modifier.Companion)
                .then(if (height.isNotNull()) Modifier.Companion.height(height.dp) else Modifier.Companion)

            ImageAttachment(
                uri = destination,
                onLongPress = if (isExpandable) contextMenuScope.expand else { _ -> },
                onClick = remember(onAction, state) {
                    { onAction(state) }
                },
                modifier = sizeModifier
            )
        }

        is AttachmentUiState.ContentUiState.Image -> {
            // Images take the full available width instead of a size from the attachment data.
            ImageAttachment(
                uri = state.uri,
                onLongPress = if (isExpandable) contextMenuScope.expand else { _ -> },
                onClick = remember(onAction, state) {
                    { onAction(state) }
                },
                modifier = Modifier.Companion.fillMaxWidth()
            )
        }

        is AttachmentUiState.ContentUiState.Error -> PctyCallout(
            text = stringResource(R.string.rnr_recognition_detail_attachment_loading_error_message),
            type = CalloutType.Warning(iconResource = com.brivivio.zalratra.designsystem.R.drawable.ic_warning)
        )

        is AttachmentUiState.ContentUiState.EmbeddedVideo -> {
            EmbeddedVideoAttachment(html = state.html)
        }

        is AttachmentUiState.ContentUiState.Video.Loaded -> {
            // The tap offset is ignored and the current state is forwarded. The lambda is
            // remembered per callback and state, and the same pattern serves the processing and
            // loading videos below.
            ViewVideoAttachment(
                state = ViewVideoAttachmentUiState.Loaded(url = state.url),
                onTap = remember(onAction, state) { { _: DpOffset -> onAction(state) } },
                onLongPress = if (isExpandable) contextMenuScope.expand else null
            )
        }

        is AttachmentUiState.ContentUiState.Video.Processing -> {
            ViewVideoAttachment(
                state = ViewVideoAttachmentUiState.Processing,
                onTap = remember(onAction, state) { { _: DpOffset -> onAction(state) } },
                onLongPress = if (isExpandable) contextMenuScope.expand else null
            )
        }

        is AttachmentUiState.ContentUiState.Video.Loading -> {
            ViewVideoAttachment(
                state = ViewVideoAttachmentUiState.Loading,
                onTap = remember(onAction, state) { { _: DpOffset -> onAction(state) } },
                onLongPress = if (isExpandable) contextMenuScope.expand else null
            )
        }
    }
}

/**
 * The formatted amount is computed once per money value. It is shown with a leading plus sign in a
 * small chip at the tile's top end.
 */
@Composable
private fun Reward(modifier: Modifier, money: Money) {
    val formattedMoney by remember(money) {
        mutableStateOf(money.formatByLocaleWithZeroMinimumFractionDigits())
    }
    Box(
        modifier = modifier
            .padding(top = spacing.space_lg, end = spacing.space_lg)
            .background(color = Color(0xFF1B815A), shape = MaterialTheme.shapes.medium),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = "+$formattedMoney",
            modifier = Modifier
                .padding(6.dp),
            style = legacyCaptionListItem.copy(color = legacyTextWhite)
        )
    }
}

@Composable
private fun RecognitionRecipientAndBadgeSection(
    model: RecognitionModel,
    remainingCount: Int,
    modifier: Modifier,
    onBadgeClick: () -> Unit,
    onRecipientClick: (personId: String) -> Unit,
) {
    // A single interaction source is shared by every clickable in this section.
    val interactionSource = remember { MutableInteractionSource() }
    // Start padding that balances the negative offsets of the overlapping items
    val offset: Dp = remember {
        // Computed once on first composition. For example, 2 recipients with no overflow give 1 ×
        // space_xl, and any overflow gives 2 × space_lg.
        if (remainingCount > 0) 2 * spacing.space_lg else (model.recipients.size - 1) * spacing.space_xl
    }

    // More than one recipient gives the overlapping row; otherwise the single-avatar box is used.
    // That box reads first(), so recipients must not be empty, since first() throws
    // NoSuchElementException on an empty list.
    if (model.recipients.size > 1) {
        LazyRow(
            modifier = modifier.padding(top = spacing.space_xl),
            contentPadding = PaddingValues(start = offset),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom,
        ) {
            // At most two avatars are drawn, and the rest are counted in the overflow circle. In
            // this row the avatars, the overflow circle and the badge all call onBadgeClick, not
            // onRecipientClick.
            val displayCount = 2
            val recipients = model.recipients.take(displayCount)
            itemsIndexed(recipients) { _, recipient ->
                PctyAvatar(
                    url = recipient.imageFile.url,
                    initials = recipient.initials,
                    size = AvatarSize.Default,
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(
                                bounded = true,
                                color = Color.DarkGray,
                            ),
                            onClick = {
                                onBadgeClick()
                            },
                        ),
                )
            }
            if (remainingCount > 0) {
                item {
                    // The overflow circle is pulled left by twice space_md and carries the
                    // remaining count.
                    RecognitionRemainingPeople(
                        modifier = Modifier
                            .offset(x = -spacing.space_md * 2)
                            .clip(CircleShape)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = ripple(
                                    bounded = true,
                                    color = Color.DarkGray,
                                ),
                                onClick = {
                                    onBadgeClick()
                                },
                            )
                            .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.recognitionRecipientAvatarOverflow),
                        count = remainingCount,
                        size = AvatarSize.Default,
                    )
                }

            }

            item {
                // The badge is pulled left by three times space_md, further than the overflow
                // circle.
                RecognitionBadgeClickableIcon(
                    modifier = Modifier.offset(x = -spacing.space_md * 3),
                    interactionSource = interactionSource,
                    onClick = onBadgeClick,
                    model = model,
                )
            }

        }
    } else {
        // Single recipient: the badge sits at the avatar box's bottom end, pushed right by
        // space_2xl. Both the avatar and the badge open that recipient's profile.
        Box(modifier = modifier
            .padding(top = spacing.space_xl))
        {
            val recipient = model.recipients.first()
            PctyAvatar(
                url = recipient.imageFile.url,
                initials = recipient.initials,
                size = AvatarSize.Default,
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(
                            bounded = true,
                            color = Color.DarkGray,
                        ),
                        onClick = { onRecipientClick(recipient.personId) },
                    ),
            )
            RecognitionBadgeClickableIcon(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(x = spacing.space_2xl, y = 0.dp),
                interactionSource = interactionSource,
                onClick = {
                    onRecipientClick(recipient.personId)
                },
                model = model,
            )
        }
    }
}

/**
 * Draws the badge icon with an unbounded 14dp ripple, so the ripple can spread past the icon's
 * bounds, and adds the badge test tag.
 */
@Composable
private fun RecognitionBadgeClickableIcon(
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
    model: RecognitionModel,
    modifier: Modifier = Modifier
) = RecognitionBadgeIcon(
    badge = model.badge,
    modifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = ripple(
            bounded = false,
            radius = 14.dp,
            color = Color.DarkGray,
        ),
        onClick = onClick,
    ).testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.recognitionBadge),
)

// With a program title, the title is shown in bold and recipient names inside it are tagged;
// otherwise the text is built from the recipients and the badge name.
@IgnoreByKover
private fun buildRecognitionText(
    context: Context,
    recipients: List<Person>,
    badgeName: String,
    programTitle: String?,
    isExpanded: Boolean,
    remainingPeopleCountToShow: Int
): AnnotatedString {
    // The base span style is centred dark body text; the bold variant is derived from it.
    val style = legacyBody1Regular.copy(
        color = legacyTextDark,
        textAlign = TextAlign.Center,
    ).toSpanStyle()
    // With a title, isExpanded and the remaining count are not used. The title is both the text
    // and its only bold part, so the whole title is bold, and recipient tags come from name
    // matches inside it.
    if (programTitle.isNotNull()) {
        return buildModifiedText(
            programTitle,
            style,
            listOf(programTitle),
            style.copy(fontWeight = FontWeight.W700),
            recipients.mapToTags(programTitle)
        )
    }
    // These positional arguments (Int, Boolean, SpanStyle) match the internal overload, not this
    // function.
    return buildRecognitionText(
        context,
        recipients,
        badgeName,
        remainingPeopleCountToShow,
        isExpanded,
        style
    )
}

// Tags each recipient whose name occurs in the text with the recipient's person id.
fun List<Person>.mapToTags(text: String): List<StringAnnotationTag> = mapNotNull { person ->
    val index = text.indexOf(person.name)
    // Only the first occurrence of each name is tagged, and people whose name is not found are
    // dropped. For example, in "Great work Ana" the name "Ana" starts at 11, giving a tag from 11
    // to 14 with Ana's person id. Two people with the same name both get that first span.
    if (index != -1) {
        StringAnnotationTag(person.personId, index, index + person.name.length)
    } else {
        null
    }
}

/**
 * The text is rebuilt whenever the Loaded state or the count changes, using the context captured
 * at that time.
 */
@Composable
private fun rememberRecognitionText(
    loaded: RecognitionDetailViewModel.RecognitionUiState.Loaded,
    remainingPeopleCountToShow: Int
): State<AnnotatedString> {
    val context = LocalContext.current
    return remember(loaded, remainingPeopleCountToShow) {
        derivedStateOf {
            buildRecognitionText(
                context = context,
                recipients = loaded.recognition.recipients,
                badgeName = loaded.recognition.badge.name,
                programTitle = loaded.recognition.program?.title,
                isExpanded = loaded.isExpanded,
                remainingPeopleCountToShow = remainingPeopleCountToShow
            )
        }
    }
}

@Composable
private fun RecognitionText(
    loaded: RecognitionDetailViewModel.RecognitionUiState.Loaded,
    remainingPeopleCountToShow: Int,
    onButtonClick: () -> Unit,
    onRecipientClick: (String) -> Unit
) {
    // Delegated from the remembered state, so a rebuilt text recomposes this composable.
    val text by rememberRecognitionText(loaded, remainingPeopleCountToShow)
    // Holds the latest layout from onTextLayout. A tap before the first layout finds null and does
    // nothing.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = spacing.space_xl)
            .animateContentSize()
            .pointerInput(text) {
                // Keyed on the text, so the handler restarts with the current annotations. A tap
                // position maps to a character offset, then to the first annotation at that
                // offset, and its tag goes to onRecipientClick. Taps outside annotated ranges do
                // nothing.
                detectTapGestures { position ->
                    layoutResult.value
                        ?.getOffsetForPosition(position)
                        ?.let { offset ->
                            val tag = text.getStringAnnotations(
                                offset,
                                offset
                            ).firstOrNull()?.tag

                            tag?.let(onRecipientClick)
                        }
                }
            }
            .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.recognitionBadgeMessage),
        style = legacyBody1Regular.copy(
            color = legacyTextDark,
            textAlign = TextAlign.Center,
        ),
        onTextLayout = { layoutResult.value = it },
    )

    // The milestone date is shown under the message. The received date is already in the
    // originator row.
    when (val dateText = loaded.dateText) {
        is RecognitionDetailViewModel.RecognitionUiState.Loaded.DateText.Milestone -> {
            Text(
                text = dateText.text.asString(),
                modifier = Modifier
                    .padding(top = spacing.space_xxs),
                style = legacyCaptionListItem
            )
        }

        is RecognitionDetailViewModel.RecognitionUiState.Loaded.DateText.Received -> Unit
    }

    // The expand or collapse button appears only when some people are not named, with a label that
    // follows isExpanded. Otherwise a spacer keeps the same bottom gap.
    if (remainingPeopleCountToShow > 0) {
        PctyButton(
            text = stringResource(
                id = if (loaded.isExpanded) {
                    R.string.rnr_recognition_detail_recognition_button_collapse
                } else {
                    R.string.rnr_recognition_detail_recognition_button_expand
                }
            ),
            type = PctyButtonType.Common.Tertiary,
            onClick = onButtonClick
        )
    } else {
        Spacer(
            modifier = Modifier
                .height(spacing.space_lg)
        )
    }
}

/**
 * Builds the badge sentence when there is no program title. Annotation offsets are counted from
 * the start of the final text, so they land on the names only when the chosen string resource puts
 * the names first, after "you" and a two-character separator when the user is a recipient.
 */
@Suppress("CyclomaticComplexMethod", "MagicNumber")
internal fun buildRecognitionText(
    context: Context,
    recipients: List<Person>,
    badgeName: String,
    remainingPeopleCountToShow: Int,
    isExpanded: Boolean,
    spanStyle: SpanStyle,
): AnnotatedString {
    val isSingleRecipient = recipients.size == 1
    // The first recipient marked isMyself, if any, is the user.
    val me = recipients.find { it.isMyself }
    val containsMyself = me != null
    // Read both as a bold part and for its length, which fixes where the other names' offsets
    // start.
    val meTextWithPadding = context.getString(R.string.rnr_recognition_you)

    // Bold parts: the "you" text and the badge name to start with, then the shown names and count
    // label as they are built.
    val texts = mutableListOf(meTextWithPadding, badgeName)
    val tags = mutableListOf<StringAnnotationTag>()

    // The "you" tag always starts at 0, so it matches only when the resource begins with that
    // text.
    if (me != null) {
        tags.add(
            StringAnnotationTag(
                value = me.personId,
                startIndex = 0,
                endIndex = meTextWithPadding.length,
            ),
        )
    }

    val text =
        if (isSingleRecipient) {
            // A single recipient who is the user gets the "only you" string with the badge name.
            // Any other single recipient has their name bolded, tagged from 0 and formatted with
            // quantity 1.
            if (containsMyself) {
                context.getString(R.string.rnr_recognition_detail_text_only_you, badgeName)
            } else {
                val onlyRecipient = recipients.first()
                texts.add(onlyRecipient.name)
                tags.add(
                    StringAnnotationTag(
                        value = onlyRecipient.personId,
                        startIndex = 0,
                        endIndex = onlyRecipient.name.length,
                    ),
                )
                context.resources.getQuantityString(
                    R.plurals.rnr_recognition_detail_text_other_person,
                    1,
                    onlyRecipient.name,
                    badgeName,
                )
            }
        } else {
            // skip past "You" and its separator if it is included
            var currentStringCharCount = if (containsMyself) {
                // For example, with a "you" text of length L, the first other name's tag starts at
                // L + 2.
                meTextWithPadding.length + 2
            } else {
                0
            }

            // True when collapsed with more than 2 recipients, so only some names are shown
            val showExpandButtonIfNotExpanded = !isExpanded && recipients.size > 2

            // Builds a string of other people's names to be used in string resources below
            val countInTextLabel = context.resources.getQuantityString(
                R.plurals.rnr_recognition_other,
                remainingPeopleCountToShow,
                remainingPeopleCountToShow,
            )
            // The count label is bolded even when the chosen resource does not contain it.
            texts.add(countInTextLabel)

            // determine the number of recipients to include based on the am I included and expanded state
            val recipientsToIncludeInText = when {
                // if expanded or there are only two recipients show all
                !showExpandButtonIfNotExpanded -> recipients.size

                // if I am not included and its not expanded we are showing 2 others + "x Others" + Show more
                !containsMyself -> 2

                // if only I am included and collapsed we show just "You" + "x Others" + Show more
                else -> 1
            }

            // Names come only from recipients who are not the user. Each is tagged at the running
            // offset, which then grows by the name length plus 2 for ", ". Starting at 0 with Ana
            // and Ben gives Ana 0..3 and Ben 5..8, joined as "Ana, Ben". With the user included
            // and collapsed, only one other name is taken: [me, Ana, Ben, Cy] shows Ana plus the
            // count label for 2.
            val peopleInString = recipients
                .filter { !it.isMyself }
                .take(recipientsToIncludeInText)
                .onEach {
                    tags.add(
                        StringAnnotationTag(
                            value = it.personId,
                            startIndex = currentStringCharCount,
                            endIndex = currentStringCharCount + it.name.length,
                        ),
                    )
                    currentStringCharCount += it.name.length + 2
                }
                .joinToString(", ") { it.name }
            texts.add(peopleInString)

            // Expanded lists, and lists of at most two recipients, use a plural keyed on the full
            // recipient count. Collapsed lists of more than two use the "exceeded" strings, which
            // also take the count label.
            if (containsMyself) {
                if (!showExpandButtonIfNotExpanded) {
                    context.resources.getQuantityString(
                        R.plurals.rnr_recognition_detail_text_including_you,
                        recipients.size,
                        peopleInString,
                        badgeName,
                    )
                } else {
                    context.getString(
                        R.string.rnr_recognition_detail_text_multiple_exceeded_including_you,
                        peopleInString,
                        countInTextLabel,
                        badgeName,
                    )
                }
            } else {
                if (!showExpandButtonIfNotExpanded) {
                    context.resources.getQuantityString(
                        R.plurals.rnr_recognition_detail_text_other_person,
                        recipients.size,
                        peopleInString,
                        badgeName,
                    )
                } else {
                    context.getString(
                        R.string.rnr_recognition_detail_text_multiple_exceeded_other_person,
                        peopleInString,
                        countInTextLabel,
                        badgeName,
                    )
                }
            }
        }

    // All bold parts and tags go into buildModifiedText with the base style and its W700 variant.
    return buildModifiedText(text, spanStyle, texts, spanStyle.copy(fontWeight = FontWeight.W700), tags)
}

/**
 * Builds the image request once per context and URI with a crossfade. Only the successfully loaded
 * image takes taps and long presses; the loading shimmer and the error callout do not respond to
 * them.
 */
@Composable
private fun ImageAttachment(
    uri: Uri,
    onClick: () -> Unit,
    onLongPress: (pressOffset: DpOffset) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val req = remember(context, uri) {
        ImageRequest.Builder(context)
            .data(uri)
            .crossfade(true)
            .build()
    }

    SubcomposeAsyncImage(
        model = req,
        contentDescription = null,
        modifier = modifier,
        loading = imageLoadingPlaceholder,
        success = {
            val successModifier = Modifier
                .clip(RoundedCornerShape(borders.radius.lg))
                .pointerInput(remember(onClick) { { _: DpOffset -> onClick() } }, onLongPress)
            SubcomposeAsyncImageContent(
                contentScale = ContentScale.FillWidth,
                modifier = successModifier,
            )
        },
        error = imageErrorPlaceholder,
    )
}

/**
 * Stands in the image attachment's place while it loads.
 */
private val imageLoadingPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    PctyShimmerBox(
        cornerRadius = borders.radius.lg,
        modifier = Modifier
            .fillMaxWidth()
            .height(IMAGE_PLACEHOLDER_HEIGHT),
        background = legacyGraphite100,
    )
}

/**
 * Shown instead of an image attachment that failed to load, with the attachment error text. Retry
 * calls restart() on the same painter, which reruns its request instead of building a new image.
 */
private val imageErrorPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
    PctyCallout(
        text = stringResource(R.string.rnr_recognition_detail_image_attachment_loading_error_message),
        type = CalloutType.Warning(iconResource = DesignSystemR.drawable.ic_warning),
        action = {
            LegacyPctyOutlinedButton(
                text = stringResource(R.string.rnr_recognition_detail_image_attachment_loading_error_retry_button),
                backgroundColor = Color.Transparent,
                onClick = { painter.restart() },
                shape = MaterialTheme.shapes.small,
            )
        },
    )
}

/**
 * Read only when the loading placeholder runs, not when that lambda is created, so declaring it
 * after the lambda has no effect.
 */
private val IMAGE_PLACEHOLDER_HEIGHT = 240.dp

/**
 * A dialog with one full-width button, labelled with the upload-failed dialog's primary text, that
 * calls the confirm callback. It leaves the screen only when the caller stops composing it.
 */
@Composable
private fun ReactionLimitExceededErrorAlert(onReactionLimitExceededErrorConfirm: () -> Unit) {
    PctyAlertDialog(
        title = stringResource(R.string.rnr_recognition_detail_reaction_limit_exceed_title),
        text = stringResource(R.string.rnr_recognition_detail_reaction_limit_exceed_body),
        buttons = {
            PctyButton(
                text = stringResource(R.string.rnr_attachment_upload_failed_dialog_primary_button),
                onClick = onReactionLimitExceededErrorConfirm,
                type = PctyButtonType.Common.Primary,
                width = PctyButtonWidth.Fill,
            )
        },
    )
}
