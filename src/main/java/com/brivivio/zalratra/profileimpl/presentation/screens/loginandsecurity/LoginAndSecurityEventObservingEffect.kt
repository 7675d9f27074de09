package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator

import kotlinx.coroutines.flow.Flow

/**
 * Observes login and security events from [source] while [lifecycle] is at least
 * [Lifecycle.State.STARTED].
 *
 * @property lifecycle The [Lifecycle] to be observed.
 * @property source The flow of events to observe.
 * @property navigator The [AnyScreenNavigator] used to navigate between screens.
 * @property onNavigateToResetPassword Callback triggered to navigate to the reset password screen.
 * @property onNavigateToUpdateChallengeQuestions Callback triggered to navigate to the update challenge questions screen.
 * @property viewModel The [LoginAndSecurityViewModel] of the login and security screen.
 * @property context The [Context] passed to the event observer.
 * @property snackbarHostState The [SnackbarHostState] passed to the event observer.
 */
internal class LoginAndSecurityEventObservingEffect(
    private val lifecycle: Lifecycle,
    private val source: Flow<LoginAndSecurityViewModel.Event>,
    private val navigator: AnyScreenNavigator,
    private val onNavigateToResetPassword: () -> Unit,
    private val onNavigateToUpdateChallengeQuestions: () -> Unit,
    private val viewModel: LoginAndSecurityViewModel,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState
) {
    /**
     * Suspends until the lifecycle is destroyed or the calling coroutine is cancelled, so call it
     * from a coroutine that lives as long as the screen.
     */
    suspend operator fun invoke() {
        // The observer is built once per call and rerun each time the lifecycle reaches STARTED.
        // It is cancelled when the lifecycle drops below STARTED, so events emitted while stopped
        // are not handled here.
        lifecycle.repeatOnLifecycle(
            state = Lifecycle.State.STARTED,
            block = LoginAndSecurityEventObserver(
                source = source,
                navigator = navigator,
                onNavigateToResetPassword = onNavigateToResetPassword,
                onNavigateToUpdateChallengeQuestions = onNavigateToUpdateChallengeQuestions,
                viewModel = viewModel,
                context = context,
                snackbarHostState = snackbarHostState
            )
        )
    }
}
