/*
 * Shows a dialog that asks the user to update the app, driven by a Koin-resolved view model. The
 * public composable resolves the view model and collects its one-shot UI events while the screen
 * is started. It turns each event into a toast, a store or web launch, or the caller's dismiss
 * callback. Button clicks go back to the view model, so control runs from click to view model to
 * event to side effect. The private overload only renders the title, the plural message and the
 * two buttons.
 */
package com.brivivio.zalratra.forceupgradepresentation.screen

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.openGooglePlayOrWeb
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.forceupgradepresentation.R
import com.brivivio.zalratra.forceupgradepresentation.screen.ForceUpgradeAlertViewModel.UiEvent
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun ForceUpgradeAlertDialog(
    count: Long,
    onDismiss: () -> Unit,
) {
    // Koin scope the view model is resolved from
    val scope = if (ForceUpgradeAlertViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when the composition has no
    // store owner, so the dialog must be hosted under one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving from the owner's ViewModelStore returns the same instance across recompositions
    // for as long as that store lives, so events and state survive recomposition.
    val vm: ForceUpgradeAlertViewModel = resolveViewModel(
        ForceUpgradeAlertViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope
    )
    val context = LocalContext.current

    val eventsFlow = vm.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are only collected while the lifecycle is at least STARTED
    LaunchedEffect(eventsFlow) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarts on return,
        // so events are not handled while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            eventsFlow.collect { uiEvent ->
                launch {
                    // Each event runs in its own child coroutine, so a slow handler does not hold
                    // up collection of the next event.
                    when (uiEvent) {
                        is UiEvent.ShowToast -> {
                            // Text resources are resolved against the composition's Context at
                            // handling time rather than inside the view model.
                            val message = uiEvent.message.asString(context)
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }

                        is UiEvent.NavigateToGooglePlay -> {
                            // openGooglePlayOrWeb reports with a Boolean whether a store or web
                            // link could be opened; on false the view model is told so it can
                            // react, for example by emitting a toast.
                            if (!context.openGooglePlayOrWeb(
                                    googlePlayLink = uiEvent.googlePlayLink.asString(context),
                                    googlePlayWebLink = uiEvent.googlePlayWebLink.asString(context)
                                )
                            ) {
                                vm.onGooglePlayCannotOpen()
                            }
                        }

                        is UiEvent.Dismiss -> onDismiss()
                    }
                }
            }
        }
    }

    // pluralStringResource takes an Int, so the Long count is narrowed here before rendering.
    ForceUpgradeAlertDialog(
        count = count.toInt(),
        onGoToGooglePlayButtonClick = vm::onGoToGooglePlayButtonClick,
        onRemindMeLaterButtonClick = vm::onRemindMeLaterButtonClick
    )
}

@Preview
@Composable
private fun ForceUpgradeAlertDialogPreview() {
    LegacyBrivivioTheme {
    }
}

/**
 * Stateless rendering that holds no view model, so it can be shown with plain values and lambdas.
 */
@Composable
private fun ForceUpgradeAlertDialog(
    count: Int,
    onGoToGooglePlayButtonClick: () -> Unit,
    onRemindMeLaterButtonClick: () -> Unit,
) {
    // The count both selects the plural form and fills the format argument, so count 1 picks the
    // singular text showing 1. Both buttons sit in the confirm slot at full width, primary above
    // tertiary.
    PctyAlertDialog(
        title = stringResource(R.string.force_upgrade_update_now),
        message = pluralStringResource(
            id = R.plurals.force_upgrade_dialog_message,
            count,
            count
        ),
        confirmButton = {
            PctyButton(
                text = stringResource(R.string.force_upgrade_go_to_play_store),
                type = PctyButtonType.Common.Primary,
                onClick = onGoToGooglePlayButtonClick,
                width = PctyButtonWidth.Fill
            )

            PctyButton(
                text = stringResource(id = R.string.force_upgrade_remind_later),
                type = PctyButtonType.Common.Tertiary,
                onClick = onRemindMeLaterButtonClick,
                width = PctyButtonWidth.Fill
            )
        }
    )
}
