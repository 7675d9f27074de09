/*
 * Shows the onboarding screen where the user sees whether app notifications are on. The screen
 * reads the current enabled state from the context and passes it as the only Koin parameter when
 * it resolves the view model. The toggle's checked state comes from the view model's uiState, not
 * from that local read. Flipping the toggle does not change state here. It opens the system
 * notification settings instead. The view model's onScreenEnterOrReenter is handed to
 * NotificationsEnabledObserver.
 */
package com.brivivio.zalratra.onboardingpresentation.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.NotificationsEnabledObserver
import com.brivivio.zalratra.corepresentation.areNotificationsEnabled
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.toggle.PctySettingToggle
import com.brivivio.zalratra.corepresentation.routeToNotificationSettings
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyLightGray
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun OnboardingNotificationPreferencesScreen(navigator: OnboardingScreenNavigator) {
    val context = LocalContext.current
    // This is read again on every recomposition, and its value becomes the view model's parameter.
    val enabled = context.areNotificationsEnabled()
    // Global view models are resolved in the global scope, all others in the user session scope.
    val scope: Scope =
        if (OnboardingNotificationPreferencesViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // This throws IllegalStateException with the given message when the composition has no store
    // owner.
    val viewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    // Keying remember on enabled rebuilds the parameter lambda only when the enabled value
    // changes. The lambda wraps that value in a one-element ParametersHolder.
    val parameters = remember(enabled) { { ParametersHolder(mutableListOf<Any?>(enabled)) } }
    val viewModel: OnboardingNotificationPreferencesViewModel =
        resolveViewModel(
            OnboardingNotificationPreferencesViewModel::class,
            viewModelStoreOwner.viewModelStore,
            extras = defaultExtras(viewModelStoreOwner),
            scope = scope,
            parameters = parameters,
        )
    // The collection runs only while the lifecycle is at least STARTED. Changes to uiState, not to
    // the local enabled value, decide what the toggle shows.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    NotificationsEnabledObserver(viewModel::onScreenEnterOrReenter)
    // The toggle's new Boolean is ignored. Any flip just routes to the system settings, so the
    // switch only moves once uiState reports a new value.
    OnboardingNotificationSettingsContent(
        enabled = uiState.areNotificationsEnabled,
        onToggle = { context.routeToNotificationSettings() },
        onBack = navigator::navigateUp,
    )
}

/**
 * This is stateless. Its only inputs are the enabled flag and the two callbacks, which lets the
 * preview render it without a view model.
 */
@Composable
private fun OnboardingNotificationSettingsContent(enabled: Boolean, onToggle: (Boolean) -> Unit, onBack: () -> Unit) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = {
                    Text(text = stringResource(id = R.string.onboarding_notification_settings_label))
                },
                navigationIcon = {
                    PctyTopBarBackButton(onClick = onBack, tint = MaterialTheme.colors.surface)
                },
            )
        },
    ) {
        // The column fills the scaffold's content area with a light gray background and pins the
        // toggle to the top start.
        Column(
            modifier =
                Modifier
                    .background(legacyLightGray)
                    .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The label reuses the same string resource as the top bar title.
            PctySettingToggle(
                checked = enabled,
                label = stringResource(id = R.string.onboarding_notification_settings_label),
                onCheckedChange = onToggle,
                description = stringResource(id = R.string.onboarding_notification_settings_tip),
            )
        }
    }
}

/**
 * The preview renders the disabled state with no-op callbacks inside the legacy theme.
 */
@Preview(showBackground = true)
@Composable
private fun OnboardingNotificationSettingsScreenPreview() {
    LegacyBrivivioTheme {
        OnboardingNotificationSettingsContent(
            enabled = false,
            onToggle = {},
            onBack = {},
        )
    }
}
