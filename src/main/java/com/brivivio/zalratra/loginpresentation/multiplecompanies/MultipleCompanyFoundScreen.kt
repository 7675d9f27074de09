/*
 * Shows a picker of the companies passed in the navigation arguments and turns the view model's
 * one-shot events into navigation calls. MultipleCompanyFoundScreen gets its view model from a
 * Koin scope and collects the uiEvent stream while the lifecycle is at least STARTED. It hands the
 * company list and the view-model callbacks to the content composable, which has no other state.
 * The content keeps the chosen row index in local Compose state and passes the chosen CompanyInfo
 * to onContinue only after a row has been picked. The exit dialog is drawn whenever the view
 * model's uiState says it is shown.
 */
package com.brivivio.zalratra.loginpresentation.multiplecompanies

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.AlreadyRegisteredNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CompanyInfo
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CreatePasswordScreenNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.MultipleCompanyFoundArgs
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.loginpresentation.components.RegistrationTopBar
import com.brivivio.zalratra.loginpresentation.registration.DialogType
import com.brivivio.zalratra.loginpresentation.registration.PctyDialog
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Suppress("ktlint:standard:function-naming")
@Composable
fun MultipleCompanyFoundScreen(
    navArgs: MultipleCompanyFoundArgs,
    popUpToLogin: () -> Unit,
    navigateToCreatePassword: (CreatePasswordScreenNavArgs) -> Unit,
    navigateToAlreadyRegistered: (AlreadyRegisteredNavArgs) -> Unit,
) {
    // Resolve the view model from either the global or the user session Koin scope
    val koinScope = if (GlobalViewModel::class.java.isAssignableFrom(MultipleCompanyFoundViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val multipleCompanyModel = koinViewModel<MultipleCompanyFoundViewModel>(scope = koinScope)
    val uiEvent = multipleCompanyModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the uiEvent object, so collection restarts only if the view model exposes a
    // different flow; repeatOnLifecycle cancels collection when the lifecycle falls below STARTED
    // and starts it again on return, so no event is handled while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is UiEvent.NavigateToLoginScreen -> popUpToLogin()
                        is UiEvent.NavigateToCreatePasswordScreen -> {
                            // The verification id comes from this screen's own navigation
                            // arguments, while the company comes from the event.
                            navigateToCreatePassword(CreatePasswordScreenNavArgs(navArgs.codeVerificationId, event.companyInfo))
                        }
                        is UiEvent.NavigateToAlreadyRegisteredScreen -> {
                            // A null username is passed on as an empty string.
                            navigateToAlreadyRegistered(AlreadyRegisteredNavArgs(
                                event.companyInfo.companyId,
                                event.companyInfo.username ?: "",
                            ))
                        }
                    }
                }
            }
        }
    }
    // The list shown is read from navArgs, not from the view model's state.
    MultipleCompanyFoundScreenContent(
        navArgs.companyData.companies,
        multipleCompanyModel::onCloseButtonClick,
        multipleCompanyModel::onContinue,
        multipleCompanyModel::onCompanyClick,
    )
    // Read on every recomposition, so the dialog appears or disappears as uiState changes;
    // dismissal goes back to the view model.
    if (multipleCompanyModel.uiState.isExitDialogShown) {
        PctyDialog(DialogType.Exit, multipleCompanyModel::onDismissExitDialog)
    }
}

/**
 * The only state it holds is the selected row; clicks on the close button, the rows and Continue
 * are all passed up to the caller.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun MultipleCompanyFoundScreenContent(
    companies: List<CompanyInfo>,
    onCloseButtonClick: () -> Unit,
    onContinueButtonClick: (CompanyInfo) -> Unit,
    onCompanyClick: () -> Unit,
) {
    // -1 means no row is chosen yet. Because remember is used rather than rememberSaveable, the
    // selection is lost if the activity is recreated.
    var selectedIndex by remember { mutableIntStateOf(-1) }
    // Any index of zero or more counts as a selection, for example -1 gives false and 0 gives
    // true; remember keeps the same lambda instance across recompositions.
    val isOptionSelected = remember { { index: Int -> index >= 0 } }
    PctyScaffold(
        topBar = {
            RegistrationTopBar(onCloseButtonClick)
        },
        bottomBar = {
            PctyBottomBar {
                PctyButton(
                    stringResource(R.string.registration_verify_code_continue),
                    PctyButtonType.Common.Primary,
                    {
                        // Continue stays clickable but does nothing until a row is picked; with
                        // selectedIndex 2 it sends companies[2].
                        if (isOptionSelected(selectedIndex)) {
                            onContinueButtonClick(companies[selectedIndex])
                        }
                    },
                    Modifier.padding(spacing.space_xl),
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    width = PctyButtonWidth.Fill,
                )
            }
        },
        backgroundColor = legacyBackgroundBottomSheet,
    ) {
        Column(Modifier.fillMaxWidth()) {
            // weight(1f) gives this column the height left over in the outer column, and the
            // scroll modifier lets a long company list scroll inside it.
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = spacing.space_3xl)
            ) {
                Text(
                    stringResource(R.string.multiple_screen_title),
                    Modifier
                        .align(Alignment.Start)
                        .padding(top = spacing.space_xl, bottom = spacing.space_md),
                    style = MaterialTheme.typography.h5
                )
                Text(
                    stringResource(R.string.multiple_screen_subtitle),
                    Modifier
                        .align(Alignment.Start)
                        .padding(top = spacing.space_xl, bottom = spacing.space_3xl),
                    style = MaterialTheme.typography.subtitle1
                )
                // The label joins name and id, so "Company 1 of 5" with id "12345" shows as
                // "Company 1 of 5 [12345]". Only the row whose index equals selectedIndex is
                // marked, and a tap stores that index before it calls onCompanyClick, which
                // carries no company.
                companies.forEachIndexed { index, company ->
                    PctyPickerRow(
                        selected = isOptionSelected(selectedIndex) && index == selectedIndex,
                        onClick = {
                            selectedIndex = index
                            onCompanyClick()
                        },
                        "${company.companyName} [${company.companyId}]",
                        true,
                        Modifier.padding(bottom = spacing.space_xl),
                    )
                }
            }
        }
    }
}

@Preview(
    name = "Phone",
    device = Devices.NEXUS_6,
    showBackground = true,
    apiLevel = 31,
    backgroundColor = 0xFFFFFFFF
)
@Suppress("ktlint:standard:function-naming")
@Composable
private fun MultipleCompanyFoundScreenContentPreview() {
    // Five sample companies with no row selected at first; all callbacks are empty, so tapping in
    // the preview only changes the highlighted row.
    LegacyBrivivioTheme {
        MultipleCompanyFoundScreenContent(
            listOf(
                CompanyInfo(identityKey = "12345", companyId = "12345", companyName = "Company 1 of 5", username = null, isActive = true, isRegistered = false),
                CompanyInfo(identityKey = "54321", companyId = "54321", companyName = "Company 2 of 5", username = null, isActive = true, isRegistered = false),
                CompanyInfo(identityKey = "98765", companyId = "98765", companyName = "Company 3 of 5", username = null, isActive = true, isRegistered = false),
                CompanyInfo(identityKey = "11111", companyId = "11111", companyName = "Company 4 of 5", username = null, isActive = true, isRegistered = false),
                CompanyInfo(identityKey = "22222", companyId = "22222", companyName = "Company 5 of 5", username = null, isActive = true, isRegistered = false)
            ),
            {}, {}) {}
    }
}
