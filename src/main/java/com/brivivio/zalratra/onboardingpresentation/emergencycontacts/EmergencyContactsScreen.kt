/*
 * Renders the emergency contacts onboarding step. The screen gets one scoped view model, collects
 * its four state flows, and draws everything inside a task detail container that has a bottom bar
 * and pull-to-refresh. The view model's UiState chooses what is drawn: nothing, an error page, or
 * the contact list. Content lays out the instruction text, the waive checkbox, an optional spinner
 * and one card per contact, then an add button when editing is allowed. One-off events go through
 * EventObservingEffect, and a result from the contact form destination is passed on to the view
 * model.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.InstructionalText
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailBottomBar
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailContainer
import com.brivivio.zalratra.onboardingpresentation.components.TaskItemCard
import com.brivivio.zalratra.onboardingpresentation.destinations.EmergencyContactFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmergencyContactsTask
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isContentEditable
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isSavingInProgress
import com.ramcosta.composedestinations.result.ResultRecipient
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.R as DesignR

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EmergencyContactsScreen(
    navigator: OnboardingScreenNavigator,
    resultRecipient: ResultRecipient<EmergencyContactFormScreenDestination, Boolean>
) {
    // This one view model instance supplies every state flow collected below and every callback
    // wired into the container, list and cards.
    val model = scopedKoinViewModel<EmergencyContactsViewModel>()

    // Each delegated val reads a state flow that is collected only while the lifecycle is active,
    // and the screen recomposes whenever any of the four emits.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val onboardingTask by model.onboardingTask.collectAsStateWithLifecycle()
    val taskDetailState by model.taskDetailState.collectAsStateWithLifecycle()
    val isRefreshing by model.isRefreshing.collectAsStateWithLifecycle()
    // Pulling calls onRefresh, and the indicator shows progress for as long as the view model's
    // isRefreshing flow stays true.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, model::onRefresh)

    // stringResource is composable, so the text is resolved during composition. The event handler
    // runs inside an effect and can only receive a ready string.
    val generalError = stringResource(id = CoreR.string.general_error)

    // The Boolean value sent back by the form destination is never read. Any result at all calls
    // onContactFormNavResult.
    resultRecipient.onNavResultValue {
        model.onContactFormNavResult()
    }

    // LocalSnackbarHostState.current is only meaningful inside this provider, so the host state
    // and everything that shows snackbars must stay within this block.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current

        // This is resolved here for the same reason as generalError: the event handler below
        // cannot call composable functions.
        val failedToDeleteContactMessage = stringResource(
            id = R.string.onboarding_emergency_contacts_delete_failure
        )

        // Each event from uiEvent is handled with the navigator, the snackbar host and both
        // pre-resolved messages. The handler decides whether to navigate or to show a message.
        EventObservingEffect(model.uiEvent) { event ->
            handleEmergencyContactsEvent(
                event = event,
                navigator = navigator,
                snackbarHostState = snackbarHostState,
                deleteContactErrorMessage = failedToDeleteContactMessage,
                genericErrorMessage = generalError,
            )
        }

        // The container is hidden while the state is Loading, which is why the Loading branch
        // further down draws nothing.
        TaskDetailContainer(
            isVisible = uiState !is EmergencyContactsViewModel.UiState.Loading,
            onCloseButtonClick = model::onCloseButtonClick,
            onWaiveCheckedChange = model::onWaiveCheckedChange,
            taskUi = onboardingTask,
            currentTaskStatus = taskDetailState,
            bottomBar = {
                taskDetailState?.let {
                    // The bar exists only once taskDetailState is non-null. Its buttons are
                    // disabled while a save is in progress, so a second edit, complete or waive
                    // tap cannot start during a running save.
                    TaskDetailBottomBar(
                        buttonType = it.bottomBarButtonType,
                        onEditButtonClick = model::onEditButtonClick,
                        onCompleteButtonClick = model::onCompleteButtonClick,
                        onConfirmWaiveButtonClick = model::onConfirmWaiveButtonClick,
                        enabled = !it.isSavingInProgress(),
                    )
                }
            },
            content = { waiveTaskCheckBox ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pullRefresh(pullRefreshState),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The Loading branch stays empty because the container is already invisible in
                    // that state. The Error and Content branches fill the box beneath the refresh
                    // indicator.
                    when (uiState) {
                        is EmergencyContactsViewModel.UiState.Loading -> {}
                        is EmergencyContactsViewModel.UiState.Error -> {
                            // Retry uses the same onRefresh path as pulling down, so both recover
                            // from an error through one view model entry point.
                            PctyErrorPage(onRetryButtonClick = model::onRefresh)
                        }

                        is EmergencyContactsViewModel.UiState.Content -> {
                            // uiState is a delegated property, so Kotlin cannot smart-cast it
                            // after the is-check, and the explicit cast is needed.
                            // isContentEditable is called on the possibly null taskDetailState
                            // without a safe call.
                            Content(
                                content = uiState as EmergencyContactsViewModel.UiState.Content,
                                isEditable = taskDetailState.isContentEditable(),
                                waiveTaskCheckBox = waiveTaskCheckBox,
                                onAddContactClick = model::onAddContactClick,
                                onContactCardClick = model::onContactCardClick,
                                onContactEditClick = model::onEditContactClick,
                                onContactDeleteClick = model::onDeleteContactClick,
                                onContactActionClick = model::onOpenMenuClick
                            )
                        }
                    }

                    // The indicator is declared after the content, so it is drawn on top of it and
                    // pinned to the top centre of the box.
                    PullRefreshIndicator(
                        refreshing = isRefreshing,
                        state = pullRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter)
                    )
                }
            }
        )
    }
}

/**
 * Builds the scrolling list for the Content state. Every user action is only forwarded, through
 * the lambdas, as a contact id or a plain click.
 */
@Composable
private fun Content(
    content: EmergencyContactsViewModel.UiState.Content,
    isEditable: Boolean,
    waiveTaskCheckBox: @Composable () -> Unit,
    onAddContactClick: () -> Unit,
    onContactCardClick: (String) -> Unit,
    onContactEditClick: (String) -> Unit,
    onContactDeleteClick: (String) -> Unit,
    onContactActionClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val task = content.task
        // A task with no instruction text of its own falls back to the module's default
        // instruction string.
        val instructionText = task.instructionText
            ?: stringResource(id = R.string.onboarding_emergency_contacts_instruction_text)

        LazyColumn(
            modifier = Modifier
                .padding(spacing.space_xl)
                .fillMaxSize()
                .testTag(OnboardingEmergencyContactsTestIds.emergencyContactsContent),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                InstructionalText(text = instructionText)
            }

            item { waiveTaskCheckBox() }

            // When isAddContactButtonEnabled is false, a spinner item is inserted above the cards.
            // The same flag also puts the add button into its loading state.
            if (!content.isAddContactButtonEnabled) {
                item {
                    CircularProgressIndicator()
                }
            }

            // The items are built by index with no key, so each row's identity in the LazyColumn
            // follows its position in task.contacts rather than the contact id.
            items(count = task.contacts.size) { index ->
                ContactCard(
                    contact = task.contacts[index],
                    isEditable = isEditable,
                    onCardClick = onContactCardClick,
                    onEditClick = onContactEditClick,
                    onDeleteClick = onContactDeleteClick,
                    onActionClick = onContactActionClick
                )
            }

            // The add button only exists when the task is editable. A read-only task shows just
            // the text, the checkbox and the cards.
            if (isEditable) {
                item {
                    PctyButton(
                        text = stringResource(
                            id = when (content.hasNoContacts) {
                                // An empty contact list gets the add-first label. Once at least
                                // one contact exists, the label switches to add-another.
                                true -> R.string.onboarding_emergency_contacts_add_first
                                false -> R.string.onboarding_emergency_contacts_add_another
                            }
                        ),
                        type = PctyButtonType.Common.Default,
                        onClick = onAddContactClick,
                        icon = PctyButtonIcon.Legacy(
                            painter = painterResource(id = DesignR.drawable.ic_plus_bold)
                        ),
                        width = PctyButtonWidth.Fill,
                        isLoading = !content.isAddContactButtonEnabled,
                        modifier = Modifier.testTag(OnboardingEmergencyContactsTestIds.addContactButton)
                    )
                }
            }
        }
    }
}

@Composable
private fun ContactCard(
    contact: EmergencyContactsTask.Contact,
    isEditable: Boolean,
    onCardClick: (String) -> Unit,
    onEditClick: (String) -> Unit,
    onDeleteClick: (String) -> Unit,
    onActionClick: () -> Unit
) {
    // Each click lambda captures contact.id, so the card, edit and remove handlers receive this
    // contact's id. The open-menu callback receives no id.
    TaskItemCard(
        firstLine = contact.fullName,
        secondLine = contact.priority.format(),
        iconRes = DesignR.drawable.ic_contact,
        showEdit = isEditable,
        onCardClick = { onCardClick(contact.id) },
        onEditClick = { onEditClick(contact.id) },
        onRemoveClick = { onDeleteClick(contact.id) },
        onOpenMenuClick = onActionClick,
        menuContent = if (contact.isInProgress) {
            {
                // A contact whose isInProgress is true gets a spinner as its menu content. Any
                // other contact passes null.
                CircularProgressIndicator()
            }
        } else {
            null
        }
    )
}

/**
 * The when is used as an expression, so it must be exhaustive. Adding a Priority value will not
 * compile until it is given a string here.
 */
@Composable
private fun EmergencyContactsTask.Priority.format(): String = stringResource(
    id = when (this) {
        EmergencyContactsTask.Priority.Primary -> R.string.onboarding_emergency_contacts_priority_primary
        EmergencyContactsTask.Priority.Secondary -> R.string.onboarding_emergency_contacts_priority_secondary
    }
)

/**
 * Previews the list with one editable Primary contact and no instruction text, so the default text
 * appears. The add flag is true, so no spinner item is added and the add button is not loading.
 */
@Preview
@Composable
private fun ContentPreview() {
    LegacyBrivivioTheme {
        Scaffold {
            Content(
                content = EmergencyContactsViewModel.UiState.Content(
                    task = EmergencyContactsTask(
                        instructionText = null,
                        contacts = listOf(
                            EmergencyContactsTask.Contact(
                                id = "1",
                                fullName = "Alex Sample",
                                priority = EmergencyContactsTask.Priority.Primary,
                                fileGuids = emptyList(),
                                isInProgress = false
                            )
                        ),
                        employeeId = null,
                        taskStatus = null,
                        employeeContact = null,
                    ),
                    isAddContactButtonEnabled = true,
                ),
                isEditable = true,
                waiveTaskCheckBox = {},
                onAddContactClick = {},
                onContactCardClick = {},
                onContactEditClick = {},
                onContactDeleteClick = {},
                onContactActionClick = {}
            )
        }
    }
}
