/*
 * Renders the detail screen of a fillable forms onboarding task with Jetpack Compose.
 * FillableFormsScreen resolves FillableFormsViewModel through Koin with the task id as a
 * parameter, collects its task, UI and task-detail state flows, and sends user actions and
 * navigation results back to view model methods. Inside TaskDetailContainer it switches on
 * UiState: Loaded draws Content, Error draws a retry page, and Loading draws nothing. Content lays
 * out the form card and a participant list, in which ParticipantItem and ParticipantVerticalLine
 * join status dots into a vertical timeline. The mappers near the end supply colours, tag types
 * and labels, and the previews feed Content fixed Loaded states.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.components.PctyTwoToneIcon
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingNeutralLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingSuccessMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.InstructionalText
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailBottomBar
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailContainer
import com.brivivio.zalratra.onboardingpresentation.destinations.FillableFormsDocumentScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.FillableFormsTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.fillableforms.FillableFormsViewModel.UiState
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isSavingInProgress
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry composable for the task. Pull-to-refresh, the snackbar host, the event observer, the
 * navigation result hookup and the bottom bar are all wired here, while layout of the loaded data
 * is left to Content.
 */
@OptIn(ExperimentalMaterialApi::class, KoinInternalApi::class)
@Composable
fun FillableFormsScreen(
    taskId: String,
    navigator: OnboardingScreenNavigator,
    resultRecipient: ResultRecipient<FillableFormsDocumentScreenDestination, Boolean>,
) {
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope: Scope = if (FillableFormsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with the given message when the composition has no
    // ViewModelStoreOwner, so the screen must be hosted under one, such as a navigation back stack
    // entry or an activity.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on taskId, so a new id yields a new lambda. The lambda builds a fresh ParametersHolder
    // each time it is invoked, and that holder carries the task id to the view model's
    // constructor.
    val parameters = remember(taskId) { { ParametersHolder(mutableListOf<Any?>(taskId)) } }
    // Koin looks the view model up in the owner's ViewModelStore with the chosen scope and default
    // extras, passing the parameters lambda when it has to create one.
    val viewModel = resolveViewModel(
        FillableFormsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parameters,
    )
    // The three flows are collected only while the lifecycle is at least STARTED. Their latest
    // values drive recomposition of everything below.
    val onboardingTask = viewModel.onboardingTask.collectAsStateWithLifecycle()
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val taskDetailState = viewModel.taskDetailState.collectAsStateWithLifecycle()

    // A swipe calls viewModel.onRefresh, and the indicator keeps spinning until the view model
    // reports isRefreshing as false.
    val refreshing = uiState.value.isRefreshing
    val pullRefreshState = rememberPullRefreshState(refreshing, viewModel::onRefresh)

    // Resolved here because stringResource only works in composition, while observeEvents runs in
    // a coroutine and needs a plain String for its fallback snackbar text.
    val errorMessage = stringResource(com.brivivio.zalratra.corepresentation.R.string.general_error)
    // Provides a snackbar host to the subtree. The host is read here so events can show messages
    // on it.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current

        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the uiEvent object, so the collector restarts only if the view model exposes a
        // different source. It is cancelled when the screen leaves composition, and the lifecycle
        // is passed on for event handling.
        LaunchedEffect(uiEvent) {
            observeEvents(
                lifecycle = lifecycle,
                source = uiEvent,
                snackbarHostState = snackbarHostState,
                genericErrorMessage = errorMessage,
                navigator = navigator,
            )
        }

        // Boolean results coming back from the fillable forms document screen are handed to
        // viewModel.onNavigationResult, letting the view model react to what happened there.
        resultRecipient.onNavResultValue(viewModel::onNavigationResult)

        // The container stays hidden while the state is Loading. It passes its waive checkbox
        // composable into the trailing lambda so that Content can place it between the
        // instructions and the form card.
        TaskDetailContainer(
            isVisible = uiState.value !is UiState.Loading,
            onCloseButtonClick = viewModel::onCloseButtonClick,
            onWaiveCheckedChange = viewModel::onWaiveCheckedChange,
            taskUi = onboardingTask.value,
            currentTaskStatus = taskDetailState.value,
            bottomBar = {
                taskDetailState.value?.let {
                    // Drawn only once taskDetailState is non-null. Every button is disabled while
                    // a save is in progress, which stops repeated edit, complete or waive
                    // submissions.
                    TaskDetailBottomBar(
                        buttonType = it.bottomBarButtonType,
                        onEditButtonClick = viewModel::onEditButtonClick,
                        onCompleteButtonClick = viewModel::onCompleteButtonClick,
                        onConfirmWaiveButtonClick = viewModel::onConfirmWaiveButtonClick,
                        enabled = !it.isSavingInProgress(),
                    )
                }
            },
        ) { waiveTaskCheckBox ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState),
            ) {
                // The state is captured in a local so the Loaded branch can be smart-cast and read
                // its fields. Loading draws nothing here because the container is hidden in that
                // state anyway.
                when (val currentUiState = uiState.value) {
                    is UiState.Loaded -> Content(
                        loaded = currentUiState,
                        waiveTaskCheckBox = waiveTaskCheckBox,
                        onGetStartedClick = viewModel::onGetStartedButtonClick,
                        onViewFormClick = viewModel::onViewFormButtonClick,
                    )

                    is UiState.Error -> PctyErrorPage(onRetryButtonClick = viewModel::onRetryButtonClick)
                    is UiState.Loading -> Unit
                }
                // Placed after the content in the same Box so it is drawn on top and centred at
                // the top edge. It reads the same isRefreshing value that was given to the pull
                // state.
                PullRefreshIndicator(
                    refreshing = uiState.value.isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        }
    }
}

/**
 * Lays out the loaded task from top to bottom: an optional instruction text, the waive checkbox, a
 * card with the document header, sign status and an optional Get Started button, an optional view
 * form button, and the signing progress list. The whole column scrolls vertically.
 */
@Composable
private fun Content(
    loaded: UiState.Loaded,
    waiveTaskCheckBox: @Composable () -> Unit,
    onGetStartedClick: () -> Unit,
    onViewFormClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = spacing.space_xl)
            .verticalScroll(rememberScrollState())
            .testTag(OnboardingFillableFormsTestIds.scrollableContainer),
    ) {
        Spacer(modifier = Modifier.height(spacing.space_xl))

        // A null instructionText skips the block entirely, including its bottom padding.
        loaded.uiData.instructionText?.let {
            InstructionalText(
                modifier = Modifier
                    .padding(bottom = spacing.space_xl)
                    .testTag(OnboardingFillableFormsTestIds.instructionText),
                text = it,
            )
        }

        waiveTaskCheckBox()

        Card(modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.large) {
            Column(modifier = Modifier.padding(horizontal = spacing.space_xl)) {
                Row(modifier = Modifier.padding(vertical = spacing.space_xl)) {
                    // The file icon draws in two tones and has no content description.
                    PctyTwoToneIcon(
                        legacyGraphite1100,
                        legacyGraphite200,
                        false,
                        painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_files),
                        null,
                    )

                    Column(modifier = Modifier.padding(start = spacing.space_md)) {
                        Text(
                            modifier = Modifier.padding(bottom = spacing.space_xxs),
                            text = stringResource(R.string.onboarding_fillable_forms_document_header),
                            style = legacySubtitle2ListItem.copy(
                                color = legacyTextDark,
                            ),
                        )
                        // The card tag shows the overall SignStatus. Its label and tag type come
                        // from the two SignStatus mappers at the end of the file, which means a
                        // Waiting form reads as not started.
                        PctyTag(
                            modifier = Modifier.testTag(OnboardingFillableFormsTestIds.formStatus),
                            title = loaded.uiData.signStatus.toStatusMessage(),
                            type = loaded.uiData.signStatus.toTagType(),
                        )
                    }
                }

                // Shown only when the state allows it. The button is disabled when the content is
                // not editable and shows a spinner while a document URL is being fetched.
                if (loaded.isGetStartedVisible) {
                    PctyButton(
                        modifier = Modifier
                            .padding(bottom = spacing.space_lg)
                            .testTag(OnboardingFillableFormsTestIds.getStartedButton),
                        text = stringResource(R.string.onboarding_fillable_forms_get_started),
                        type = PctyButtonType.Common.Primary,
                        width = PctyButtonWidth.Fill,
                        isDisabled = !loaded.isContentEditable,
                        isLoading = loaded.isFetchingUrl,
                        onClick = onGetStartedClick,
                    )
                }
            }
        }

        // A null label hides this button. It shares isFetchingUrl with Get Started, so both show
        // loading during the same fetch.
        loaded.viewFormButtonLabel?.let {
            PctyButton(
                modifier = Modifier
                    .padding(top = spacing.space_xl)
                    .testTag(OnboardingFillableFormsTestIds.viewFormButton),
                text = it.asString(),
                type = PctyButtonType.Common.Default,
                width = PctyButtonWidth.Fill,
                isLoading = loaded.isFetchingUrl,
                onClick = onViewFormClick,
            )
        }

        Text(
            modifier = Modifier.padding(top = spacing.space_3xl, bottom = spacing.space_xs),
            text = stringResource(R.string.onboarding_fillable_forms_signing_progress),
            style = legacySubtitle1ListItem,
        )

        Divider(color = legacyTextLight)

        // An empty participant list leaves only the header and divider. Each row gets an
        // index-based test tag, so the first row is participant(0).
        if (loaded.uiData.participants.isNotEmpty()) {
            Column(modifier = Modifier.padding(top = spacing.space_2xl, bottom = spacing.space_xl)) {
                loaded.uiData.participants.forEachIndexed { index, participant ->
                    ParticipantItem(
                        modifier = Modifier.testTag(OnboardingFillableFormsTestIds.participant(index)),
                        name = participant.name,
                        status = participant.status,
                        statusText = participant.statusText,
                        position = participant.position,
                    )
                }
            }
        }
    }
}

/**
 * Draws one timeline row. The Box height is IntrinsicSize.Min, so fillMaxHeight in the vertical
 * line resolves to the height of the text column rather than to unbounded space. The line is drawn
 * first, which puts the dot and the text on top of it.
 */
@Composable
private fun ParticipantItem(
    name: String,
    status: FillableFormsTask.Participant.Status,
    statusText: String,
    position: UiState.Loaded.UiData.ParticipantUi.ParticipantPosition,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier
        .fillMaxWidth()
        .height(IntrinsicSize.Min)) {
        if (position.showVerticalLine) {
            ParticipantVerticalLine(position)
        }
        Column {
            Row {
                // The dot uses the same top padding and width as ParticipantVerticalLine, so the
                // centred line runs through the dot's centre.
                Box(
                    modifier = Modifier
                        .padding(top = spacing.space_xxs)
                        .size(PctyIconSize.Sm.value)
                        .clip(CircleShape)
                        .background(status.toIndicatorColor()),
                )
                Text(
                    modifier = Modifier
                        .padding(start = spacing.space_xl)
                        .testTag(OnboardingFillableFormsTestIds.participantName),
                    text = name,
                    style = legacyBody2Bold,
                )
            }
            // Indented by space_4xl so the tag lines up under the name and clear of the timeline
            // column.
            PctyTag(
                modifier = Modifier
                    .padding(start = spacing.space_4xl, top = spacing.space_xs)
                    .testTag(OnboardingFillableFormsTestIds.participantStatus),
                title = statusText,
                type = status.toTagType(),
            )
            // The divider between rows is drawn only when the position asks for it, and it starts
            // at the same indent as the tag.
            if (position.showBottomDivider) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = spacing.space_4xl,
                            top = spacing.space_lg,
                            bottom = spacing.space_lg,
                        ),
                )
            }
        }
    }
}

/**
 * Sizes the connecting line by where the row sits in the list. The line is centred in a box as
 * wide as the dot.
 */
@Composable
private fun ParticipantVerticalLine(
    position: UiState.Loaded.UiData.ParticipantUi.ParticipantPosition,
) {
    // First starts the line at the dot's top and runs it to the row bottom. Last draws only the
    // short stub above the dot, joining the line of the row before it. Middle, and any other
    // position that reaches here, runs the full row height.
    val modifier = when (position) {
        UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.First ->
            Modifier
                .padding(top = spacing.space_xxs)
                .fillMaxHeight()

        UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Last ->
            Modifier
                .height(spacing.space_xxs)

        else -> Modifier
            .fillMaxHeight()
    }
    Box(
        modifier = modifier.width(PctyIconSize.Sm.value),
    ) {
        // Filling the height and limiting the width to the default border weight turns the divider
        // into a thin vertical rule.
        Divider(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.Center)
                .width(borders.weight.default),
        )
    }
}

/**
 * Maps a participant status to the colour of its timeline dot. The when has no else branch, so a
 * new Status value must be mapped here before the code compiles.
 */
fun FillableFormsTask.Participant.Status.toIndicatorColor(): Color {
    return when (this) {
        FillableFormsTask.Participant.Status.Ready -> legacyTextDark
        FillableFormsTask.Participant.Status.InProgress -> legacyMessagingWarningMedium
        FillableFormsTask.Participant.Status.Waiting -> legacyMessagingNeutralLight
        FillableFormsTask.Participant.Status.Completed -> legacyMessagingSuccessMedium
    }
}

/**
 * Chooses the participant tag style for each status, matching the dot colours above, for example
 * yellow for InProgress and success for Completed.
 */
fun FillableFormsTask.Participant.Status.toTagType(): PctyTagType {
    return when (this) {
        FillableFormsTask.Participant.Status.Ready -> PctyTagType.PendingMedium
        FillableFormsTask.Participant.Status.InProgress -> PctyTagType.WarningYellow
        FillableFormsTask.Participant.Status.Waiting -> PctyTagType.NeutralMedium
        FillableFormsTask.Participant.Status.Completed -> PctyTagType.SuccessMedium
    }
}

/**
 * Only a completed form gets the success style. NotStarted, Incomplete and Waiting all share the
 * neutral light style.
 */
fun FillableFormsTask.SignStatus.toTagType(): PctyTagType {
    return when (this) {
        FillableFormsTask.SignStatus.Completed -> PctyTagType.SuccessMedium
        FillableFormsTask.SignStatus.NotStarted,
        FillableFormsTask.SignStatus.Incomplete,
        FillableFormsTask.SignStatus.Waiting -> PctyTagType.NeutralLight
    }
}

/**
 * Composable only because it calls stringResource. Waiting reuses the not started label, so the
 * card never shows a separate waiting text.
 */
@Composable
private fun FillableFormsTask.SignStatus.toStatusMessage() =
    stringResource(
        when (this) {
            FillableFormsTask.SignStatus.NotStarted,
            FillableFormsTask.SignStatus.Waiting -> R.string.onboarding_state_not_started

            FillableFormsTask.SignStatus.Incomplete -> R.string.onboarding_state_incomplete
            FillableFormsTask.SignStatus.Completed -> R.string.onboarding_state_completed
        },
    )

/**
 * Previews Content directly, without a view model or container, for one participant at position
 * Single, a Waiting form and an editable, idle state.
 */
@Preview
@Composable
fun FillableFormsSingleParticipantContentPreview() {
    LegacyBrivivioTheme {
        Content(
            loaded = UiState.Loaded(
                isContentEditable = true,
                isFetchingUrl = false,
                isRefreshing = false,
                uiData = UiState.Loaded.UiData(
                    documentJobId = "documentJobId",
                    instructionText = "instructionText",
                    isWaived = false,
                    status = TaskStatus.NotStarted,
                    participants = listOf(
                        UiState.Loaded.UiData.ParticipantUi(
                            name = "Ann Example",
                            status = FillableFormsTask.Participant.Status.Ready,
                            statusText = "Ready",
                            position = UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Single,
                        ),
                    ),
                    signStatus = FillableFormsTask.SignStatus.Waiting,
                ),
            ),
            waiveTaskCheckBox = {},
            onGetStartedClick = {},
            onViewFormClick = {},
        )
    }
}

/**
 * Same single-participant layout, but with the participant and the form both completed, so the dot
 * and both tags take the success styles.
 */
@Preview
@Composable
fun FillableFormsSingleParticipantCompletedContentPreview() {
    LegacyBrivivioTheme {
        Content(
            loaded = UiState.Loaded(
                isContentEditable = true,
                isFetchingUrl = false,
                isRefreshing = false,
                uiData = UiState.Loaded.UiData(
                    documentJobId = "documentJobId",
                    instructionText = "instructionText",
                    isWaived = false,
                    status = TaskStatus.NotStarted,
                    participants = listOf(
                        UiState.Loaded.UiData.ParticipantUi(
                            name = "Ann Example",
                            status = FillableFormsTask.Participant.Status.Completed,
                            statusText = "Completed",
                            position = UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Single,
                        ),
                    ),
                    signStatus = FillableFormsTask.SignStatus.Completed,
                ),
            ),
            waiveTaskCheckBox = {},
            onGetStartedClick = {},
            onViewFormClick = {},
        )
    }
}

/**
 * Two participants at positions First and Last show the timeline line running from the first dot
 * down to the short stub above the second.
 */
@Preview
@Composable
fun FillableFormsTwoParticipantsContentPreview() {
    LegacyBrivivioTheme {
        Content(
            loaded = UiState.Loaded(
                isContentEditable = true,
                isFetchingUrl = false,
                isRefreshing = false,
                uiData = UiState.Loaded.UiData(
                    documentJobId = "documentJobId",
                    instructionText = "instructionText",
                    isWaived = false,
                    status = TaskStatus.NotStarted,
                    participants = listOf(
                        UiState.Loaded.UiData.ParticipantUi(
                            name = "Ann Example",
                            status = FillableFormsTask.Participant.Status.Completed,
                            statusText = "Completed",
                            position = UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.First,
                        ),
                        UiState.Loaded.UiData.ParticipantUi(
                            name = "Beth Example",
                            status = FillableFormsTask.Participant.Status.Waiting,
                            statusText = "Waiting",
                            position = UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Last,
                        ),
                    ),
                    signStatus = FillableFormsTask.SignStatus.NotStarted,
                ),
            ),
            waiveTaskCheckBox = {},
            onGetStartedClick = {},
            onViewFormClick = {},
        )
    }
}

/**
 * Four participants, First, Middle, Middle and Last, cover every line shape and every participant
 * status mapping in one view.
 */
@Preview
@Composable
fun FillableFormsMultipleParticipantsContentPreview() {
    LegacyBrivivioTheme {
        Content(
            loaded = UiState.Loaded(
                isContentEditable = true,
                isFetchingUrl = false,
                isRefreshing = false,
                uiData = UiState.Loaded.UiData(
                    documentJobId = "documentJobId",
                    instructionText = "instructionText",
                    isWaived = false,
                    status = TaskStatus.NotStarted,
                    participants = listOf(
                        UiState.Loaded.UiData.ParticipantUi(
                            name = "Ann Example",
                            status = FillableFormsTask.Participant.Status.Completed,
                            statusText = "Completed",
                            position = UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.First,
                        ),
                        UiState.Loaded.UiData.ParticipantUi(
                            name = "Beth Example",
                            status = FillableFormsTask.Participant.Status.InProgress,
                            statusText = "InProgress",
                            position = UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Middle,
                        ),
                        UiState.Loaded.UiData.ParticipantUi(
                            name = "Carl Example",
                            status = FillableFormsTask.Participant.Status.Ready,
                            statusText = "Ready",
                            position = UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Middle,
                        ),
                        UiState.Loaded.UiData.ParticipantUi(
                            name = "Dan Example",
                            status = FillableFormsTask.Participant.Status.Waiting,
                            statusText = "Waiting",
                            position = UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Last,
                        ),
                    ),
                    signStatus = FillableFormsTask.SignStatus.Waiting,
                ),
            ),
            waiveTaskCheckBox = {},
            onGetStartedClick = {},
            onViewFormClick = {},
        )
    }
}
