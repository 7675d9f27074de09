/*
 * Turns QA screen events into UI actions: a toast for a message, otherwise a call on the
 * navigator. The caller supplies the event flow, a Context for resolving and showing text, the
 * close callback and the navigator. Each event becomes its own child coroutine of the receiver
 * scope. The targets are either shared DestinationTo entries, generated QA destinations or, for
 * the Obdavia demo, a Direction built with route arguments by buildObdaviaDemo.
 */
package com.brivivio.zalratra.qaimpl.presentation

import android.content.Context
import android.widget.Toast
import com.brivivio.zalratra.obdavia.destinations.ObdaviaScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.qaimpl.presentation.destinations.ComponentListScreenDestination
import com.brivivio.zalratra.qaimpl.presentation.destinations.ForceUpgradeAlertSettingsEditorScreenDestination
import com.brivivio.zalratra.qaimpl.presentation.destinations.ForceUpgradeSettingsScreenDestination
import com.brivivio.zalratra.qaimpl.presentation.destinations.KmpDemoScreenDestination
import com.brivivio.zalratra.qaimpl.presentation.destinations.KrakenDScreenDestination
import com.brivivio.zalratra.qaimpl.presentation.destinations.PersonRecordWebScreenDestination
import com.brivivio.zalratra.qaimpl.presentation.destinations.TriggerNotificationScreenDestination
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects the QA screen events and, for each one, shows a toast or navigates to the
 * matching destination in a new coroutine of this scope.
 */
internal suspend fun CoroutineScope.observeQaEvents(
    source: Flow<PctyUiEvent>,
    context: Context,
    onClose: () -> Unit,
    navigator: ScreenNavigator,
) {
    // collect suspends the calling coroutine for as long as source keeps emitting, so this
    // function returns only when the flow completes.
    source.collect {
        // The collector does not wait for one event's handling to finish before taking the next,
        // so the handling of successive events can overlap.
        launch {
            // source must only emit QaViewModel.UiEvent values; any other PctyUiEvent makes this
            // cast throw ClassCastException inside the launched coroutine.
            when (val event = (it as QaViewModel.UiEvent)) {
                is QaViewModel.UiEvent.ShowMessage -> {
                    // The message is resolved to text against the same context at display time,
                    // then shown for the long toast duration.
                    Toast.makeText(context, event.message.asString(context), Toast.LENGTH_LONG)
                        .show()
                }

                is QaViewModel.UiEvent.ShowFeaturesFlagsMenu -> {
                    // Only this and the Obdavia demo call onClose before navigating; the other
                    // events navigate without closing.
                    onClose()
                    // FeatureFlagsScreen, LogsScreen and RichTextEditorDemo are shared
                    // DestinationTo.Core targets rather than destinations registered in
                    // QaNavGraph.
                    navigator.navigate(DestinationTo.Core.FeatureFlagsScreen)
                }

                is QaViewModel.UiEvent.ShowObdaviaDemo -> {
                    // As in the feature-flags branch, onClose runs before buildObdaviaDemo builds
                    // the route and navigation starts.
                    onClose()
                    navigator.navigate(
                        buildObdaviaDemo(),
                    )
                }

                is QaViewModel.UiEvent.ShowNetworkLogs -> {
                    navigator.navigate(DestinationTo.Core.LogsScreen)
                }

                is QaViewModel.UiEvent.ShowRichTextEditorDemo -> {
                    navigator.navigate(DestinationTo.Core.RichTextEditorDemo)
                }

                is QaViewModel.UiEvent.OpenTriggerNotificationScreen -> {
                    // This and the branches below that use generated QA destinations target
                    // screens registered in QaNavGraph's destinationsByRoute.
                    navigator.navigate(TriggerNotificationScreenDestination)
                }

                is QaViewModel.UiEvent.OpenKrakenDDemo -> {
                    navigator.navigate(KrakenDScreenDestination)
                }

                is QaViewModel.UiEvent.ShowEmployeeWageAccess -> {
                    // Unlike the Core targets above, this shared destination sits directly under
                    // DestinationTo.
                    navigator.navigate(DestinationTo.EmployeeWageAccess)
                }
                is QaViewModel.UiEvent.ShowDesignSystemComponents -> navigator.navigate(ComponentListScreenDestination)

                is QaViewModel.UiEvent.ShowForceUpgradeSettings -> navigator.navigate(
                    ForceUpgradeSettingsScreenDestination,
                )

                is QaViewModel.UiEvent.ShowForceUpgradeAlertSettings -> navigator.navigate(
                    ForceUpgradeAlertSettingsEditorScreenDestination,
                )
                is QaViewModel.UiEvent.ShowPersonRecordWeb -> navigator.navigate(PersonRecordWebScreenDestination)

                is QaViewModel.UiEvent.ShowKmpDemo -> navigator.navigate(KmpDemoScreenDestination)
            }
        }
    }
}

/**
 * Opens the Obdavia screen at the fixed path "/m/expenses", with the second route argument left
 * null.
 */
private fun buildObdaviaDemo(): Direction = ObdaviaScreenDestination(
    ObdaviaRoute(
        "/m/expenses",
        null,
    ),
)
