/*
 * Shows the login and security settings screen: two switch rows, plus reset-password and
 * challenge-question rows when password management is enabled. LoginAndSecurityScreen resolves a
 * ProfileScreenProvider from Koin. It hands the provider the navigator, the result recipient and
 * two remembered lambdas that open the reset password and challenge questions destinations through
 * the security area container. LoginAndSecurityScreenImpl resolves the view model and collects its
 * state. It forwards screen entry and the challenge questions result to the view model, and
 * observes the view model's one-off events while the screen is at least started. Rendering passes
 * through two LoginAndSecurityContent overloads: the public one adds the scaffold, top bar and
 * contract bindings, and the private one lays out the tiles.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.LaunchedEffect
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.SecurityAreaTypeOverride
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.snackbar.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.designsystem.zest.components.snackbar.LocalSnackbarHostState
import com.brivivio.zalratra.designsystem.zest.components.snackbar.PctySnackbarHost
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.profile.R
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.UpdateChallengeQuestionsScreenDestination
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LoginAndSecurityScreen(
    navigator: AnyScreenNavigator<AnyDestination>,
    resultRecipient: ResultRecipient<UpdateChallengeQuestionsScreenDestination, Boolean>,
) {
    // Screen factory component is retrieved from Koin
    val screenFactoryScope = if (ProfileScreenProvider::class is UserSessionScope) {
        Injector.userSessionScope
    } else {
        Injector.globalScope
    }
    // The provider is looked up in whichever Koin scope was picked just above, so it must be
    // registered in that scope for the screen to resolve.
    val screenFactory = koinInject<ProfileScreenProvider>(scope = screenFactoryScope)
    // The provider's parameters are taken in order: navigator, result recipient, then the reset
    // password and the challenge questions routes.
    screenFactory.LoginAndSecurityScreen(
        navigator,
        resultRecipient,
        remember(navigator) {
            {
                // The lambda is remembered with navigator as its key, so the provider gets the
                // same instance on every recomposition until the navigator changes. Reset password
                // is not opened directly: it is wrapped as the destination of a security area
                // container, which receives the real target in its redirect arguments.
                navigator.navigate(
                    DestinationTo.SecurityArea.Container(
                        SecurityRedirectNavArgs(
                            destination = DestinationTo.Profile.ResetPassword,
                            // Routed through the security area with stepped-up authentication
                            securityAreaTypeOverride = SecurityAreaTypeOverride.SteppedUpAuthentication
                        )
                    )
                )
            }
        },
        remember(navigator) {
            {
                // Same pattern as the reset password route, but the redirect target is the
                // challenge questions destination; its Boolean outcome comes back through the
                // result recipient handled in LoginAndSecurityScreenImpl.
                navigator.navigate(
                    DestinationTo.SecurityArea.Container(
                        SecurityRedirectNavArgs(
                            destination = DestinationTo.Profile.UpdateChallengeQuestions,
                            // Routed through the security area with stepped-up authentication
                            securityAreaTypeOverride = SecurityAreaTypeOverride.SteppedUpAuthentication
                        )
                    )
                )
            }
        }
    )
}

/**
 * Wires the view model to the UI. State flows down into LoginAndSecurityContent, user actions go
 * back through the view model as a LoginAndSecurityContract, and one-off events from
 * viewModel.uiEvent are turned into navigation or snackbars by observeUiEvents. The two navigation
 * lambdas supplied by the caller are handed on to that event observer and are not called here
 * directly.
 */
@Composable
fun LoginAndSecurityScreenImpl(
    navigator: AnyScreenNavigator<AnyDestination>,
    challengeQuestionsResultRecipient: OpenResultRecipient<Boolean>,
    onNavigateToResetPassword: () -> Unit,
    onNavigateToUpdateChallengeQuestions: () -> Unit,
) {
    val viewModelScope = if (LoginAndSecurityViewModel::class is GlobalViewModel) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    // The view model is resolved from the Koin scope chosen above.
    val viewModel: LoginAndSecurityViewModel = koinViewModel(scope = viewModelScope)
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED; the last
    // collected value is kept for recomposition.
    val disclosurePreferenceUiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Both first entry and returning to the screen call the same view model method, so any refresh
    // it does runs in both cases.
    ScreenLifecycleObserver(
        onEnter = viewModel::onScreenEnterOrReenter,
        onReenter = viewModel::onScreenEnterOrReenter
    )

    // The Boolean sent back by the challenge questions screen is passed unchanged to the view
    // model.
    challengeQuestionsResultRecipient.onNavResultValue(viewModel::onUpdateChallengeQuestionsResult)

    // The snackbar host state is provided here so the event observer and the PctySnackbarHost
    // below share one instance; snackbars requested by events appear in that host.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val uiEvents = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle

        // Keyed on uiEvents, so collection restarts only if the event source object changes.
        // repeatOnLifecycle runs observeUiEvents each time the lifecycle reaches STARTED and
        // cancels it when the lifecycle drops below STARTED.
        LaunchedEffect(uiEvents) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeUiEvents(
                source = uiEvents,
                navigator = navigator,
                onNavigateToResetPassword = onNavigateToResetPassword,
                onNavigateToUpdateChallengeQuestions = onNavigateToUpdateChallengeQuestions,
                viewModel = viewModel,
                context = context,
                snackbarHostState = snackbarHostState
            )
            }
        }

        // The Box overlays the snackbar host on the content, pinned to the bottom centre, instead
        // of placing it below the list.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The view model is passed as the contract, so it must implement
            // LoginAndSecurityContract. The AI assistant button's request is sent straight to the
            // navigator.
            LoginAndSecurityContent(
                uiState = disclosurePreferenceUiState,
                contract = viewModel,
                onNavigateToAiAssistantRequest = navigator::navigate
            )

            PctySnackbarHost(
                snackbarHostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}

/**
 * Adds the screen chrome around the tile list. The top bar's back button and the tile callbacks
 * are all bound to contract methods, so this overload holds no state of its own.
 */
@Composable
fun LoginAndSecurityContent(
    uiState: LoginAndSecurityViewModel.UiState,
    contract: LoginAndSecurityContract,
    onNavigateToAiAssistantRequest: (DestinationTo.AiAssistant.Root) -> Unit
) {
    // The top bar uses a dark legacy background with inverse-coloured content for the back icon
    // and the assistant button. The page body uses the primary background colour.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                actions = {
                    PctyAiAssistantButton(
                        AiAssistantLaunchContext.ProfileLoginAndSecurity,
                        onNavigateToAiAssistantRequest,
                        null,
                        null,
                        color = colors.content.inverse
                    )
                },
                backgroundColor = legacyGraphite1300,
                titleAlignment = Alignment.CenterStart,
                title = {
                    Text(text = stringResource(R.string.profile_login_and_security_title))
                },
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = contract::onBackClick,
                        tint = colors.content.inverse
                    )
                }
            )
        },
        backgroundColor = colors.background.primary
    ) {
        // The named argument `state` selects the private overload below rather than this public
        // one, which takes `uiState` and `contract`.
        LoginAndSecurityContent(
            state = uiState,
            onBiometricToggle = contract::onBiometricToggleChanged,
            onStayLoggedInToggle = contract::onStayLoggedInToggleChanged,
            onResetPassword = contract::onResetPasswordClick,
            onUpdateChallengeQuestions = contract::onUpdateChallengeQuestionsClick
        )
    }
}

/**
 * Lays out the tiles from plain values and callbacks only, so it can be rendered without a view
 * model, as the preview does.
 */
@Composable
private fun LoginAndSecurityContent(
    state: LoginAndSecurityViewModel.UiState,
    onBiometricToggle: (Boolean) -> Unit,
    onStayLoggedInToggle: (Boolean) -> Unit,
    onResetPassword: () -> Unit,
    onUpdateChallengeQuestions: () -> Unit
) {
    // Padding is applied before verticalScroll, so the inset stays fixed around the scrolling area
    // and the tiles scroll inside it. spacedBy puts space_xl between consecutive tiles.
    Column(
        modifier = Modifier
            .padding(spacing.space_xl)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.Start,
    ) {
        BiometricAuthenticationTile(
            enabled = state.isBiometricAuthenticationEnabled,
            onCheckedChange = onBiometricToggle
        )

        StayLoggedInTile(
            enabled = state.isStayLoggedInEnabled,
            onCheckedChange = onStayLoggedInToggle
        )

        // The reset password and challenge questions tiles share one flag: both appear or neither
        // does. The two switch tiles always appear.
        if (state.isPasswordManagementEnabled) {
            ResetPasswordTile(
                onClick = onResetPassword
            )

            UpdateChallengeQuestionsTile(
                onClick = onUpdateChallengeQuestions
            )
        }
    }
}

/**
 * The switch's checked value comes only from the passed state. A tap reports the new value through
 * onCheckedChange, and the switch shows that value once updated state arrives from the view model.
 */
@Composable
private fun BiometricAuthenticationTile(
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    PctyContainedListItem(
        title = stringResource(R.string.profile_login_and_security_biometric_title),
        description = stringResource(
            R.string.profile_login_and_security_biometric_description
        ),
        trailingContent = PctyListItemTrailingContent.Switch(
            isChecked = enabled,
            onCheckedChange = onCheckedChange
        ),
        backgroundColor = colors.background.secondary
    )
}

/**
 * Built the same way as the biometric tile, but bound to the stay-logged-in flag and its callback.
 */
@Composable
private fun StayLoggedInTile(
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    PctyContainedListItem(
        title = stringResource(
            R.string.profile_login_and_security_stay_logged_in_title
        ),
        description = stringResource(
            R.string.profile_login_and_security_stay_logged_in_description
        ),
        trailingContent = PctyListItemTrailingContent.Switch(
            isChecked = enabled,
            onCheckedChange = onCheckedChange
        ),
        backgroundColor = colors.background.secondary
    )
}

/**
 * The whole row is clickable, not just the chevron; tapping it calls the contract's reset-password
 * handler.
 */
@Composable
private fun ResetPasswordTile(onClick: () -> Unit) {
    PctyContainedListItem(
        title = stringResource(
            R.string.profile_login_and_security_password_reset_tile_title
        ),
        description = stringResource(
            R.string.profile_login_and_security_password_reset_tile_subtitle
        ),
        modifier = Modifier.clickable(onClick = onClick),
        trailingContent = PctyListItemTrailingContent.Chevron,
        backgroundColor = colors.background.secondary
    )
}

/**
 * Same row shape as the reset password tile; tapping anywhere on it calls the challenge questions
 * handler.
 */
@Composable
private fun UpdateChallengeQuestionsTile(onClick: () -> Unit) {
    PctyContainedListItem(
        title = stringResource(
            R.string.profile_login_and_security_challenge_questions_tile_title
        ),
        description = stringResource(
            R.string.profile_login_and_security_challenge_questions_tile_subtitle
        ),
        modifier = Modifier.clickable(onClick = onClick),
        trailingContent = PctyListItemTrailingContent.Chevron,
        backgroundColor = colors.background.secondary
    )
}

/**
 * All three flags are true, so every tile renders, including the two that depend on password
 * management; all callbacks are no-ops.
 */
@Composable
private fun LoginAndSecurityContentPreview() {
    LegacyBrivivioTheme {
        LoginAndSecurityContent(
            state = LoginAndSecurityViewModel.UiState(
                isBiometricAuthenticationEnabled = true,
                isStayLoggedInEnabled = true,
                isPasswordManagementEnabled = true
            ),
            onBiometricToggle = {},
            onStayLoggedInToggle = {},
            onResetPassword = {},
            onUpdateChallengeQuestions = {}
        )
    }
}
