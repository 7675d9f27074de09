/*
 * Renders the withholding-forms onboarding task inside the shared task-detail container, driven by
 * state flows from a Koin-resolved WithholdingFormsViewModel. UI input flows one way: clicks,
 * pull-to-refresh, retry and a returned Symmetry result all call view-model methods, and the view
 * model answers through uiState, onboardingTask, taskDetailState and isRefreshing. uiState decides
 * which body is drawn: nothing while loading, an error page, a not-available message, or the form
 * card. One-off events go through a separate uiEvent flow, collected only while the lifecycle is
 * at least STARTED. Whether the card offers its menu and its Get started button depends on both
 * the task state and isContentEditable.
 */
package com.brivivio.zalratra.onboardingpresentation.withholdingforms

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyCircle
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite900
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyElevation
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.DropdownMenu
import com.brivivio.zalratra.onboardingpresentation.components.DropdownMenuOption
import com.brivivio.zalratra.onboardingpresentation.components.InstructionalText
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailBottomBar
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailContainer
import com.brivivio.zalratra.onboardingpresentation.destinations.SymmetryScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.WithholdingFormsTask
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isContentEditable
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import org.koin.core.scope.Scope
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.R as DesignSystemR

/**
 * Entry composable that wires the view model to the container, bottom bar and body, and sets up
 * event collection and the navigation-result refresh.
 */
@Composable
internal fun WithholdingFormsScreen(
    navigator: OnboardingScreenNavigator,
    resultRecipient: ResultRecipient<SymmetryScreenDestination, String>
) {
    // Captured here in composition so the event collector launched below can use it.
    val context = LocalContext.current

    // The Koin scope is the global scope when this check holds and the user-session scope
    // otherwise; the view model is then resolved from whichever scope is picked.
    val scope: Scope = if (WithholdingFormsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when no owner is in the composition, so the
    // screen cannot be shown outside a ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving against the owner's ViewModelStore returns the same instance on every
    // recomposition for as long as that store lives, so flows and state are not recreated.
    val viewModel: WithholdingFormsViewModel = resolveViewModel(
        WithholdingFormsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
    )

    // Each collectAsStateWithLifecycle call pauses its collection when the lifecycle drops below
    // the default STARTED state, and the last value is kept for recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val onboardingTask by viewModel.onboardingTask.collectAsStateWithLifecycle()
    val taskDetailState by viewModel.taskDetailState.collectAsStateWithLifecycle()

    // isRefreshing drives both the pull-refresh state and the indicator below, so the spinner
    // stays visible until the view model clears this flag.
    val isRefreshing by viewModel.isRefreshing.collectAsStateWithLifecycle()
    // A pull gesture calls the same refresh as the error page's retry and the navigation-result
    // handler, each with false.
    val pullToRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { viewModel.onRefresh(false) },
    )

    // While Loading, the container is told to hide its content; the Loading branch below draws
    // nothing for the same reason.
    val showLoadingIndicator = uiState is WithholdingFormsViewModel.UiState.Loading

    // Waiving is not wired on this screen; both the waive checkbox callback and the confirm-waive
    // button are no-ops.
    TaskDetailContainer(
        isVisible = !showLoadingIndicator,
        onCloseButtonClick = navigator::navigateUp,
        onWaiveCheckedChange = {},
        taskUi = onboardingTask,
        currentTaskStatus = taskDetailState,
        bottomBar = {
            taskDetailState?.let {
                // The bottom bar is omitted until taskDetailState is available; a waived task has
                // no action on this screen.
                TaskDetailBottomBar(
                    buttonType = it.bottomBarButtonType,
                    onEditButtonClick = viewModel::onEditButtonClick,
                    onCompleteButtonClick = viewModel::onCompleteButtonClick,
                    onConfirmWaiveButtonClick = {},
                    enabled = true,
                    onDismissButtonClick = viewModel::onDismissButtonClick,
                )
            }
        },
        content = { _ ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullToRefreshState),
                contentAlignment = Alignment.TopStart
            ) {
                // Binding uiState to a local val lets each branch smart-cast it, which the Content
                // branch needs to pass state as UiState.Content.
                when (val state = uiState) {
                    is WithholdingFormsViewModel.UiState.Loading -> {
                        /* loading indicator handled by TaskDetailContainer*/
                    }

                    is WithholdingFormsViewModel.UiState.Error -> {
                        // Retry does not switch to a separate path; it calls onRefresh(false) just
                        // as the pull gesture does.
                        PctyErrorPage(
                            onRetryButtonClick = { viewModel.onRefresh(false) },
                        )
                    }

                    is WithholdingFormsViewModel.UiState.Unavailable -> {
                        // Shown for the Unavailable state in place of the card.
                        NotAvailable()
                    }

                    is WithholdingFormsViewModel.UiState.Content -> {
                        // Computed from the nullable taskDetailState, so the extension is called
                        // even before that state has arrived.
                        val isContentEditable = taskDetailState.isContentEditable()
                        Content(
                            content = state,
                            onOpenMenuClick = viewModel::onOpenMenuClick,
                            onStartOverClick = viewModel::onRestartWithholdingForms,
                            onDeleteClick = viewModel::onDeleteWithholdingFormsDataClick,
                            onOpenSymmetryClick = viewModel::onNavigateToSymmetryFormClick,
                            isContentEditable = isContentEditable
                        )
                    }
                }
                // Declared after the when so it is drawn above whichever body is shown, centered
                // at the top of the Box that owns the pullRefresh modifier.
                PullRefreshIndicator(
                    refreshing = isRefreshing,
                    state = pullToRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        }
    )

    // Collects one-off UI events only while the screen is at least started
    val uiEvent = viewModel.uiEvent
    // The lifecycle is read during composition because repeatOnLifecycle needs it inside the
    // effect.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so collection is relaunched only when the view model hands out a
    // different uiEvent flow, not on each recomposition.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the collector when the screen stops and starts a new one each
        // time it reaches STARTED again.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectWithholdingFormsEvents(uiEvent, context, navigator)
        }
    }

    // The String coming back from the Symmetry destination is not read; any delivered result only
    // triggers a refresh so the task state reflects the finished form.
    resultRecipient.onNavResultValue {
        viewModel.onRefresh(false)
    }
}

/**
 * Scrollable body for the Content state: instructional subtitle, a spacer, then the card, with
 * every callback passed through unchanged.
 */
@Composable
private fun Content(
    content: WithholdingFormsViewModel.UiState.Content,
    onOpenMenuClick: () -> Unit,
    onStartOverClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onOpenSymmetryClick: (String) -> Unit,
    isContentEditable: Boolean
) {
    // Padding is applied before verticalScroll, so the space_xl inset sits outside the scrolling
    // area and does not scroll with the content.
    Column(
        modifier = Modifier
            .padding(spacing.space_xl)
            .verticalScroll(rememberScrollState())
            .testTag(WithholdingFormsTestIds.scrollableContainer),
    ) {
        InstructionalText(
            text = stringResource(id = R.string.onboarding_withholding_forms_subtitle),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(spacing.space_md))
        WithholdingFormsCard(
            content = content,
            onOpenMenuClick = onOpenMenuClick,
            onStartOverClick = onStartOverClick,
            onDeleteClick = onDeleteClick,
            onOpenSymmetryClick = onOpenSymmetryClick,
            isContentEditable = isContentEditable
        )
    }
}

/**
 * Full-size box with one centered resource string and wide horizontal padding, used when the task
 * cannot be shown.
 */
@Composable
private fun NotAvailable() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = spacing.space_3xl),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.onboarding_withholding_forms_1099_employee_text),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )
    }
}

/**
 * Card with a title, a divider, a status row (icon, label, state chip and an optional menu) and
 * then either the Get started button or a spacer.
 */
@Composable
private fun WithholdingFormsCard(
    content: WithholdingFormsViewModel.UiState.Content,
    onOpenMenuClick: () -> Unit,
    onStartOverClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onOpenSymmetryClick: (String) -> Unit,
    isContentEditable: Boolean
) {
    // task.state decides whether the menu appears, and task.symmetryUrl is the target passed to
    // the Get started click.
    val task = content.task
    val taskState = task.state

    Card(
        modifier = Modifier
            .padding(vertical = spacing.space_2xl)
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = MaterialTheme.shapes.large,
        border = BorderStroke(borders.weight.default, legacyBorderLight),
        elevation = LegacyElevation.none
    ) {
        Column {
            Text(
                text = stringResource(id = R.string.onboarding_withholding_forms_assistant_title),
                modifier = Modifier.padding(spacing.space_xl),
                style = MaterialTheme.typography.h6
            )
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = legacyDividerColor,
                thickness = borders.weight.default
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = spacing.space_lg),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_xs)
                ) {
                    Box(
                        modifier = Modifier
                            .padding(start = spacing.space_xl, end = spacing.space_lg)
                            .size(40.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // A 40dp circle drawn under the icon; the enclosing Box is also 40dp and
                        // both children are centered, so the icon sits in the middle of the
                        // circle.
                        PctyCircle(
                            40.dp,
                            40.dp,
                            legacyGraphite200,
                            Modifier.align(Alignment.Center)
                        )
                        Icon(
                            painter = painterResource(DesignSystemR.drawable.ic_files),
                            contentDescription = null,
                            modifier = Modifier
                                .size(PctyIconSize.Lg.value)
                                .align(Alignment.Center),
                            tint = legacyGraphite900
                        )
                    }
                    Column(modifier = Modifier.padding(top = spacing.space_lg)) {
                        Text(
                            text = stringResource(id = R.string.onboarding_withholding_forms_your_withholding_forms),
                            modifier = Modifier.padding(bottom = spacing.space_xxs),
                            style = MaterialTheme.typography.subtitle2.copy(
                                fontWeight = FontWeight.W500
                            )
                        )

                        // Label text and background color both come from the Content state, so the
                        // chip changes with the state the view model sends.
                        Text(
                            text = stringResource(id = content.stateText),
                            modifier = Modifier
                                .background(content.stateColor, RoundedCornerShape(borders.radius.sm))
                                .padding(spacing.space_xs)
                                .testTag(WithholdingFormsTestIds.stateText),
                            style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.W500)
                        )
                    }
                }
                // The menu appears only for a completed task that can still be edited; a read-only
                // completed task shows neither the menu nor the button.
                if (taskState == WithholdingFormsTask.State.Completed && isContentEditable) {
                    val startOverMenuOption = DropdownMenuOption(
                        iconId = DesignSystemR.drawable.ic_refresh,
                        string = UiText.StringResource(R.string.onboarding_withholding_forms_start_over),
                        onClick = onStartOverClick,
                    )

                    // Start Over comes first and the delete option after it; opening the menu is
                    // reported through onClick.
                    DropdownMenu(
                        secondaryOption = startOverMenuOption,
                        onDeleteClick = onDeleteClick,
                        onClick = onOpenMenuClick,
                    )
                }
            }

            // The button uses content.isCompleted, while the menu uses task.state. For example,
            // editable and not completed gives the button and no menu, while editable and
            // completed gives the menu and the spacer.
            if (!content.isCompleted && isContentEditable) {
                // If task.symmetryUrl is null, tapping the button does nothing and no navigation
                // callback runs.
                PctyButton(
                    text = stringResource(id = CoreR.string.components_onboarding_get_started),
                    type = PctyButtonType.Common.Primary,
                    onClick = { task.symmetryUrl?.let { onOpenSymmetryClick(it) } },
                    modifier = Modifier
                        .padding(
                            start = spacing.space_lg,
                            end = spacing.space_lg,
                            bottom = spacing.space_xl
                        )
                        .testTag(WithholdingFormsTestIds.getStartedButton),
                    width = PctyButtonWidth.Fill,
                )
            } else {
                // Keeps some bottom space in the card when the button is not shown.
                Spacer(modifier = Modifier.height(spacing.space_md))
            }

        }
    }
}
