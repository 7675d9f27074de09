/*
 * Shows an onboarding web form inside a scaffold with a title bar and a close button, backed by a
 * SymmetryViewModel that Koin resolves from the global or the user-session scope, chosen by a type
 * check against GlobalViewModel. The view model owns the exit-dialog flag and a stream of one-off
 * events. The close button raises the dialog, and confirming it navigates back with a fixed result
 * string. Each finished page load injects CSS and attaches a download listener, print requests go
 * to the view model with a localized job name, and download events open the file or show a toast.
 */
package com.brivivio.zalratra.onboardingpresentation.symmetry

import android.content.Context
import android.print.PrintManager
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyWebView
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.openActionView
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.withholdingforms.WithholdingFormsTestIds
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Result value handed to resultNavigator when the user confirms leaving the form, so the previous
 * destination receives this exact string.
 */
private const val NAVIGATE_BACK_RESULT_KEY = "Symmetry_Form_Closed"

/**
 * The url defaults to an empty string, which is passed unchanged to the web view.
 */
@Composable
fun SymmetryScreen(
    resultNavigator: ResultBackNavigator<String>,
    url: String = "",
) {
    // Captured once here and reused by the event handler and the web view callbacks below.
    val context = LocalContext.current

    // The choice decides which Koin scope supplies the view model's dependencies. Every other case
    // falls through to the user-session scope.
    val scope: Scope = if (SymmetryViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Resolving a view model needs a store. If the composition provides no owner, this throws
    // IllegalStateException with the given message instead of failing later.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Because the instance lives in the owner's ViewModelStore with a null key and a null
    // qualifier, recompositions get the same view model instead of a new one.
    val viewModel = resolveViewModel(
        vmClass = SymmetryViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = null,
    )

    // Reading the flag as state makes the screen recompose, so the dialog appears or disappears
    // whenever the view model flips it.
    val showExitDialog by viewModel.showExitDialog.collectAsStateWithLifecycle()
    if (showExitDialog) {
        ExitDialog(
            onExit = { resultNavigator.navigateBack(result = NAVIGATE_BACK_RESULT_KEY) },
            onStay = viewModel::hideExitDialog,
        )
    }

    // Observe one-off UI events only while the screen is at least started.
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and resumes when it
        // returns. Events emitted while stopped are not handled by this block.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // The when needs no else branch because it covers both OpenFile and
                    // DownloadFailed.
                    when (event) {
                        is SymmetryViewModel.UiEvent.OpenFile ->
                            context.openActionView(event.file, event.fileName)
                        is SymmetryViewModel.UiEvent.DownloadFailed ->
                            Toast.makeText(
                                context,
                                event.errorMessage.asString(context),
                                Toast.LENGTH_LONG,
                            ).show()
                    }
                }
            }
        }
    }

    PctyScaffold(
        topBar = {
            PctyTopBar(
                labelContent = {
                    PctyTopBarStyledTextLabel(text = stringResource(id = R.string.onboarding_withholding_forms_screen_title))
                },
                labelAlignment = Alignment.CenterStart,
                endAction = {
                    PctyTopBarCloseButton(onClick = viewModel::showExitDialog)
                },
            )
        },
        backgroundColor = legacyBackgroundBottomSheet,
    ) {
        // Content gets view model method references, so the web view callbacks reach the view
        // model without holding it directly.
        Content(
            url = url,
            context = context,
            setDownloadListener = viewModel::setDownloadListener,
            onPrint = viewModel::onHandlePrint,
        )
    }
}

@Composable
private fun Content(
    url: String,
    context: Context,
    setDownloadListener: (webview: WebView?) -> Unit,
    onPrint: (WebView, PrintManager, String) -> Unit,
) {
    PctyWebView(
        url = url,
        screenName = "SymmetryScreen",
        modifier = Modifier.testTag(WithholdingFormsTestIds.webView),
        onPageFinished = { webView, _ ->
            webView?.let {
                // Runs only when the callback supplies a non-null WebView. The download listener
                // on the next line is still set with whatever value arrived, null included.
                it.injectSymmetryCSS(context.assets)
            }
            setDownloadListener(webView)
        },
        onPrint = { webview, printManager ->
            onPrint(
                webview,
                printManager,
                context.getString(R.string.onboarding_withholding_forms_your_withholding_forms),
            )
        },
    )
}

@Composable
private fun ExitDialog(
    onExit: () -> Unit,
    onStay: () -> Unit,
) {
    // Exit is the filled default button and carries a test tag. Stay is tertiary and only hides
    // the dialog, leaving the user on the form.
    PctyAlertDialog(
        title = stringResource(id = R.string.onboarding_symmetry_exit_dialog_title),
        text = stringResource(id = R.string.onboarding_symmetry_exit_dialog_subtitle),
        modifier = Modifier.testTag(WithholdingFormsTestIds.webExitDialog),
        buttons = {
            PctyButton(
                text = stringResource(id = R.string.onboarding_symmetry_exit_dialog_exit_button),
                type = PctyButtonType.Common.Default,
                onClick = onExit,
                width = PctyButtonWidth.Fill,
                modifier = Modifier.testTag(WithholdingFormsTestIds.webExitConfirmButton),
            )
            PctyButton(
                text = stringResource(id = R.string.onboarding_symmetry_exit_dialog_stay_button),
                type = PctyButtonType.Common.Tertiary,
                onClick = onStay,
                width = PctyButtonWidth.Fill,
            )
        },
    )
}
