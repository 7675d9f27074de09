/*
 * Shows upgrade prompts as alert dialogs, one for updating the app and one for updating the OS.
 * Each public composable gets a ForceUpgradeAlertViewModel built with a ForceUpgradeType, starts
 * collecting its one-off events through Events, and renders a stateless content composable. That
 * content composable's buttons call back into the view model, passing along the caller's
 * onDismiss. Events turns the view model's events into a Play Store launch or the system update
 * screen using the current Context. The content composables take only plain values and lambdas, so
 * the previews can render them without a view model.
 */
package com.brivivio.zalratra.forceupgradepresentation.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.openGooglePlay
import com.brivivio.zalratra.corepresentation.routeToSystemUpdate
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.forceupgradepresentation.R
import com.brivivio.zalratra.forceupgradepresentation.domain.model.ForceUpgradeType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Composable
fun ForceAppUpgradeAlertDialog(
    remainingDays: Long,
    onDismiss: () -> Unit
) {
    // The ForceUpgradeType argument is handed to the view model's construction, which lets one
    // view model class back both the app dialog and the OS dialog.
    val model = scopedKoinViewModel<ForceUpgradeAlertViewModel>(
        parameters = ForceUpgradeType.App
    )

    Events(flow = model.uiEvent)

    // remainingDays is narrowed to Int here because the plural resource lookup below takes an Int
    // quantity.
    ForceUpgradeAlertDialogContent(
        remainingDays = remainingDays.toInt(),
        onGoToGooglePlayButtonClick = { model.onGoToGooglePlayButtonClick(onDismiss) },
        onRemindMeLaterClickAppDialog = { model.onRemindMeLaterClickAppDialog(onDismiss) }
    )
}

@Composable
fun ForceOsUpgradeAlertDialog(dueDate: String, minOsVersion: String, onDismiss: () -> Unit) {
    val model = scopedKoinViewModel<ForceUpgradeAlertViewModel>(
        parameters = ForceUpgradeType.Os
    )

    Events(flow = model.uiEvent)

    ForceOsUpgradeAlertDialogContent(
        dueDate = dueDate,
        minOsVersion = minOsVersion,
        onGoToDeviceSettingsClick = {
            model.onGoToDeviceSettingsClick(onDismiss)
        },
        onRemindMeLaterClickOsDialog = {
            model.onRemindMeLaterClickOsDialog(onDismiss)
        }
    )
}

@Composable
private fun ForceUpgradeAlertDialogContent(
    remainingDays: Int,
    onGoToGooglePlayButtonClick: () -> Unit,
    onRemindMeLaterClickAppDialog: () -> Unit,
) {
    val title = stringResource(R.string.force_upgrade_update_now)
    // A positive count picks the plural message, with the number used both to choose the plural
    // form and as the format argument; for example, 3 yields the plural text filled with 3. Zero
    // or a negative count falls back to the single "today" message.
    val body = if (remainingDays > 0) {
        pluralStringResource(
            R.plurals.force_app_upgrade_dialog_message,
            remainingDays,
            remainingDays
        )
    } else {
        stringResource(R.string.force_app_upgrade_dialog_message_today)
    }

    PctyAlertDialog(
        title = title,
        text = body,
        buttons = {
            PctyButton(
                text = stringResource(R.string.force_upgrade_go_to_play_store),
                type = PctyButtonType.Common.Primary,
                onClick = onGoToGooglePlayButtonClick,
                width = PctyButtonWidth.Fill
            )
            PctyButton(
                text = stringResource(R.string.force_upgrade_remind_later),
                type = PctyButtonType.Common.Tertiary,
                onClick = onRemindMeLaterClickAppDialog,
                width = PctyButtonWidth.Fill
            )
        }
    )
}

@Composable
private fun ForceOsUpgradeAlertDialogContent(
    dueDate: String,
    minOsVersion: String,
    onGoToDeviceSettingsClick: () -> Unit,
    onRemindMeLaterClickOsDialog: () -> Unit,
) {
    val title = stringResource(R.string.force_upgrade_update_now)
    // minOsVersion and dueDate fill the format arguments in that order. Both strings are shown
    // exactly as given, and no date formatting happens here.
    val body = stringResource(
        R.string.force_upgrade_os_reasoning_text,
        minOsVersion,
        dueDate
    )

    PctyAlertDialog(
        title = title,
        text = body,
        buttons = {
            PctyButton(
                text = stringResource(R.string.force_upgrade_os_go_to_settings_button),
                type = PctyButtonType.Common.Primary,
                onClick = onGoToDeviceSettingsClick,
                width = PctyButtonWidth.Fill
            )
            PctyButton(
                text = stringResource(R.string.force_upgrade_remind_later),
                type = PctyButtonType.Common.Tertiary,
                onClick = onRemindMeLaterClickOsDialog,
                width = PctyButtonWidth.Fill
            )
        }
    )
}

// Handles one-off UI events while the lifecycle is at least STARTED.
@Composable
private fun Events(flow: Flow<ForceUpgradeAlertViewModel.UiEvent>) {
    val context = LocalContext.current
    // This holds the Lifecycle object itself, which repeatOnLifecycle is called on below.
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle

    // Keying on flow means a different flow instance cancels and restarts collection.
    // repeatOnLifecycle stops collecting when the lifecycle drops below STARTED and starts again
    // when it returns, so navigation is only launched while the screen is at least started.
    LaunchedEffect(key1 = flow) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { event ->
                launch {
                    when (event) {
                        is ForceUpgradeAlertViewModel.UiEvent.NavigateToGooglePlay -> {
                            context.openGooglePlay()
                        }

                        is ForceUpgradeAlertViewModel.UiEvent.GoToDeviceSettings -> {
                            context.routeToSystemUpdate()
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun ForceUpgradeAlertDialogPreview() {
    LegacyBrivivioTheme {
        // remainingDays = 0 previews the "today" branch rather than the plural message.
        ForceUpgradeAlertDialogContent(
            remainingDays = 0,
            onGoToGooglePlayButtonClick = {},
            onRemindMeLaterClickAppDialog = {}
        )
    }
}

@Preview
@Composable
private fun ForceOsUpgradeAlertDialogPreview() {
    LegacyBrivivioTheme {
        // Fixed sample values fill the OS reasoning text's format arguments.
        ForceOsUpgradeAlertDialogContent(
            dueDate = "Feb 28",
            minOsVersion = "13.0",
            onGoToDeviceSettingsClick = {},
            onRemindMeLaterClickOsDialog = {}
        )
    }
}
