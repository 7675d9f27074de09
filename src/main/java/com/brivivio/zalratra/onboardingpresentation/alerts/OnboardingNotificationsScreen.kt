/*
 * Composable onboarding step that shows the shared notifications screen and acts on what it
 * reports. It gets a view model and a screen provider from Koin scopes chosen through the
 * Injector. Notification clicks go to the view model. The view model's events are collected to
 * navigate onward.
 */
package com.brivivio.zalratra.onboardingpresentation.alerts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.notifications.presentation.NotificationsScreenProvider
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import kotlinx.coroutines.launch
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun OnboardingNotificationsScreen(
    navigator: OnboardingScreenNavigator
) {
    // The view model is resolved through the ViewModelStore of the current owner, so the same
    // instance comes back across recompositions while that owner lives. The scope argument is
    // picked by the class check below.
    val viewModel: OnboardingNotificationsViewModel = run {
        val scope = if (OnboardingNotificationsViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
        // Throws IllegalStateException when no owner is provided, for example in a preview that
        // sets none.
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        resolveViewModel(
            OnboardingNotificationsViewModel::class,
            owner.viewModelStore,
            null,
            defaultExtras(owner),
            null,
            scope,
            null,
        )
    }

    val provider: NotificationsScreenProvider = run {
        val scope = if (NotificationsScreenProvider::class is UserSessionScope) {
            Injector.getUserSessionScope()
        } else {
            Injector.getGlobalScope()
        }
        // Keyed on the scope, so the provider is looked up again only when a different scope
        // object is returned.
        remember(scope) { scope.get<NotificationsScreenProvider>() }
    }

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are only collected while the screen is at least STARTED
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the collection when the lifecycle drops below STARTED and
        // starts it again on return.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is OnboardingNotificationsViewModel.UiEvent.NavigateToDestination -> {
                            // Passes clearCurrentScreen = true so the navigator is asked to remove
                            // this onboarding screen when moving to the destination.
                            navigator.navigate(
                                destination = event.destination,
                                options = NavigationOptions(clearCurrentScreen = true),
                            )
                        }
                    }
                }
            }
        }
    }

    // Notification clicks go through the view model; the AI Assistant is not offered during
    // onboarding.
    provider.ProvideNotificationsScreen(
        onNavigate = viewModel::onNotificationClick,
        onBack = navigator::navigateUp,
        onAiAssistant = { },
    )
}
