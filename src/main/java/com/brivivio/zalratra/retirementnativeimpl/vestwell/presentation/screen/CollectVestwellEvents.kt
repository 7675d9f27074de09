/*
 * Turns each UI event from a flow into a screen effect: a success snackbar, a back or forward
 * navigation, or a toast labelled with the event name. Collection lasts until the source flow
 * completes or the calling scope is cancelled. Each event is handled in its own child coroutine of
 * that scope, and all of them share the navigator, snackbar host, context and toast holder.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.SnackbarHostState
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.zest.components.snackbar.PctySnackbarType
import com.brivivio.zalratra.designsystem.zest.components.snackbar.showPctySnackbar
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.AccountHistoryScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.ContributionsHistoryScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.InvestmentsScreenDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Suspends for as long as source keeps emitting; because the per-event coroutines are started in
 * the receiver scope, cancelling that scope also cancels any event handling still running.
 */
internal suspend fun CoroutineScope.collectVestwellEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    toast: Ref.ObjectRef<Toast?>,
) {
    // Events are taken one at a time, but launch hands each one off at once, so a snackbar that
    // suspends while shown does not hold back later events, and the effects of two quick events
    // may overlap.
    source.collect { event ->
        launch {
            // An event that is not a VestwellViewModel.UiEvent makes this cast throw
            // ClassCastException inside the launched coroutine.
            when (event as VestwellViewModel.UiEvent) {
                is VestwellViewModel.UiEvent.ShowContributionEditSuccess -> snackbarHostState.showPctySnackbar(
                    message = context.getString(R.string.vestwell_contribution_edit_success),
                    type = PctySnackbarType.Success(),
                )
                is VestwellViewModel.UiEvent.NavigateBack -> navigator.navigateUp()
                is VestwellViewModel.UiEvent.SignIn -> {
                    // The same toast holder goes to every toast event, so whatever it stores is
                    // shared across SignIn, Enroll and OpenExternalLink.
                    vestwellScreenToast(toast, context, "SignIn")
                }
                is VestwellViewModel.UiEvent.Enroll -> {
                    vestwellScreenToast(toast, context, "Enroll")
                }
                is VestwellViewModel.UiEvent.OpenExternalLink -> {
                    vestwellScreenToast(toast, context, "OpenExternalLink")
                }
                is VestwellViewModel.UiEvent.ContributionsHistory -> {
                    // Each history or investment event pushes a fixed destination with no
                    // arguments.
                    navigator.navigate(ContributionsHistoryScreenDestination)
                }
                is VestwellViewModel.UiEvent.AccountHistory -> {
                    navigator.navigate(AccountHistoryScreenDestination)
                }
                is VestwellViewModel.UiEvent.InvestmentDistribution -> {
                    navigator.navigate(InvestmentsScreenDestination)
                }
                is VestwellViewModel.UiEvent.EditContributions -> {
                    // Contribution edit is opened through the security area.
                    navigator.navigate(
                        DestinationTo.SecurityArea.Container(
                            navArgs = SecurityRedirectNavArgs(
                                destination = DestinationTo.RetirementNative.Vestwell.ContributionEdit,
                            ),
                        ),
                    )
                }
            }
        }
    }
}
