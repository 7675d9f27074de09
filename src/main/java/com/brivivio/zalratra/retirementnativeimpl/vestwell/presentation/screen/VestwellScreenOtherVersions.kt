/*
 * Hosts the Vestwell retirement screen. VestwellScreen obtains a scoped VestwellViewModel and
 * collects its UI state with lifecycle awareness. It reacts to a true result from the contribution
 * edit screen and turns the view model's one-off UI events into navigation. VestwellScreenContent
 * wraps the state in a scaffold with a back-button top bar and hands the body to scaffoldContent;
 * the view model itself is passed in as the VestwellScreenContract that receives user actions.
 * LoadedContent lays out the sections of the loaded page, and the previews render fixed states
 * through VestwellScreenPreview.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyText
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.snackbar.LocalSnackbarHostState
import com.brivivio.zalratra.designsystem.zest.components.snackbar.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.designsystem.zest.components.snackbar.PctySnackbarHost
import com.brivivio.zalratra.designsystem.zest.components.utils.Measurer
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.ContributionEditScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * RootNavGraph with start = true makes this the start destination of the root graph. The
 * destinations library fills the ResultRecipient with the Boolean results that
 * ContributionEditScreenDestination sends back.
 */
@RootNavGraph(start = true)
@Destination
@Composable
fun VestwellScreen(
    navigator: ScreenNavigator,
    contributionEditResultRecipient: ResultRecipient<ContributionEditScreenDestination, Boolean>
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // uiState keeps its last value until collection resumes.
    val vestwellViewModel = scopedKoinViewModel<VestwellViewModel>()
    val uiState by vestwellViewModel.uiState.collectAsStateWithLifecycle()

    // The callback is remembered with the view model as its key, so one lambda instance survives
    // recompositions. Only a true result reaches onContributionEditSuccess, and false is ignored.
    contributionEditResultRecipient.onNavResultValue(
        remember(vestwellViewModel) {
            { isSuccess: Boolean ->
                if (isSuccess) {
                    vestwellViewModel.onContributionEditSuccess()
                }
            }
        }
    )

    val context = LocalContext.current
    var toast: Toast? = null

    // Replaces any toast still on screen with a "not implemented yet" notice
    fun showToast(text: String) {
        toast?.cancel()
        toast = Toast.makeText(context, text + " not implemented yet", Toast.LENGTH_SHORT)
        toast?.show()
    }

    // The snackbar host state is read inside this provider's block and handed to the
    // PctySnackbarHost below.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current

        // ShowContributionEdit pushes the contribution edit destination.
        // CloseContributionEditConfirmOnSuccess closes this screen through closeWithResult with
        // the value true.
        EventObservingEffect(vestwellViewModel.uiEvent) { uiEvent ->
            when (uiEvent) {
                is VestwellViewModel.UiEvent.ShowContributionEdit -> navigator navigate ContributionEditScreenDestination
                is VestwellViewModel.UiEvent.ShowBeneficiaries -> showToast("Beneficiaries")
                is VestwellViewModel.UiEvent.CloseContributionEditConfirmOnSuccess -> {
                    navigator closeWithResult true
                }
            }
        }

        // Box draws its children in order, so the snackbar host, composed after the content, sits
        // on top of it, aligned to the bottom center.
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            VestwellScreenContent(uiState, vestwellViewModel)

            PctySnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}

/**
 * Takes plain state and a contract rather than the view model, so any VestwellScreenContract
 * implementation can receive the screen's actions.
 */
@Composable
fun VestwellScreenContent(
    uiState: VestwellViewModel.UiState,
    contract: VestwellScreenContract
) {
    // The back button's click is a function reference remembered per contract, so the same
    // reference is reused across recompositions. Inverse content tint is set against the graphite
    // top bar. The content lambda's receiver is passed along to scaffoldContent.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                navigationTitle = { PctyText(stringResource(R.string.vestwell)) },
                titleAlignment = Alignment.CenterStart,
                navigationContent = {
                    PctyTopBarBackButton(
                        onClick = remember(contract) { contract::onBackClick },
                        colorTint = colors.content.inverse
                    )
                }
            )
        },
        content = { scaffoldContent(uiState, contract, this) }
    )
}

/**
 * Measurer supplies the measured size, and only the false-positive suggestion uses it, as
 * screenSize; renderPropertiesContent is left empty.
 */
@Composable
private fun LoadedContent(
    loaded: VestwellViewModel.UiState.Loaded,
    contract: VestwellScreenContract,
) {
    Measurer(
        renderPropertiesContent = { },
    ) { size ->
        PageWithDividers(
            modifier = Modifier
                .fillMaxSize(),
            dispositionHeader = @Composable {
                // The header is chosen by headerModel's subtype, and the Built branch passes the
                // model itself on to its header.
                when (loaded.headerModel) {
                    is VestwellViewModel.UiState.Loaded.HeaderModel.NotEnabled -> NotEnabledDispositionHeader(
                        onTriggerPrimaryAction = contract::onTriggerPrimaryAction,
                    )

                    is VestwellViewModel.UiState.Loaded.HeaderModel.Built -> BuiltDispositionHeader(
                        headerModel = loaded.headerModel,
                        onChangeAllocation = contract::onChangeAllocation,
                        onViewBioMetrics = contract::onViewBioMetrics,
                    )
                }
            },
            accountBalances = {
                if (loaded.falsePositive) {
                    // When falsePositive is true, this suggestion and its four string resources
                    // take the place of the account balances entirely.
                    FalsePositivePublicSuggestion(
                        screenSize = size,
                        pillLabelRes = R.string.vestwell_account_balances_public_suggestion_pill,
                        headlineRes = R.string.vestwell_account_balances_public_suggestion_headline,
                        subheadRes = R.string.vestwell_account_balances_public_suggestion_subhead,
                        actionRes = R.string.vestwell_account_balances_public_suggestion_action,
                        onTriggerPublicAction = contract::onTriggerFalsePositiveAction,
                    )
                } else {
                    AccountBalancesContent(
                        headerModel = loaded.headerModel,
                        assets = loaded.assets,
                        onChangeAllocation = contract::onChangeAllocation,
                        onViewAssetsAction = contract::onViewAssetsAction,
                    )
                }
            },
            credentialsDescription = @Composable {
                VestwellCredentialsDescription()
            },
            credentialsIntegratedButtons = @Composable {
                VestwellCredentialsIntegratedButtons(
                    onClickChangePassword = contract::triggerChangePassword,
                    onClickEditProfile = contract::triggerEditProfile,
                )
            },
            themeOptionsDescription = @Composable {
                // Both theme slots check the same flag, so the description and the picker appear
                // or disappear together and render nothing when darkModeToggleEnabled is false.
                if (loaded.darkModeToggleEnabled) {
                    VestwellThemeOptionsDescription()
                }
            },
            themeOptionsPicker = @Composable {
                if (loaded.darkModeToggleEnabled) {
                    VestwellThemeOptionsPicker(
                        themePreference = loaded.themePreference,
                        onSelectThemePreference = contract::onSelectThemePreference,
                    )
                }
            },
            vestwellFooter = @Composable {
                PctyVestwellFooter()
            },
        )
    }
}

// region Previews
@Preview(showBackground = true)
@Composable
fun LoadingPreview() {
    // Only isLoading is true here: all three deferral errors are null and there are no actions.
    LegacyBrivivioTheme {
        VestwellScreenPreview(
            state = VestwellViewModel.UiState(
                isLoading = true,
                vestwellUrl = "",
                traditionalDeferralError = null,
                rothDeferralError = null,
                afterTaxDeferralError = null,
                actions = emptyList(),
            )
        ) {}
    }
}

@Preview(showBackground = true)
@Composable
fun ErrorPreview() {
    LegacyBrivivioTheme {
        VestwellScreenPreview(
            state = VestwellViewModel.UiState(
                isLoading = false,
                isError = true,
                vestwellUrl = "",
                traditionalDeferralError = null,
                rothDeferralError = null,
                afterTaxDeferralError = null,
                actions = emptyList(),
            )
        ) {}
    }
}

@Preview(showBackground = true)
@Composable
fun NotEnrolledPreview() {
    LegacyBrivivioTheme {
        VestwellScreenPreview(
            state = VestwellViewModel.UiState(
                isLoading = false,
                isError = false,
                vestwellUrl = "",
                traditionalDeferralError = null,
                rothDeferralError = null,
                afterTaxDeferralError = null,
                actions = emptyList(),
            )
        ) {}
    }
}

@Preview(showBackground = true)
@Composable
fun ZeroPreview() {
    LegacyBrivivioTheme {
        // Sets isEnrolled true and leaves isLoading unset, so the state's default applies to it.
        VestwellScreenPreview(
            state = VestwellViewModel.UiState(
                isError = false,
                vestwellUrl = "",
                isEnrolled = true,
                traditionalDeferralError = null,
                rothDeferralError = null,
                afterTaxDeferralError = null,
                actions = emptyList(),
            )
        ) {}
    }
}

@Preview(showBackground = true)
@Composable
fun LoadedPreview() {
    LegacyBrivivioTheme {
        // Both mocked previews share the mocked state and differ only in isEditable; the trailing
        // lambda does nothing.
        VestwellScreenPreview(
            state = VestwellViewModel.UiState.mocked(isEditable = true)
        ) {}
    }
}

@Preview(showBackground = true)
@Composable
fun NotEditablePreview() {
    LegacyBrivivioTheme {
        VestwellScreenPreview(
            state = VestwellViewModel.UiState.mocked(isEditable = false)
        ) {}
    }
}
// endregion
