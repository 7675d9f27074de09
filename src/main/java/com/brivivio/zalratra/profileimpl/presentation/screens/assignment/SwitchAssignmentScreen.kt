/*
 * Shows a screen that lists the user's assignments, lets one be picked and saved, and reacts to
 * one-off events from the view model. SwitchAssignmentScreen obtains the view model and a
 * cross-graph navigator, reads uiState as Compose state and hands every user action to the view
 * model as method references. SwitchAssignmentScreenContent holds no state of its own and draws
 * everything from the UiState it is given: the list rows, the save bar and, when isError is set, a
 * dialog offering to log out or keep the current assignment. Navigation happens only through
 * events collected from uiEvent, never directly from a click.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.assignment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.CrossNavGraphNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen800
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.profile.R
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.profile.presentation.ProfileTestIds
import com.brivivio.zalratra.profileimpl.domain.model.UserAssignment

@Composable
fun SwitchAssignmentScreen(navigator: ScreenNavigator) {
    // Obtained through the scoped injector. Its uiState drives all rendering, and its public
    // methods receive every click from the content below.
    val model = scopedKoinViewModel<SwitchAssignmentViewModel>()
    // collectAsStateWithLifecycle stops collecting when the lifecycle falls below STARTED. Reading
    // state.value in the call below makes the content recompose whenever the view model emits a
    // new UiState.
    val state = model.uiState.collectAsStateWithLifecycle()
    val crossNavGraphNavigator = scopedKoinInject<CrossNavGraphNavigator>()

    // Handle one-off UI events only while the screen is at least started
    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the uiEvent instance, so collection is restarted only if the view model exposes a
    // different flow. repeatOnLifecycle cancels the inner block when the screen drops below
    // STARTED and starts it again on return.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is SwitchAssignmentViewModel.UiEvent.NavigateToHomeScreen -> navigator.navigate(
                            destination = DestinationTo.Home.Root,
                            options = NavigationOptions(
                                clearBackStack = true
                            )
                        )

                        is SwitchAssignmentViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                        is SwitchAssignmentViewModel.UiEvent.NavigateToLogin -> {
                            // The URL, id and type are passed on exactly as they arrive in the
                            // event. No values are built or checked here.
                            crossNavGraphNavigator.navigateToLoginWebView(
                                url = event.loginUrl,
                                loginId = event.loginId,
                                loginType = event.loginType,
                            )
                        }
                    }
                }
            }
        }
    }
    // The logout and cancel handlers are passed under different parameter names from the view
    // model methods they point to.
    SwitchAssignmentScreenContent(
        uiState = state.value,
        onAssignmentClick = model::onAssignmentClick,
        onSubmitButtonClick = model::onSubmitButtonClick,
        onCloseButtonClick = model::onCloseButtonClick,
        onLogOutClick = model::onLogoutDialogButtonClick,
        onCancelClick = model::onErrorDialogCancelClick,
    )
}

@Composable
fun SwitchAssignmentScreenContent(
    uiState: SwitchAssignmentViewModel.UiState,
    onAssignmentClick: (assignment: UserAssignment) -> Unit,
    onSubmitButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onLogOutClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // The dialog is composed only while isError is true, on top of the scaffold that is drawn
    // below it. Nothing in this function resets the flag, so any change to isError has to come
    // from the view model through the two button callbacks or elsewhere.
    if (uiState.isError) {
        PctyAlertDialog(
            title = stringResource(R.string.profile_change_assignment_failed_error_title),
            text = stringResource(R.string.profile_change_assignment_failed_error_message),
        ) {
            // Full-width default-style button for the log-out path. The tertiary button below
            // gives the lower-emphasis choice of not switching.
            PctyButton(
                text = stringResource(id = R.string.profile_change_assignment_failed_error_login),
                onClick = onLogOutClick,
                type = PctyButtonType.Common.Default,
                width = PctyButtonWidth.Fill,
            )
            PctyButton(
                text = stringResource(id = R.string.profile_change_assignment_failed_error_dont_switch),
                onClick = onCancelClick,
                type = PctyButtonType.Common.Tertiary,
                width = PctyButtonWidth.Fill,
            )
        }
    }
    // Layout has three parts: a top bar with a close action, a bottom bar with the save button,
    // and a scrolling list of rows.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = { Text(text = stringResource(R.string.profile_change_assignment_title)) },
                titleAlignment = Alignment.CenterStart,
                actions = { PctyTopBarCloseActionIcon(onCloseButtonClick) }
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The loading flag is passed to the save button, but onSubmitButtonClick itself is
                // passed without any condition. Any guard against repeated submits therefore lies
                // in OneButtonContent or the view model.
                OneButtonContent(
                    buttonText = stringResource(id = CorePresentationR.string.save),
                    onClick = onSubmitButtonClick,
                    isLoading = uiState.isLoading
                )
            }
        },
        backgroundColor = legacyBackgroundBottomSheet,
        content = {
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(
                        vertical = spacing.space_md
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A row counts as selected when it is the selected assignment, so rows that share a
                // companyId are told apart by employee. The test tag uses the list index rather than
                // the id, so tags stay unique even when ids repeat. An empty list leaves the column
                // blank while the save bar stays visible.
                uiState.assignments.forEachIndexed { index, userAssignment ->
                    ActionItem(
                        title = userAssignment.companyName,
                        companyId = userAssignment.companyId,
                        isSelected = userAssignment == uiState.selectedAssignment,
                        onClick = { onAssignmentClick(userAssignment) },
                        modifier = Modifier.testTag(ProfileTestIds.ChangeAssignment.forAccountOption(index)),
                    )
                    // A divider follows every row, including the last one, so three assignments
                    // produce three dividers.
                    Divider()
                }
            }
        }
    )
}

/**
 * Draws one tappable assignment row: the company name, a caption showing the company id, and a
 * checkmark when the row is selected.
 */
@Composable
private fun ActionItem(
    title: String,
    companyId: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier, which carries the test tag, is applied first. Padding comes after
    // clickable, so the touch target and ripple cover the padded area as well.
    Row(
        modifier = modifier
            .clickable(
                role = Role.Button,
                onClick = onClick
            )
            .padding(spacing.space_xl),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives the text column all of the remaining width, which pushes the checkmark
        // to the row's end edge.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                fontWeight = FontWeight.W500,
                style = MaterialTheme.typography.body1
            )
            // Renders the label, a spaced colon and the raw id, for example "<label> : EX-001".
            Text(
                text = "${stringResource(CorePresentationR.string.company_id)} : $companyId",
                fontWeight = FontWeight.W400,
                style = MaterialTheme.typography.caption
            )
        }
        // The checkmark appears only on selected rows. Because its contentDescription is null,
        // screen readers get no cue about the selection from the icon.
        if (isSelected) {
            Icon(
                painterResource(DesignSystemR.drawable.ic_checkmark_not_filled),
                contentDescription = null,
                tint = legacyGreen800,
            )
        }
    }
}

@Preview
@Composable
private fun AssignmentPickerPreview() {
    // The same instance is used for both list entries and for selectedAssignment. Each row
    // therefore compares equal to the selection, and both rows show the checkmark.
    LegacyBrivivioTheme {
        val assignment = UserAssignment(
            companyId = "EX-001",
            companyName = "Example Company",
            employeeId = "123",
        )
        val assignments = listOf(assignment, assignment)
        val uiSate = SwitchAssignmentViewModel.UiState(
            assignments = assignments,
            selectedAssignment = assignment,
            isLoading = false,
        )
        SwitchAssignmentScreenContent(
            uiSate,
            onAssignmentClick = {},
            onSubmitButtonClick = {},
            onCloseButtonClick = {},
            onLogOutClick = {},
            onCancelClick = {}
        )
    }
}
