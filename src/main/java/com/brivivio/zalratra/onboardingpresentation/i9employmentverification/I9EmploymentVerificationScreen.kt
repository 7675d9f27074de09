/*
 * Renders the I-9 employment verification onboarding task from a Koin-scoped view model,
 * collecting its task, task-detail and UI-state flows with lifecycle awareness and passing them to
 * a stateless content composable. User actions go back to the view model as method references,
 * while one-off events are collected in a LaunchedEffect that hands them to the snackbar host,
 * context and navigator. When the web form screen returns, a true result calls submit, and either
 * result then calls refresh. The UiState subtype (Loading, Loaded or Error) decides what is shown:
 * banners and form buttons appear only once the state is Loaded. Status labels and tag styles come
 * from exhaustive extension properties on I9Status at the end of the file.
 */
package com.brivivio.zalratra.onboardingpresentation.i9employmentverification

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.components.PctyTwoToneIcon
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.Accordion
import com.brivivio.zalratra.onboardingpresentation.components.InstructionalText
import com.brivivio.zalratra.onboardingpresentation.components.PendingApprovalBanner
import com.brivivio.zalratra.onboardingpresentation.components.SuccessBanner
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailContainer
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingI9EmploymentVerificationWebContentScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.ExternalLink
import com.brivivio.zalratra.onboardingpresentation.domain.model.I9Status
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * Stateful entry point: it owns the view model, subscribes to its flows and navigation results,
 * and delegates all drawing to I9EmploymentVerificationContent so the UI can be previewed and
 * tested without a view model.
 */
@Composable
fun I9EmploymentVerificationScreen(
    navigator: OnboardingScreenNavigator,
    resultRecipient: ResultRecipient<OnboardingI9EmploymentVerificationWebContentScreenDestination, Boolean>,
) {
    val viewModel = scopedKoinViewModel<I9EmploymentVerificationViewModel>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so flow
    // updates arriving in the background are not collected until the screen is visible again.
    val onboardingTask by viewModel.onboardingTask.collectAsStateWithLifecycle()
    val taskDetailState by viewModel.taskDetailState.collectAsStateWithLifecycle()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Receives the Boolean sent back by the web content destination. A true result calls onSubmit
    // before onRefresh. A false result skips the submit, but the refresh still runs so the status
    // is reloaded either way.
    resultRecipient.onNavResultValue { isSubmitted ->
        if (isSubmitted) {
            viewModel.onSubmit()
        }
        viewModel.onRefresh()
    }

    // The event effect sits inside the provider so LocalSnackbarHostState.current resolves to the
    // provided host, which observeUiEvents uses for snackbars.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val context = LocalContext.current
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the uiEvent instance, so recomposition keeps the same collector running. It
        // restarts only if the view model exposes a different flow object.
        LaunchedEffect(viewModel.uiEvent) {
            lifecycle.observeUiEvents(
                source = viewModel.uiEvent,
                snackbarHostState = snackbarHostState,
                context = context,
                navigator = navigator,
            )
        }
        // Passes only plain state and callbacks down. onGovernmentResourcesClick is wired to the
        // accordion's expand callback rather than to a link click.
        I9EmploymentVerificationContent(
            uiState = uiState,
            ui = onboardingTask,
            taskDetailState = taskDetailState,
            onCloseButtonClick = viewModel::onCloseButtonClick,
            onRefresh = viewModel::onRefresh,
            onViewFormButtonClick = viewModel::onViewFormButtonClick,
            onInstructionsExpanded = viewModel::onGovernmentResourcesClick,
            onInstructionsClick = viewModel::onInstructionsClick,
            onRetryButtonClick = viewModel::onRetryButtonClick,
        )
    }
}

/**
 * Stateless layout that chooses what to show purely from uiState. ui and taskDetailState may be
 * null and are handed to TaskDetailContainer unchanged.
 */
@Composable
fun I9EmploymentVerificationContent(
    uiState: I9EmploymentVerificationViewModel.UiState,
    ui: OnboardingTaskUi?,
    taskDetailState: TaskDetailState?,
    onCloseButtonClick: () -> Unit,
    onRefresh: () -> Unit,
    onViewFormButtonClick: () -> Unit,
    onInstructionsExpanded: () -> Unit,
    onInstructionsClick: (ExternalLink) -> Unit,
    onRetryButtonClick: () -> Unit,
) {
    // The refresh indicator is driven by uiState.isRefreshing, which every UiState subtype
    // exposes, so pull-to-refresh works in the Error state too and lets the user reload from
    // there.
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, onRefresh)
    // While Loading, the whole container is hidden instead of showing a spinner inside it.
    val isLoading = uiState is I9EmploymentVerificationViewModel.UiState.Loading
    TaskDetailContainer(
        isVisible = !isLoading,
        onCloseButtonClick = onCloseButtonClick,
        onWaiveCheckedChange = { },
        taskUi = ui,
        topBanner = { _ ->
            if (uiState is I9EmploymentVerificationViewModel.UiState.Loaded) {
                // The banner needs the loaded I9Status, so nothing is drawn here in the Error
                // state. onRefresh is passed as the banner's click handler, and only the
                // Retrieving banner uses it.
                TopBanner(uiState.uiData.i9Status, onRefresh)
            }
        },
        currentTaskStatus = taskDetailState,
        bottomBar = {
            (uiState as? I9EmploymentVerificationViewModel.UiState.Loaded)?.bottomBarButton?.let {
                // The bottom bar appears only when the state is Loaded and the view model supplied
                // a bottomBarButton. Otherwise no bar is drawn at all.
                PctyBottomBar {
                    // This placement gets space_xl padding from its modifier, whereas the in-body
                    // button at the end of LoadedContent uses the default Modifier.
                    ViewFormButton(
                        button = it,
                        isFetchingUrl = uiState.isFetchingUrl,
                        onViewFormButtonClick = onViewFormButtonClick,
                        modifier = Modifier.padding(spacing.space_xl),
                    )
                }
            }
        },
        content = { _ ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState),
                contentAlignment = Alignment.TopStart,
            ) {
                // In the Loading case nothing is drawn inside the box, but the indicator below is
                // still placed.
                when (uiState) {
                    is I9EmploymentVerificationViewModel.UiState.Loaded ->
                        LoadedContent(
                            loaded = uiState,
                            onViewFormButtonClick = onViewFormButtonClick,
                            onInstructionsExpanded = onInstructionsExpanded,
                            onInstructionsClick = onInstructionsClick,
                        )
                    is I9EmploymentVerificationViewModel.UiState.Error ->
                        PctyErrorPage(onRetryButtonClick)
                    is I9EmploymentVerificationViewModel.UiState.Loading -> {}
                }
                // Declared after the content so it is drawn on top of it, centred at the top edge.
                PullRefreshIndicator(
                    refreshing = uiState.isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        },
    )
}

/**
 * Maps the task status to at most one banner. The onClick default of {} lets previews call it
 * without a callback.
 */
@Composable
private fun TopBanner(
    status: I9Status,
    onClick: () -> Unit = {},
) {
    when (status) {
        // The only banner with an action. Its outlined refresh button calls onClick, which leads
        // to the screen's onRefresh.
        I9Status.Retrieving -> {
            PctyBanner(
                leadingIcon = painterResource(DesignSystemR.drawable.ic_clock_right_bold),
                message = stringResource(R.string.onboarding_employment_eligibility_retrieving_i9_banner_continue),
                backgroundColor = legacyMessagingPendingMedium,
                contentColor = legacyWhite,
                button = {
                    OutlinedButton(
                        text = stringResource(R.string.onboarding_employment_eligibility_retrieving_i9_refresh_button),
                        onClick = onClick,
                    )
                },
            )
        }

        I9Status.ReviewPending -> {
            PendingApprovalBanner(
                titleRes = R.string.onboarding_i9_employment_verification_review_pending_banner,
            )
        }

        I9Status.Rejected -> {
            RejectedI9Banner()
        }

        I9Status.Completed ->
            SuccessBanner(
                text = stringResource(R.string.onboarding_banner_completed_and_locked),
            )

        // Tasks that are not started or still in progress show no top banner.
        I9Status.NotStarted,
        I9Status.InProgress,
        -> Unit
    }
}

/**
 * The test tag lets UI tests find the rejected state separately from the other banners.
 */
@Composable
private fun RejectedI9Banner() {
    PctyBanner(
        leadingIcon = painterResource(DesignSystemR.drawable.ic_error_white_filled),
        message = stringResource(R.string.onboarding_i9_employment_verification_rejected_banner),
        backgroundColor = legacyErrorMediumRed,
        contentColor = legacyTextWhite,
        modifier = Modifier.testTag(OnboardingI9VerificationTestIds.rejectedBanner),
    )
}

@Composable
private fun LoadedContent(
    loaded: I9EmploymentVerificationViewModel.UiState.Loaded,
    onViewFormButtonClick: () -> Unit,
    onInstructionsExpanded: () -> Unit,
    onInstructionsClick: (ExternalLink) -> Unit,
) {
    // Because verticalScroll sits inside the Box with the pullRefresh modifier, pull-to-refresh
    // works by nested scrolling: the pull is seen when this column is already at its top and is
    // dragged further down.
    Column(
        modifier =
            Modifier
                .padding(horizontal = spacing.space_xl)
                .padding(top = spacing.space_3xl)
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(spacing.space_3xl),
        horizontalAlignment = Alignment.Start,
    ) {
        // Order on screen: instructions and government links first, then the subheader, then the
        // status tile, and last the optional body button.
        InstructionsSection(
            loaded = loaded,
            onInstructionsExpanded = onInstructionsExpanded,
            onInstructionsClick = onInstructionsClick,
        )
        // The padding comes after bottomBorder in the chain, so the border applies to the size
        // that includes the space_md bottom padding, leaving that gap between the text and the
        // line.
        Text(
            text = stringResource(R.string.onboarding_i9_employment_verification_subheader),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .bottomBorder(width = borders.weight.default, color = legacyTextDark)
                    .padding(bottom = spacing.space_md)
                    .testTag(OnboardingI9VerificationTestIds.subheader),
            style = legacySubtitle1ListItem,
        )

        // The status tile combines a fixed document icon and form title with a tag that shows the
        // current I9Status.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .testTag(OnboardingI9VerificationTestIds.statusTile),
            shape = MaterialTheme.shapes.large
        ) {
            Row(
                modifier = Modifier.padding(spacing.space_xl),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                PctyTwoToneIcon(
                    activeColor = legacyGraphite1100,
                    inactiveColor = legacyGraphite200,
                    isActive = false,
                    icon = painterResource(DesignSystemR.drawable.ic_document),
                    contentDescription = null,
                )
                Column(
                    modifier = Modifier.padding(start = spacing.space_md),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(R.string.onboarding_i9_employment_verification_form),
                        modifier = Modifier.padding(bottom = spacing.space_xxs),
                        style =
                            legacySubtitle2ListItem.copy(color = legacyTextDark),
                    )
                    // The label and colour style both come from the I9Status extension properties
                    // below. For example, ReviewPending gives the in-review tag string with
                    // PendingMedium.
                    PctyTag(
                        title = stringResource(loaded.uiData.i9Status.messageStringRes),
                        type = loaded.uiData.i9Status.tagType,
                    )
                }
            }
        }

        // The body button is optional and shares the same isFetchingUrl loading flag and click
        // handler as the bottom bar button.
        loaded.bodyButton?.let { bodyButton ->
            ViewFormButton(
                button = bodyButton,
                isFetchingUrl = loaded.isFetchingUrl,
                onViewFormButtonClick = onViewFormButtonClick,
            )
        }

        // This adds space_md of trailing space on top of the space_3xl spacedBy gap, so the last
        // item is not flush with the scroll end.
        Spacer(Modifier.height(spacing.space_md))
    }
}

@Composable
private fun InstructionsSection(
    loaded: I9EmploymentVerificationViewModel.UiState.Loaded,
    onInstructionsExpanded: () -> Unit,
    onInstructionsClick: (ExternalLink) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.Start,
    ) {
        // Status-specific instruction text from uiData is optional and, when present, comes before
        // the fixed eligibility instructions.
        loaded.uiData.instructionText?.let { instructionText ->
            InstructionalText(text = instructionText)
        }
        InstructionalText(
            text =
                stringResource(
                    R.string.onboarding_employment_eligibility_instructions,
                ),
        )

        // Only expanding calls onInstructionsExpanded, and collapsing does nothing. Each expansion
        // calls it once, so opening, closing and reopening calls it twice.
        Accordion(
            label =
                stringResource(
                    R.string.onboarding_employment_eligibility_government_resource_label,
                ),
            links = loaded.governmentResourceLinks,
            modifier = Modifier,
            onExpandedChange = { expanded -> if (expanded) onInstructionsExpanded() },
            onLinkClick = onInstructionsClick,
        )
    }
}

/**
 * Shared by the bottom bar and body placements. The label resource and the primary or default
 * style come from the I9Button, and isFetchingUrl switches the button into its loading state.
 */
@Composable
private fun ViewFormButton(
    button: I9EmploymentVerificationViewModel.I9Button,
    isFetchingUrl: Boolean,
    onViewFormButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    PctyButton(
        text = stringResource(button.text),
        type = if (button.isPrimary) PctyButtonType.Common.Primary else PctyButtonType.Common.Default,
        onClick = onViewFormButtonClick,
        width = PctyButtonWidth.Fill,
        modifier = modifier.testTag(OnboardingI9VerificationTestIds.openFormButton),
        isLoading = isFetchingUrl,
    )
}

@get:StringRes
val I9Status.messageStringRes: Int
    get() =
        when (this) {
            I9Status.Retrieving -> R.string.onboarding_employment_eligibility_document_retrieving_i9
            I9Status.ReviewPending -> R.string.onboarding_i9_employment_verification_in_review_tag
            I9Status.Completed -> R.string.onboarding_i9_employment_verification_completed_tag
            I9Status.Rejected -> R.string.onboarding_i9_employment_verification_rejected_tag
            I9Status.NotStarted -> R.string.onboarding_i9_employment_verification_not_started_tag
            I9Status.InProgress -> R.string.onboarding_i9_employment_verification_in_progress_tag
        }

/**
 * Paired with messageStringRes to style the status tag. Retrieving and InProgress use different
 * warning types (WarningMedium and WarningYellow), even though both are in-between states.
 */
val I9Status.tagType: PctyTagType
    get() =
        when (this) {
            I9Status.Retrieving -> PctyTagType.WarningMedium
            I9Status.ReviewPending -> PctyTagType.PendingMedium
            I9Status.Completed -> PctyTagType.SuccessMedium
            I9Status.Rejected -> PctyTagType.ErrorMedium
            I9Status.NotStarted -> PctyTagType.NeutralMedium
            I9Status.InProgress -> PctyTagType.WarningYellow
        }

@Preview(showBackground = true)
@Composable
private fun I9EmploymentVerificationContentWithBodyButtonPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview(showBackground = true)
@Composable
private fun I9EmploymentVerificationContentWithBottomBarButtonPreview() {
    LegacyBrivivioTheme {
    }
}

/**
 * The banner previews rely on TopBanner's default onClick, so the Retrieving refresh button does
 * nothing when tapped in a preview.
 */
@Preview
@Composable
private fun I9TopBannerRetrievingPreview() {
    LegacyBrivivioTheme {
        TopBanner(status = I9Status.Retrieving)
    }
}

@Preview
@Composable
private fun I9TopBannerReviewPendingPreview() {
    LegacyBrivivioTheme {
        TopBanner(status = I9Status.ReviewPending)
    }
}

@Preview
@Composable
private fun I9TopBannerRejectedPreview() {
    LegacyBrivivioTheme {
        TopBanner(status = I9Status.Rejected)
    }
}

@Preview
@Composable
private fun I9TopBannerCompletedPreview() {
    LegacyBrivivioTheme {
        TopBanner(status = I9Status.Completed)
    }
}
