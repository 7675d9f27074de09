/*
 * Renders the onboarding skills task screen. It gets a SkillsViewModel for the given taskId,
 * collects its task, task-detail and UI state flows, and feeds them into a TaskDetailContainer
 * that holds a bottom bar and a pull-to-refresh body. The body switches on UiState: an error page
 * with retry, the loaded skill list, or nothing while loading. A true result coming back from the
 * skill form triggers a refresh. SkillsContent builds the list rows, and the preview renders that
 * list with no skills.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTask
import com.brivivio.zalratra.onboardingpresentation.components.InstructionalText
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailBottomBar
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailContainer
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isContentEditable
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isSavingInProgress
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import com.brivivio.zalratra.corepresentation.R as CoreR

@Composable
fun SkillsScreen(
    taskId: String,
    navigator: OnboardingScreenNavigator,
    resultRecipient: ResultRecipient<SkillFormScreenDestination, Boolean>,
) {
    // global view models live in the global scope, all others in the user session scope
    val koinScope = if (SkillsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The taskId is the only construction parameter. remember(taskId) keeps the same parameters
    // lambda across recompositions and rebuilds it only when taskId changes.
    val viewModel: SkillsViewModel = koinViewModel(
        scope = koinScope,
        parameters = remember(taskId) { { ParametersHolder(mutableListOf(taskId)) } },
    )

    // Each flow is collected only while the lifecycle is at least STARTED. These delegated values
    // are read on every recomposition.
    val onboardingTask by viewModel.onboardingTask.collectAsStateWithLifecycle()
    val taskDetailState by viewModel.taskDetailState.collectAsStateWithLifecycle()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The indicator follows uiState.isRefreshing, and a pull gesture calls onRefresh. Both refresh
    // paths (pull and form result) therefore go through the same view model method.
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, viewModel::onRefresh)
    // The message is resolved here because stringResource only works during composition. The
    // LaunchedEffect block below is not composable and receives the already-resolved text.
    val generalErrorMessage = stringResource(CoreR.string.general_error)

    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed only on uiEvent, so the collector restarts only if the view model exposes a
        // different event source. The lifecycle, navigator and snackbar values captured at launch
        // are not keys, so a change to them does not restart it.
        LaunchedEffect(uiEvent) {
            // Events are collected only while at least STARTED, so navigation and snackbars never
            // fire while the screen is in the background.
            observeSkillsEvents(
                lifecycle = lifecycle,
                source = uiEvent,
                navigator = navigator,
                snackbarHostState = snackbarHostState,
                genericErrorMessage = generalErrorMessage,
            )
        }

        // Only a true result from SkillFormScreenDestination reloads the task. A false result
        // leaves the current state untouched.
        resultRecipient.onNavResultValue {
            if (it) {
                viewModel.onRefresh()
            }
        }

        // The container is hidden while UiState is Loading. The bottom bar appears only once
        // taskDetailState is non-null, and its buttons stay disabled while saving is in progress,
        // which blocks duplicate submissions.
        TaskDetailContainer(
            isVisible = uiState !is UiState.Loading,
            onCloseButtonClick = viewModel::onCloseButtonClick,
            onWaiveCheckedChange = viewModel::onWaiveCheckedChange,
            taskUi = onboardingTask,
            currentTaskStatus = taskDetailState,
            bottomBar = {
                taskDetailState?.let { state ->
                    TaskDetailBottomBar(
                        buttonType = state.bottomBarButtonType,
                        onEditButtonClick = viewModel::onEditButtonClick,
                        onCompleteButtonClick = viewModel::onCompleteButtonClick,
                        onConfirmWaiveButtonClick = viewModel::onConfirmWaiveButtonClick,
                        enabled = !state.isSavingInProgress(),
                    )
                }
            },
        ) { waiveTaskCheckBox ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState),
            ) {
                // uiState is copied into a local val because a delegated property cannot be
                // smart-cast. This lets the Loaded branch read its fields directly.
                when (val state = uiState) {
                    is UiState.Error -> PctyErrorPage(viewModel::onRetryButtonClick)
                    is UiState.Loaded -> SkillsContent(
                        skillsContent = state,
                        contentEditable = taskDetailState.isContentEditable(),
                        waiveTaskCheckBox = waiveTaskCheckBox,
                        onAddSkill = viewModel::onAddSkillButtonClick,
                        onEdit = viewModel::onEditSkillClick,
                        onDelete = viewModel::onRemoveSkillClick,
                        onOpenMenu = viewModel::onOpenMenuClick,
                    )
                    is UiState.Loading -> Unit
                }

                // Declared after the content so it is drawn on top of it inside the Box. It is
                // shown for every UiState, including Error.
                PullRefreshIndicator(
                    refreshing = uiState.isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        }
    }
}

/**
 * Skills List View
 */
@Composable
private fun SkillsContent(
    skillsContent: UiState.Loaded,
    contentEditable: Boolean,
    waiveTaskCheckBox: @Composable () -> Unit,
    onAddSkill: () -> Unit,
    onEdit: (SkillsTaskDetail.TaskSkill) -> Unit,
    onDelete: (SkillsTaskDetail.TaskSkill) -> Unit,
    onOpenMenu: () -> Unit,
) {
    // Item order in the list is: instructions (if any), the waive checkbox, an optional spacer,
    // one card per skill, and the add-skill button last.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .testTag(OnboardingSkillsTestIds.skillsScrollableContainer),
            contentPadding = PaddingValues(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        ) {
            // A null instructions value adds no item, so the waive checkbox becomes the first row.
            skillsContent.task.instructions?.let { text ->
                item {
                    InstructionalText(text)
                }
            }

            item {
                waiveTaskCheckBox()
            }

            // The extra space appears only when adding is not allowed. For example,
            // isAddSkillButtonEnabled = false inserts one space_md spacer before the cards, on top
            // of the space_xl gap between rows.
            if (skillsContent.isAddSkillButtonEnabled.not()) {
                item {
                    Spacer(modifier = Modifier.size(spacing.space_md))
                }
            }

            // Each row is the skill's task card: tapping or editing opens the form, removing
            // deletes it; cards of skills in progress carry a disabled checkbox.
            val skillItemContent = SkillItemContent(
                items = skillsContent.task.skills,
                isContentEditable = contentEditable,
                onSkillCardClick = onEdit,
                onEditSkillClick = onEdit,
                onRemoveSkillClick = onDelete,
                onOpenMenuClick = onOpenMenu,
            )
            // Items are addressed by index into task.skills. Each call passes the item scope as
            // receiver together with the index, and an empty list produces no cards.
            items(count = skillsContent.task.skills.size) { index ->
                skillItemContent(this, index)
            }

            // The button exists only when content is editable; the enabled flag then only greys it
            // out. With contentEditable = true and isAddSkillButtonEnabled = false, the button is
            // shown but disabled and the spacer above the cards is present.
            if (contentEditable) {
                item {
                    PctyButton(
                        text = stringResource(R.string.onboarding_skills_add_skill),
                        type = PctyButtonType.Common.Default,
                        onClick = onAddSkill,
                        modifier = Modifier.testTag(OnboardingSkillsTestIds.addSkillButton),
                        icon = PctyButtonIcon.Legacy(
                            painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_plus_bold),
                        ),
                        width = PctyButtonWidth.Fill,
                        isDisabled = skillsContent.isAddSkillButtonEnabled.not(),
                    )
                }
            }
        }
    }
}

/**
 * Previews the loaded list with instructions, an empty skill list and adding enabled. It therefore
 * shows the instructional text, an empty checkbox slot and an active add button, with no cards and
 * no spacer.
 */
@Composable
@Preview
private fun SkillsScreenPreview() {
    // SkillsContent reads spacing and design-system resources, so the preview wraps it in the
    // legacy theme.
    LegacyBrivivioTheme {
        // The preview calls SkillsContent directly rather than SkillsScreen, so no view model,
        // navigator or result recipient is needed.
        SkillsContent(
            skillsContent = UiState.Loaded(
                task = SkillsTask(
                    instructions = "Add your skills",
                    taskStatus = TaskStatus.NotStarted,
                    skills = emptyList(),
                    availableSkills = emptyList(),
                ),
                isAddSkillButtonEnabled = true,
                isRefreshing = false,
            ),
            contentEditable = true,
            waiveTaskCheckBox = {},
            onAddSkill = {},
            onEdit = {},
            onDelete = {},
            onOpenMenu = {},
        )
    }
}
