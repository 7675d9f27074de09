/*
 * Renders the app's root UI: it resolves RootContentViewModel through Koin, passing the current
 * dark-theme flag as a parameter, then drives two independent outputs from it.
 * forceUpgradeAlertUiState decides whether a force-upgrade alert dialog is shown, and uiState
 * picks which top-level screen is shown inside LegacyBrivivioTheme. The dialog and the screen are
 * collected separately, so a dialog can appear over any screen, including the loading indicator.
 */
package com.brivivio.zalratra

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.LoginWithParams
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.forceupgradepresentation.screen.ForceAppUpgradeAlertDialog
import com.brivivio.zalratra.forceupgradepresentation.screen.ForceOsUpgradeAlertDialog
import com.brivivio.zalratra.forceupgradepresentation.screen.ForceUpgradeScreen
import com.brivivio.zalratra.loginpresentation.login.LoginScreenContent
import com.brivivio.zalratra.loginpresentation.login.LoginWebViewParams
import com.brivivio.zalratra.onboardingpresentation.rootcontent.BrivivioOnboardingContent
import com.brivivio.zalratra.termsandconditionsapi.presentation.TermsAndConditionsUiType
import com.brivivio.zalratra.termsandconditionsimpl.presentation.TermsAndConditionsScreenRoot
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun RootContent() {
    val isSystemDark = isSystemInDarkTheme()
    // Global view models live in the global scope, all others in the user session scope
    val globalScope: Scope =
        if (GlobalViewModel::class.java.isAssignableFrom(RootContentViewModel::class.java)) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // Throws IllegalStateException with this message when no owner is in the composition, instead
    // of resolving against a missing store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on isSystemDark so the lambda instance stays the same across recompositions until the
    // theme flag flips; each call builds a new ParametersHolder whose only value is that flag.
    val parameters = remember(isSystemDark) { { ParametersHolder(mutableListOf(isSystemDark)) } }
    // Key and qualifier are passed as null, and the view model is stored in the current owner's
    // viewModelStore within the chosen Koin scope.
    val viewModel = resolveViewModel(
        RootContentViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        globalScope,
        parameters,
    )

    // Collected with collectAsStateWithLifecycle, so updates are read only while the lifecycle is
    // at least STARTED.
    val forceUpgradeDialogUiState = viewModel
        .forceUpgradeAlertUiState
        .collectAsStateWithLifecycle()
        .value

    // The dialogs are emitted before and outside LegacyBrivivioTheme, so they do not take that
    // theme's styling from this call.
    when (forceUpgradeDialogUiState) {
        is RootContentViewModel.ForceUpgradeDialogUiState.AppUpgradeDialog -> {
            ForceAppUpgradeAlertDialog(
                remainingDays = forceUpgradeDialogUiState.remainingDaysToForceUpgrade,
                onDismiss = remember(viewModel) { { viewModel.onDialogDismissed() } },
            )
        }
        is RootContentViewModel.ForceUpgradeDialogUiState.OsUpgradeDialog -> {
            ForceOsUpgradeAlertDialog(
                dueDate = forceUpgradeDialogUiState.dueDate,
                minOsVersion = forceUpgradeDialogUiState.minOsVersion,
                onDismiss = remember(viewModel) { { viewModel.onDialogDismissed() } },
            )
        }
        // Null means no dialog is pending, so nothing is shown.
        null -> Unit
    }

    LegacyBrivivioTheme {
        // When uiState changes, the content lambda runs for both the outgoing and incoming state
        // during the transition, so each branch must render from its own state argument.
        AnimatedContent(
            targetState = viewModel.uiState.collectAsStateWithLifecycle().value,
            label = "AnimatedRootContentContainer",
        ) { state ->
            RootViewModelStoreOwnerProvider {
                when (state) {
                    is RootContentViewModel.UiState.Loading -> {
                        PctyCircularProgressIndicator(
                            modifier = Modifier.fillMaxSize(),
                        )
                    }

                    is RootContentViewModel.UiState.NeedsUpdate -> {
                        ForceUpgradeScreen(isOnboarding = state.isUserInOnboardingMode)
                    }

                    is RootContentViewModel.UiState.Login -> {
                        LoginScreenContent(message = state.message)
                    }

                    is RootContentViewModel.UiState.LoginWithParams -> {
                        // Maps the state's userName field onto the model's username parameter.
                        LoginScreenContent(
                            params = LoginWithParams(
                                companyId = state.companyId,
                                username = state.userName,
                                isOnboardingUser = state.isOnboardingUser,
                            ),
                        )
                    }

                    is RootContentViewModel.UiState.LoginWebView -> {
                        LoginScreenContent(
                            loginWebViewParams = LoginWebViewParams(
                                url = state.url,
                                loginId = state.loginId,
                                loginType = state.loginType,
                            ),
                        )
                    }

                    is RootContentViewModel.UiState.App -> {
                        BrivivioAppContent()
                    }

                    is RootContentViewModel.UiState.Onboarding -> {
                        BrivivioOnboardingContent()
                    }

                    is RootContentViewModel.UiState.TermsOfUse -> {
                        TermsAndConditionsScreenRoot(
                            uiType = TermsAndConditionsUiType.Login,
                            onNavigateBack = remember(viewModel) { viewModel::onTermsAndConditionsScreenRootNavigateBack },
                        )
                    }
                }
            }
        }
    }
}
