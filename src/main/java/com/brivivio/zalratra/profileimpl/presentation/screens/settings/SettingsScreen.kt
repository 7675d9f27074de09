/*
 * Builds the profile settings screen. The public entry resolves a scoped ProfileScreenProvider and
 * hands it the navigator and a navigation callback. The implementation gets a scoped
 * SettingsViewModel, reads its state in a lifecycle-aware way, and handles its one-off events only
 * while the screen is at least STARTED. It then shows either a location permission prompt or the
 * settings list. The list draws two animated toggles and an optional language row from UiState,
 * and sends each user action to a SettingsScreenContract method.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.components.toggle.PctyAnimatedSettingToggle
import com.brivivio.zalratra.corepresentation.isAppLocaleSettingEnabled
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.openAppLocaleSettings
import com.brivivio.zalratra.designsystem.legacy.color.legacyLightGray
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.profile.domain.presentation.model.LocationForecastingSettingsState
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import com.brivivio.zalratra.profile.R
import com.brivivio.zalratra.profileimpl.presentation.components.ProfileTopBar
import com.brivivio.zalratra.profileimpl.presentation.screens.settings.SettingsViewModel.UiEvent
import com.brivivio.zalratra.profileimpl.presentation.screens.settings.SettingsViewModel.UiState
import com.brivivio.zalratra.profileimpl.presentation.screens.settings.locationpermission.LocationPermissionContent
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
fun SettingsScreen(navigator: ScreenNavigator) =
    scopedKoinInject<ProfileScreenProvider>().SettingsScreen(navigator as BasicNavigator) {
        // Each destination the provider reports is handed unchanged to the same navigator.
        navigator.navigate(destination = it)
    }

@Composable
fun SettingsScreenImpl(navigator: BasicNavigator, onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit) {
    // The scoped lookup supplies the view model. It is passed below both as an event source and as
    // the screen's contract, so SettingsViewModel must implement SettingsScreenContract.
    val viewModel = scopedKoinViewModel<SettingsViewModel>()
    // By default, collectAsStateWithLifecycle collects only while the lifecycle is at least
    // STARTED. It keeps the last value for recomposition.
    val uiState: UiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keying on uiEvent means the effect restarts only if the view model exposes a different event
    // flow instance, not on every recomposition.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels this block when the screen drops below STARTED and runs it
        // again on return, so a background screen does not navigate.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is UiEvent.NavigateUp -> navigator.navigateUp()
                    }
                }
            }
        }
    }
    // When the prompt is shown, it replaces the whole settings content, top bar included, rather
    // than overlaying it.
    if (uiState.showLocationPermissionPrompt) {
        // Permission results go straight to the view model.
        LocationPermissionContent(
            onPermissionsUpdate = viewModel::onLocationPermissionUpdate,
        )
    } else {
        SettingsScreenContent(uiState, viewModel, onNavigateRequest)
    }
}

@Composable
private fun SettingsScreenContent(
    uiState: UiState,
    contract: SettingsScreenContract,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    // The full state is logged on every recomposition of this content.
    Timber.d("[SettingsScreenContent]::[recomposition: $uiState]")
    PctyScaffold(
        topBar = {
            ProfileTopBar(
                label = stringResource(R.string.profile_settings_title),
                onLeadingIconClick = contract::onBackButtonClick,
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.ProfileSettings,
                        onNavigateRequest = onNavigateRequest,
                        action = null,
                        secondaryAction = null,
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
    ) {
        Column(
            modifier = Modifier
                .background(legacyLightGray)
                .fillMaxSize()
                .padding(top = spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Hidden removes the toggle, Enabled shows it checked, and any other state shows it
            // unchecked.
            val isLocationForecastingVisible = uiState.locationForecastingState != LocationForecastingSettingsState.Hidden
            val isLocationForecastingChecked = uiState.locationForecastingState == LocationForecastingSettingsState.Enabled

            PctyAnimatedSettingToggle(
                visible = isLocationForecastingVisible,
                checked = isLocationForecastingChecked,
                label = stringResource(R.string.profile_settings_location_forecasting_title),
                description = stringResource(R.string.profile_settings_location_forecasting_description),
                onCheckChange = contract::onLocationForecastingChange,
            )

            // The spacer fades in and out under the same condition as the chat toggle, so no extra
            // gap is left when that toggle is hidden.
            AnimatedVisibility(
                visible = uiState.isChatMessagePreviewVisible != null,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Spacer(modifier = Modifier.height(spacing.space_xl))
            }

            // The nullable flag has three cases: null hides the toggle, and false or true show it
            // with that checked value. For example, with false it is visible and unchecked.
            PctyAnimatedSettingToggle(
                visible = uiState.isChatMessagePreviewVisible != null,
                checked = uiState.isChatMessagePreviewVisible ?: false,
                label = stringResource(R.string.profile_settings_chat_show_message_previews_title),
                description = null,
                onCheckChange = contract::onShowChatMessagePreviewCheckChange,
            )

            val context = LocalContext.current
            // The language row appears only when the context reports that app locale settings are
            // available. The click uses the same context to open them.
            if (context.isAppLocaleSettingEnabled()) {
                LanguageSetting(onClick = { context.openAppLocaleSettings() })
            }
        }
    }
}

@Composable
private fun LanguageSetting(onClick: () -> Unit) {
    // The section header is drawn directly above the single tappable cell.
    PctyListHeader(stringResource(R.string.profile_settings_language_section_title))
    // The cell shows the language of the current default locale. For an English default locale,
    // displayLanguage gives "English".
    PctyListCell(
        cellContent = {
            Text(text = Locale.getDefault().displayLanguage)
        },
        showDivider = true,
        onClick = onClick,
        trailingContent = {
            Icon(
                id = com.brivivio.zalratra.designsystem.R.drawable.ic_chevron_right,
                tint = MaterialTheme.colors.onSurface,
            )
        },
    )
}

/**
 * The preview is rendered in both light and dark variants.
 */
@PreviewLightDark
@Composable
private fun SettingsScreenPreview() {
    LegacyBrivivioTheme {
        // With Hidden and false, only the chat toggle is shown, unchecked. The contract does
        // nothing in the preview.
        SettingsScreenContent(
            uiState = UiState(
                locationForecastingState = LocationForecastingSettingsState.Hidden,
                isChatMessagePreviewVisible = false,
                showLocationPermissionPrompt = false,
            ),
            contract = object : SettingsScreenContract {
                override fun onBackButtonClick() = Unit
                override fun onLocationForecastingChange(checked: Boolean) = Unit
                override fun onShowChatMessagePreviewCheckChange(checked: Boolean) = Unit
            },
            onNavigateRequest = { },
        )
    }
}
