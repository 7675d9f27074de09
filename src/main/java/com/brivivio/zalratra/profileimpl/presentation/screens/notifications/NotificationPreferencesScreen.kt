/*
 * Renders the notification preferences screen. It resolves NotificationPreferencesViewModel
 * through Koin, collects its screenState and uiState, and turns them into a scaffold showing
 * loading, error or toggle content, plus an optional error dialog. User input goes one way:
 * toggles, pull-to-refresh, back presses and buttons call view model callbacks. The view model
 * answers with new state or with one-shot UiEvents, which the screen turns into navigation or
 * opening the system notification settings. Content takes its state and callbacks as arguments, so
 * the previews can render it with fixed UiState values and no view model.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.notifications

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.NotificationsEnabledObserver
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.components.toggle.PctySettingToggle
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.routeToNotificationSettings
import com.brivivio.zalratra.designsystem.legacy.color.legacyLightGray
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.profile.R
import com.brivivio.zalratra.profileimpl.presentation.components.ProfileTopBar
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun NotificationPreferencesScreen(navigator: ScreenNavigator) {
    // Captured here because the event handlers below run in a coroutine, outside composition,
    // where CompositionLocals cannot be read.
    val context = LocalContext.current

    // Global view models are resolved in the global scope, all others in the user session scope
    val koinScope = if (NotificationPreferencesViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when the composition has no
    // store owner, so the screen fails at once instead of having no store to keep the view model
    // in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving against the owner's ViewModelStore means recompositions and configuration changes
    // get the same instance back instead of a new one; the null arguments leave key, qualifier and
    // parameters unset.
    val viewModel: NotificationPreferencesViewModel = resolveViewModel(
        NotificationPreferencesViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        null,
    )
    // Both flows are collected only while the lifecycle is at least STARTED; screenState picks
    // which scaffold branch to draw, while uiState holds the toggle values and the dialog flag.
    val screenState by viewModel.screenState.collectAsStateWithLifecycle()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The view model hears about entering or re-entering through onScreenEnterOrReenter; when that
    // fires is decided inside NotificationsEnabledObserver.
    NotificationsEnabledObserver(onScreenEnterOrReenter = viewModel::onScreenEnterOrReenter)

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so the effect restarts only if the view model exposes a
    // different uiEvent flow; repeatOnLifecycle cancels collection when the lifecycle drops below
    // STARTED and starts it again on return, so no handler runs while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is NotificationPreferencesViewModel.UiEvent.OpenNotificationSettings -> {
                            context.routeToNotificationSettings()
                        }
                        is NotificationPreferencesViewModel.UiEvent.NavigateUp -> {
                            navigator.navigateUp()
                        }
                    }
                }
            }
        }
    }

    // System back goes to the view model instead of popping the screen; the actual navigateUp call
    // happens in the NavigateUp handler above, and the top bar's leading icon follows the same
    // route.
    BackHandler { viewModel.onBack() }

    // isLoading is true only in the Loading state, whose content branch draws nothing, so the
    // scaffold's loading presentation is the whole screen then.
    PctyScaffold(
        topBar = {
            ProfileTopBar(
                label = stringResource(R.string.profile_notifications_title),
                onLeadingIconClick = viewModel::onBackButtonClick,
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.ProfileNotificationPreferences,
                        onNavigateRequest = { navigator.navigate(it) },
                        action = null,
                        secondaryAction = null,
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        isLoading = screenState is NotificationPreferencesViewModel.ScreenState.Loading,
        content = {
            when (screenState) {
                is NotificationPreferencesViewModel.ScreenState.Loading -> {
                    // Content not required
                }

                is NotificationPreferencesViewModel.ScreenState.Refreshing,
                is NotificationPreferencesViewModel.ScreenState.Content -> {
                    // Refreshing shares this branch with Content, so the toggles stay on screen
                    // during a refresh and only the pull indicator reflects it.
                    Content(
                        state = uiState,
                        isRefreshing = screenState is NotificationPreferencesViewModel.ScreenState.Refreshing,
                        onCheckedChangePushNotifications = viewModel::onPushNotificationsCheckedChange,
                        onCheckedChangeWorkEmail = viewModel::onWorkEmailCheckedChange,
                        onCheckedChangePersonalEmail = viewModel::onPersonalEmailCheckedChange,
                        onRefresh = viewModel::onRefresh,
                    )
                }

                is NotificationPreferencesViewModel.ScreenState.Error -> {
                    // Error replaces the whole content; what a retry does is left to the view
                    // model's onRetryButtonClick.
                    PctyErrorPage(onRetryButtonClick = viewModel::onRetryButtonClick)
                }
            }
        },
    )

    // Drawn outside the scaffold and independent of screenState, so the dialog can appear over
    // loaded toggles; it stays up while isErrorDialogVisible is true, and the close button only
    // reports to the view model, which owns that flag.
    if (uiState.isErrorDialogVisible) {
        PctyAlertDialog(
            title = stringResource(R.string.profile_notifications_error_dialog_title),
            text = stringResource(R.string.profile_notifications_error_dialog_text),
            buttons = {
                PctyButton(
                    text = stringResource(CoreR.string.close),
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    onClick = viewModel::onErrorDialogCloseButtonClick,
                )
            },
        )
    }
}

/**
 * Lays out the three preference toggles inside a pull-to-refresh container; it remembers only the
 * pull and scroll positions itself, and everything else comes from its arguments.
 */
@Composable
private fun Content(
    state: NotificationPreferencesViewModel.UiState,
    isRefreshing: Boolean,
    onCheckedChangePushNotifications: (Boolean) -> Unit,
    onCheckedChangeWorkEmail: (Boolean) -> Unit,
    onCheckedChangePersonalEmail: (Boolean) -> Unit,
    onRefresh: () -> Unit,
) {
    // onRefresh fires when the user releases a pull past the threshold; isRefreshing comes back
    // from the view model's screenState, so the spinner stays until that state leaves Refreshing.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = onRefresh,
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(state = pullRefreshState),
        contentAlignment = Alignment.TopStart,
    ) {
        // verticalScroll makes the column a nested-scroll source, which is what feeds drag deltas
        // to the pullRefresh modifier on the parent Box; it also lets the toggles scroll when the
        // screen is short.
        Column(
            modifier = Modifier
                .background(legacyLightGray)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Unlike the two email toggles, no enabled argument is passed here, so this toggle
            // uses the component's default.
            PctySettingToggle(
                checked = state.isPushNotificationsToggleChecked,
                label = stringResource(R.string.profile_notifications_push_notifications_label),
                onCheckedChange = onCheckedChangePushNotifications,
                description = stringResource(R.string.profile_notifications_push_notifications_tip),
            )

            // One flag drives both the tip text and enabled: true shows the normal work email tip,
            // false shows the _disabled tip and passes enabled = false.
            PctySettingToggle(
                checked = state.isWorkEmailToggleChecked,
                label = stringResource(R.string.profile_notifications_work_email_label),
                onCheckedChange = onCheckedChangeWorkEmail,
                description = when (state.isWorkEmailToggleEnabled) {
                    true -> stringResource(R.string.profile_notifications_work_email_tip)
                    false -> stringResource(R.string.profile_notifications_work_email_tip_disabled)
                },
                enabled = state.isWorkEmailToggleEnabled,
            )

            // Same pattern as the work email toggle but with its own enabled flag, so each email
            // channel can be disabled on its own.
            PctySettingToggle(
                checked = state.isPersonalEmailToggleChecked,
                label = stringResource(R.string.profile_notifications_personal_email_label),
                onCheckedChange = onCheckedChangePersonalEmail,
                description = when (state.isPersonalEmailToggleEnabled) {
                    true -> stringResource(R.string.profile_notifications_personal_email_tip)
                    false -> stringResource(R.string.profile_notifications_personal_email_tip_disabled)
                },
                enabled = state.isPersonalEmailToggleEnabled,
            )
        }

        // Declared after the Column so it draws above the list, and aligned TopCenter regardless
        // of the Box's TopStart default alignment.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

// region previews

@Preview
@Composable
private fun EnabledContentPreview() {
    // All five flags true: every toggle is on and enabled, with the normal tip strings.
    LegacyBrivivioTheme {
        Content(
            state = NotificationPreferencesViewModel.UiState(
                isPushNotificationsToggleChecked = true,
                isWorkEmailToggleChecked = true,
                isWorkEmailToggleEnabled = true,
                isPersonalEmailToggleChecked = true,
                isPersonalEmailToggleEnabled = true,
            ),
            isRefreshing = false,
            onCheckedChangePushNotifications = {},
            onCheckedChangeWorkEmail = {},
            onCheckedChangePersonalEmail = {},
            onRefresh = {},
        )
    }
}

@Preview
@Composable
private fun DisabledContentPreview() {
    // Push on, both email toggles off with their enabled flags false, so the _disabled tip strings
    // are shown.
    LegacyBrivivioTheme {
        Content(
            state = NotificationPreferencesViewModel.UiState(
                isPushNotificationsToggleChecked = true,
                isWorkEmailToggleChecked = false,
                isWorkEmailToggleEnabled = false,
                isPersonalEmailToggleChecked = false,
                isPersonalEmailToggleEnabled = false,
            ),
            isRefreshing = false,
            onCheckedChangePushNotifications = {},
            onCheckedChangeWorkEmail = {},
            onCheckedChangePersonalEmail = {},
            onRefresh = {},
        )
    }
}

// endregion
