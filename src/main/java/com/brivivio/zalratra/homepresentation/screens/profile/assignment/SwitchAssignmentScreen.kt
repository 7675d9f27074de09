/*
 * Shows the user's assignments as a list and lets them pick one. Each row gives a company name and
 * a company id, and the selected row gets a checkmark; a save button and an error dialog complete
 * the screen. SwitchAssignmentScreen registers and obtains SwitchAssignmentViewModel through the
 * injector, collects its state and one-off events, and hands the state plus forwarding callbacks
 * to SwitchAssignmentScreenContent. The content composable keeps no state of its own: every click
 * goes back out through a callback, and the view model's next state decides what is redrawn.
 * ActionItem draws one row, and the preview renders the content with a default state.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.assignment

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.ButtonOrientation
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.backgroundBottomSheet
import com.brivivio.zalratra.corepresentation.theme.green800
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.homedomain.model.userprofile.UserAssignmentUiModel
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.screens.profile.ProfileTestIds
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * Entry composable tied to the navigator: the view model's events become navigator calls here,
 * while user input flows back to the view model through the content callbacks.
 */
@Composable
internal fun SwitchAssignmentScreen(
    navigator: ScreenNavigator,
    injector: Injector,
) {
    // Register the view model definition only if it is not known yet
    if (!injector.koinApp.koin.containsDefinition(SwitchAssignmentViewModel::class)) {
        // Guarded by the check above so that repeated compositions do not register the same
        // definition again. Every dependency but the injector itself is resolved from the injector
        // when the view model is first created.
        injector.modules(
            module {
                viewModel {
                    SwitchAssignmentViewModel(
                        injector = injector,
                        fetchCachedProfileDataUseCase = get(),
                        switchAccountsUseCase = get(),
                        getUserSessionUseCase = get(),
                        setUserSessionUseCase = get(),
                        trackAnalyticsActionUseCase = get(),
                        logoutUserUseCase = get(),
                        storageHub = get(),
                        crossNavGraphNavigator = get(),
                    )
                }
            },
        )
    }
    // The Koin scope passed to koinViewModel depends on this check: injector.globalScope when it
    // holds and injector.userSessionScope otherwise, which decides where the definition's
    // dependencies are resolved from.
    val scope = if (SwitchAssignmentViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    val viewModel = koinViewModel<SwitchAssignmentViewModel>(scope = scope)
    // collectAsState recomposes this function whenever the view model's state flow emits, so the
    // delegated uiState always reads the latest value.
    val uiState by viewModel.uiState.collectAsState()
    val uiEvent = viewModel.uiEvent
    // Keyed on the event flow, so collection starts once and restarts only if the view model hands
    // out a different flow instance; it is cancelled when the screen leaves composition.
    LaunchedEffect(uiEvent) {
        // Each event gets its own child coroutine, so a slow navigation call does not hold up
        // collecting the next event.
        uiEvent.collect { event ->
            launch {
                // Events are treated as SwitchAssignmentViewModel.UiEvent. NavigateToHomeScreen
                // opens the home root with clearBackStack set, so going back does not return here.
                // NavigateUp pops this screen, and any other event is ignored.
                when (event as SwitchAssignmentViewModel.UiEvent) {
                    is SwitchAssignmentViewModel.UiEvent.NavigateToHomeScreen ->
                        navigator.navigate(
                            destination = DestinationTo.Home.Root,
                            navigationOptions = NavigationOptions(clearBackStack = true),
                        )
                    is SwitchAssignmentViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    else -> Unit
                }
            }
        }
    }
    // Each lambda forwards straight to the matching view model method, and onAssignmentClick
    // passes the tapped row's model along.
    SwitchAssignmentScreenContent(
        uiState = uiState,
        onAssignmentClick = { viewModel.onAssignmentClick(assignment = it) },
        onSubmitButtonClick = { viewModel.onSubmitButtonClick() },
        onCloseButtonClick = { viewModel.onCloseButtonClick() },
        onLogOutClick = { viewModel.onLogoutDialogButtonClick() },
        onCancelClick = { viewModel.onErrorDialogCancelClick() },
    )
}

/**
 * Public and driven only by its parameters, so any UiState can be rendered without a view model,
 * as the preview does.
 */
@Composable
fun SwitchAssignmentScreenContent(
    uiState: SwitchAssignmentViewModel.UiState,
    onAssignmentClick: (UserAssignmentUiModel) -> Unit,
    onSubmitButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onLogOutClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // The alert dialog is part of the composition only while the state keeps isError true, and it
    // is composed alongside the scaffold rather than in place of it.
    if (uiState.isError) {
        // TwoTextButtons takes its arguments by position: vertical orientation, a flag passed as
        // false, then the first label with onLogOutClick and the second label with onCancelClick.
        PctyAlertDialog(
            description = {
                TwoTextButtons(
                    ButtonOrientation.Vertical,
                    false,
                    stringResource(R.string.assignment_failed_error_login),
                    onLogOutClick,
                    stringResource(R.string.assignment_failed_error_dont_switch),
                    onCancelClick,
                )
            },
            message = stringResource(id = R.string.assignment_failed_error_message),
            title = stringResource(id = R.string.assignment_failed_error_title),
        )
    }

    // The back icon handler is empty, so the only way to close from the top bar is the end close
    // icon, which calls onCloseButtonClick.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                isScreenTopBar = true,
                onBackIconClick = {},
                titleAlignment = Alignment.CenterStart,
                endContent = {
                    PctyTopBarCloseActionIcon(onClick = onCloseButtonClick)
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The save button mirrors uiState.isLoading, and each tap calls
                // onSubmitButtonClick.
                OneButtonContent(
                    text = stringResource(id = CoreR.string.save),
                    isLoading = uiState.isLoading,
                    onButtonClick = onSubmitButtonClick,
                )
            }
        },
        containerColor = backgroundBottomSheet,
    ) {
        // Padding comes after verticalScroll in the chain, so the vertical spacing sits inside the
        // scrolled content and scrolls away with it instead of staying fixed at the edges.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = CoreR.dimen.dimen_2)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The checkmark follows the selected assignment, so a null selection marks no row and
            // rows sharing a companyId are told apart by employee. Test tags use the list position,
            // e.g. the third row gets forAccountOption(index = 2).
            uiState.assignments.forEachIndexed { index, assignment ->
                ActionItem(
                    companyName = assignment.companyName,
                    companyId = assignment.companyId,
                    isCurrent = assignment == uiState.selectedAssignment,
                    onClick = { onAssignmentClick(assignment) },
                    modifier = Modifier.testTag(ProfileTestIds.ChangeAssignment.forAccountOption(index = index)),
                )
                // A divider follows every row, including the last one.
                Divider()
            }
        }
    }
}

/**
 * One selectable row that only reports clicks; whether it shows as current is decided by the
 * caller.
 */
@Composable
private fun ActionItem(
    companyName: String,
    companyId: String,
    isCurrent: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the whole padded row takes touches, not just the text,
    // and Role.Button lets accessibility services announce it as a button.
    Row(
        modifier = modifier
            .clickable(
                role = Role.Button,
                onClick = onClick,
            )
            .padding(dimensionResource(id = CoreR.dimen.dimen_4)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width left over, which pushes the checkmark to
        // the row's end and lets long company names wrap before reaching it.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = companyName,
                fontWeight = FontWeight.W500,
                style = MaterialTheme.typography.body1,
            )
            // Label, separator and id are joined as plain strings; for example, companyId "1234"
            // renders as the company_id string followed by " : 1234".
            Text(
                text = stringResource(id = CoreR.string.company_id) + " : " + companyId,
                fontWeight = FontWeight.W400,
                style = MaterialTheme.typography.caption,
            )
        }
        // Nothing is drawn when the row is not current, so unselected rows do not reserve the
        // icon's width and the text column expands into that space.
        if (isCurrent) {
            Icon(
                painter = painterResource(id = CoreR.drawable.ic_checkmark_not_filled),
                contentDescription = null,
                tint = green800,
            )
        }
    }
}

/**
 * Renders the content with a default UiState and no-op callbacks, so taps in the preview do
 * nothing.
 */
@Preview(showBackground = true)
@Composable
private fun AssignmentPickerPreview() {
    BrivivioTheme {
        SwitchAssignmentScreenContent(
            uiState = SwitchAssignmentViewModel.UiState(),
            onAssignmentClick = {},
            onSubmitButtonClick = {},
            onCloseButtonClick = {},
            onLogOutClick = {},
            onCancelClick = {},
        )
    }
}
