/*
 * Shows the profile settings screen, with toggles for biometric login, stay logged in and chat
 * message previews. SettingsScreen registers SettingsViewModel in the injector if needed, resolves
 * it from a Koin scope and passes its StateFlow state down to the stateless SettingsScreenContent.
 * User toggles go back up as method references on the model. One-off events from the model, a
 * biometric prompt or navigating up, are collected in a LaunchedEffect and handled here. Biometric
 * availability is checked again each time the screen is entered or re-entered.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.settings

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProviderImpl
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.IsChatMessagePreviewVisibleUseCase
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.coredomain.usecases.IsStayLoggedInEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetChatMessagePreviewVisibleUseCase
import com.brivivio.zalratra.coredomain.usecases.SetStayLoggedInEnabledUseCase
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.biometric.Biometrics
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.components.toggle.PctyAnimatedSettingToggle
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.LightGray
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.components.PctyProfileTopBar
import com.brivivio.zalratra.homepresentation.screens.profile.settings.SettingsViewModel.UiEvent
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import timber.log.Timber

@Composable
fun SettingsScreen(
    navigator: AnyScreenNavigator<AnyDestination>,
    injector: Injector,
    context: Context = LocalContext.current
) {

    // Register the view model definition once, if it is not known yet
    if (!injector.koinApp.koin.containsDefinition(SettingsViewModel::class)) {
        // The factory gets its nine use cases by type, in the order the SettingsViewModel
        // constructor takes them. Each one must be defined elsewhere in the Koin graph, or
        // creating the view model throws. The check above keeps recomposition from adding the same
        // module again.
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.viewModel {
                        SettingsViewModel(
                            get<SetBiometricEnabledUseCase>(),
                            get<GetBiometricStateUseCase>(),
                            get<GetUserSessionUseCase>(),
                            get<SetStayLoggedInEnabledUseCase>(),
                            get<IsStayLoggedInEnabledUseCase>(),
                            get<SetChatMessagePreviewVisibleUseCase>(),
                            get<IsChatMessagePreviewVisibleUseCase>(),
                            get<IsMenuItemAvailableUseCase>(),
                            get<TrackAnalyticsActionUseCase>()
                        )
                    }
                )
            }
        )
    }

    // The scope picked here decides the view model's lifetime: the global scope, or the user
    // session scope that is tied to the current session.
    val scope = if (SettingsViewModel::class is GlobalViewModel) injector.globalScope else injector.userSessionScope
    val model: SettingsViewModel =
        koinViewModel(scope = scope)
    // collectAsState wraps the model's StateFlow so that reading uiState.value below makes this
    // composable recompose on each new state.
    val uiState = model.uiState.collectAsState()

    // A single local function serves both lifecycle callbacks. It passes the device's current
    // biometric capability, so the model always gets a fresh value whenever the screen becomes
    // active.
    fun onScreenEnterOrReenter() {
        model.onScreenEnterOrReenter(
            BiometricAvailabilityProviderImpl.canBiometricallyAuthenticate(
                context
            )
        )
    }

    ScreenLifecycleObserver(
        onScreenEnter = ::onScreenEnterOrReenter,
        onScreenReenter = ::onScreenEnterOrReenter
    )

    // Collect UI Events
    LaunchedEffect(model.uiEvent) {
        // The effect is keyed on the event flow, so collection restarts only if that flow instance
        // changes. Each event runs in its own child coroutine, so a pending biometric prompt does
        // not block a later NavigateUp from being handled.
        model.uiEvent.collect { event ->
            launch {
                // The when covers the two UiEvent cases, PromptBiometric and NavigateUp.
                with(event as UiEvent) {
                    when (this) {
                        is UiEvent.PromptBiometric -> {
                            // The screen's context must be a FragmentActivity; any other Context
                            // makes this cast throw a ClassCastException.
                            val biometrics = Biometrics.create(context as FragmentActivity, true)
                            // The prompt's outcome goes back to the model, which decides what
                            // biometric state results from the opt-in attempt.
                            model.onProcessBiometricOptInResult(biometrics.showBiometricsPrompt())
                        }

                        is UiEvent.NavigateUp -> {
                            navigator.navigateUp()
                        }
                    }
                }
            }
        }
    }

    // The content gets a snapshot of the state and plain callbacks, so it holds no reference to
    // the view model.
    SettingsScreenContent(
        injector = injector,
        state = uiState.value,
        onBackButtonClick = model::onBackButtonClick,
        onErrorDialogButtonClick = model::onErrorDialogButtonClick,
        onBiometricCheckChange = model::onBiometricCheckChange,
        onStayLoggedInCheckChange = model::onStayLoggedInCheckChange,
        onShowChatMessagePreviewsChange = model::onShowChatMessagePreviewCheckChange
    )
}

/**
 * Renders the settings UI purely from the given UiState. Null fields mean a value is not loaded
 * yet, and the toggles shown for them are disabled. An optional error dialog is drawn above the
 * scaffold.
 */
@Composable
private fun SettingsScreenContent(
    injector: Injector,
    state: SettingsViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onErrorDialogButtonClick: () -> Unit,
    onBiometricCheckChange: (Boolean) -> Unit,
    onStayLoggedInCheckChange: (Boolean) -> Unit,
    onShowChatMessagePreviewsChange: (Boolean) -> Unit
) {
    // The dialog stays up for as long as errorMessage is non-null. Its dismiss button calls
    // onErrorDialogButtonClick, which is expected to clear the message in the model.
    if (state.errorMessage.isNotNull()) {
        PctyAlertDialog(
            {
                FilledPrimaryTextSecondaryButtons(
                    false,
                    stringResource(id = CoreR.string.dialog_dismiss_button_text),
                    onErrorDialogButtonClick
                )
            }, title = stringResource(id = CoreR.string.login_error),
            message = state.errorMessage.asString()
        )
    }

    // Logs the full state at debug level on every recomposition of this content.
    Timber.d("[SettingsScreenContent]::[recomposition: $state]")

    PctyScaffold(
        injector = injector,
        topBar = {
            PctyProfileTopBar(
                title = stringResource(id = R.string.home_settings_screen_title),
                onNavigationButtonClick = onBackButtonClick
            )
        }
    ) {
        // Settings rows are stacked from the top on a light gray background, with the theme's
        // medium spacing above the first row.
        Column(
            modifier = Modifier
                .background(LightGray)
                .fillMaxSize()
                .padding(top = MaterialTheme.spacing.m),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Enabled only when biometrics are available and the stay-logged-in value has loaded.
            // For example, available with stayLoggedIn null gives a disabled toggle, while
            // available with stayLoggedIn false gives an enabled one. A null isBiometricEnabled
            // shows as unchecked.
            PctyAnimatedSettingToggle(
                isEnabled = state.isBiometricAvailable && state.isStayLoggedInEnabled != null,
                isChecked = state.isBiometricEnabled == true,
                title = stringResource(id = R.string.home_settings_screen_biometric_title),
                description = stringResource(id = R.string.home_settings_screen_biometric_description),
                onCheckedChange = onBiometricCheckChange
            )

            // A null value shows a disabled, unchecked toggle; false shows an enabled, unchecked
            // one.
            PctyAnimatedSettingToggle(
                isEnabled = state.isStayLoggedInEnabled != null,
                isChecked = state.isStayLoggedInEnabled == true,
                title = stringResource(id = R.string.home_settings_screen_stay_logged_in_title),
                description = stringResource(id = R.string.home_settings_screen_stay_logged_in_description),
                onCheckedChange = onStayLoggedInCheckChange,
            )

            // The divider fades in once the chat preview setting has loaded, separating it from
            // the two login-related rows above.
            AnimatedVisibility(
                visible = state.isChatMessagePreviewVisible != null,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.surface
                )
            }

            // Follows the same null rule as the stay-logged-in row. It has no description text,
            // unlike the other two toggles.
            PctyAnimatedSettingToggle(
                isEnabled = state.isChatMessagePreviewVisible != null,
                isChecked = state.isChatMessagePreviewVisible == true,
                title = stringResource(id = R.string.home_settings_screen_chat_show_message_previews_title),
                description = null,
                onCheckedChange = onShowChatMessagePreviewsChange
            )
        }
    }
}

/**
 * The preview renders only the theme wrapper with empty content.
 */
@Preview
@Composable
private fun SettingsScreenPreview() {
    BrivivioTheme {
    }
}
