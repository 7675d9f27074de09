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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyText
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.zest.components.snackbar.LocalSnackbarHostState
import com.brivivio.zalratra.designsystem.zest.components.snackbar.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.designsystem.zest.components.snackbar.PctySnackbarHost
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.retirementnativeimpl.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.ContributionEditScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * Start destination of the root navigation graph.
 */
@RootNavGraph(start = true)
@Destination
@Composable
fun VestwellScreen(
    navigator: ScreenNavigator,
    contributionEditResultRecipient: ResultRecipient<ContributionEditScreenDestination, Boolean>
) {
    val vestwellViewModel = scopedKoinViewModel<VestwellViewModel>()
    val uiState by vestwellViewModel.uiState.collectAsStateWithLifecycle()

    // The callback is remembered per view model so the same lambda is passed on each
    // recomposition. Only a true result refreshes the view model; a false result is ignored.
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
        // Cancels the previous toast so repeated taps don't queue several notices.
        toast?.cancel()
        toast = Toast.makeText(context, text + " not implemented yet", Toast.LENGTH_SHORT)
        toast?.show()
    }

    // The effect and the host both sit inside the provider, so they read the same snackbar host
    // state it supplies.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current

        EventObservingEffect(vestwellViewModel.uiEvent) { uiEvent ->
            when (uiEvent) {
                is VestwellViewModel.UiEvent.ShowContributionEdit -> navigator navigate ContributionEditScreenDestination
                is VestwellViewModel.UiEvent.ShowBeneficiaries -> showToast("Beneficiaries")
                is VestwellViewModel.UiEvent.CloseContributionEditConfirmOnSuccess -> {
                    // Closes this destination and hands true to whichever result recipient is
                    // waiting on it.
                    navigator closeWithResult true
                }
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            VestwellScreenContent(uiState, vestwellViewModel)

            // Declared after the content inside the Box, so it is drawn above it and pinned to the
            // bottom edge.
            PctySnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}

/**
 * Takes the contract interface rather than the view model, so any VestwellScreenContract
 * implementation can drive this content.
 */
@Composable
fun VestwellScreenContent(
    uiState: VestwellViewModel.UiState,
    contract: VestwellScreenContract
) {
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
