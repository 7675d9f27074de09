/*
 * Shows a notification-preferences screen built with Compose and driven by NotificationsViewModel.
 * On first use it registers the view model with Koin, then collects its screenState and uiState
 * and forwards user actions to its methods. One-off UiEvents either open the system notification
 * settings or navigate up. Each time the screen is entered or re-entered, it reads whether the OS
 * allows notifications and passes that to the view model. screenState picks between an empty
 * loading body, the toggle list with pull-to-refresh, or an error page, while uiState separately
 * controls an error dialog.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.notifications

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.app.NotificationManagerCompat
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.components.toggle.PctySettingToggle
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.routeToNotificationSettings
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.lightGray
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.components.PctyProfileTopBar
import com.brivivio.zalratra.homepresentation.screens.profile.notifications.NotificationsViewModel.ScreenState
import com.brivivio.zalratra.homepresentation.screens.profile.notifications.NotificationsViewModel.UiEvent
import com.brivivio.zalratra.homepresentation.screens.profile.notifications.NotificationsViewModel.UiState
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun NotificationsScreen(navigator: AnyScreenNavigator<AnyDestination>, injector: Injector) {
    val context = LocalContext.current

    // Register the view model definition only once per Koin application
    if (!injector.koinApp.koin.containsDefinition(NotificationsViewModel::class)) {
        // This check runs on every composition of the function, and the definition must exist
        // before koinViewModel below resolves it, so this block has to come first.
        injector.modules(
            module {
                viewModel {
                    // Each get() resolves a dependency from the Koin graph by the parameter's
                    // declared type when the view model is created.
                    NotificationsViewModel(
                        userSessionRepository = get(),
                        userProfileRepository = get(),
                        notificationsSettingsRepository = get(),
                        trackAnalyticsActionUseCase = get(),
                    )
                }
            },
        )
    }

    val scope = if (NotificationsViewModel::class is GlobalViewModel) injector.globalScope else injector.userSessionScope
    // koinViewModel ties the instance to the current ViewModelStoreOwner, so recompositions reuse
    // the same view model rather than creating a new one.
    val viewModel = koinViewModel<NotificationsViewModel>(scope = scope)

    with(viewModel) {
        // collectAsState recomposes the screen whenever either flow emits. screenState selects
        // which body is drawn, and uiState carries the toggle values and the dialog flag.
        val screenState by viewModel.screenState.collectAsState()
        val uiState by viewModel.uiState.collectAsState()

        // Enter and re-enter run the same helper, so a permission change made in system settings
        // while the screen was away is read again on return.
        ScreenLifecycleObserver(
            onEnter = { onScreenEnterOrReenter(context) },
            onReenter = { onScreenEnterOrReenter(context) },
        )

        // The collector lives as long as the screen stays in composition. Each event is handled in
        // its own child coroutine, so a slow handler does not hold up the next event.
        LaunchedEffect(uiEvent) {
            uiEvent.collect { event ->
                launch {
                    when (event as UiEvent) {
                        is UiEvent.OpenNotificationSettings -> context.routeToNotificationSettings()
                        is UiEvent.NavigateUp -> navigator.navigateUp()
                    }
                }
            }
        }

        // Back presses go to the view model instead of the navigator. Navigation happens only
        // through the NavigateUp event collected above.
        BackHandler(onBack = ::onBack)

        // isLoading is true only in the Loading state, which is also the state in which the body
        // below draws nothing.
        PctyScaffold(
            topBar = {
                PctyProfileTopBar(
                    title = stringResource(com.brivivio.zalratra.homepresentation.R.string.home_notifications_screen_title),
                    onBackButtonClick = ::onBackButtonClick,
                )
            },
            injector = injector,
            isLoading = screenState is ScreenState.Loading,
        ) {
            // The delegated state is read once into a local so that the branch and the
            // isRefreshing check see the same value. Refreshing and Content share one layout and
            // differ only in the spinner flag.
            when (val screenStateSnapshot = screenState) {
                is ScreenState.Loading -> Unit
                is ScreenState.Refreshing, is ScreenState.Content -> Content(
                    uiState = uiState,
                    isRefreshing = screenStateSnapshot is ScreenState.Refreshing,
                    onPushNotificationsCheckedChange = ::onPushNotificationsCheckedChange,
                    onWorkEmailCheckedChange = ::onWorkEmailCheckedChange,
                    onPersonalEmailCheckedChange = ::onPersonalEmailCheckedChange,
                    onRefresh = ::onRefresh,
                )

                is ScreenState.Error -> PctyErrorPage(onRetryButtonClick = ::onRetryButtonClick)
            }
        }

        // The dialog is drawn outside the scaffold, over whichever body is showing, and remains
        // until the view model clears isErrorDialogVisible.
        if (uiState.isErrorDialogVisible) {
            val title = stringResource(com.brivivio.zalratra.homepresentation.R.string.home_notifications_screen_error_dialog_title)
            val text = stringResource(com.brivivio.zalratra.homepresentation.R.string.home_notifications_screen_error_dialog_text)
            PctyAlertDialog(
                title = title,
                text = text,
                buttons = {
                    TextButton(
                        text = stringResource(com.brivivio.zalratra.corepresentation.R.string.close),
                        onClick = ::onErrorDialogCloseButtonClick,
                    )
                },
            )
        }
    }
}

/**
 * Turns a Context into the Boolean the view model's overload expects. For example, if the user has
 * blocked this app's notifications in system settings, areNotificationsEnabled returns false and
 * false is forwarded.
 */
private fun NotificationsViewModel.onScreenEnterOrReenter(context: Context) {
    onScreenEnterOrReenter(NotificationManagerCompat.from(context).areNotificationsEnabled())
}

/**
 * Stateless: every value and callback comes from the caller, which lets the previews below render
 * it with fixed UiState values.
 */
@Composable
private fun Content(
    uiState: UiState,
    isRefreshing: Boolean,
    onPushNotificationsCheckedChange: (Boolean) -> Unit,
    onWorkEmailCheckedChange: (Boolean) -> Unit,
    onPersonalEmailCheckedChange: (Boolean) -> Unit,
    onRefresh: () -> Unit,
) {
    // refreshing mirrors the Refreshing screen state, and onRefresh fires once the user pulls past
    // the threshold. The spinner stops only when the view model leaves Refreshing.
    val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = onRefresh)
    // The pullRefresh modifier on this Box receives nested-scroll deltas from the scrolling column
    // inside it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        // verticalScroll keeps the toggles reachable on short screens and feeds the over-scroll
        // that the pull-to-refresh reacts to.
        Column(
            modifier = Modifier
                .background(lightGray)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // No enabled argument is passed here, so this toggle uses the component's default,
            // unlike the two email toggles.
            PctySettingToggle(
                label = stringResource(id = R.string.home_notifications_screen_push_notifications_label),
                tip = stringResource(id = R.string.home_notifications_screen_push_notifications_tip),
                checked = uiState.isPushNotificationsToggleChecked,
                onCheckedChange = onPushNotificationsCheckedChange,
            )
            // The tip and enabled are both taken from the same flag. When isWorkEmailToggleEnabled
            // is false, the toggle cannot be used and shows the disabled tip instead of the normal
            // one.
            PctySettingToggle(
                label = stringResource(id = R.string.home_notifications_screen_work_email_label),
                tip = if (uiState.isWorkEmailToggleEnabled) {
                    stringResource(id = R.string.home_notifications_screen_work_email_tip)
                } else {
                    stringResource(id = R.string.home_notifications_screen_work_email_tip_disabled)
                },
                checked = uiState.isWorkEmailToggleChecked,
                enabled = uiState.isWorkEmailToggleEnabled,
                onCheckedChange = onWorkEmailCheckedChange,
            )
            // Uses the same pattern as the work email toggle, driven by the personal email flags.
            PctySettingToggle(
                label = stringResource(id = R.string.home_notifications_screen_personal_email_label),
                tip = if (uiState.isPersonalEmailToggleEnabled) {
                    stringResource(id = R.string.home_notifications_screen_personal_email_tip)
                } else {
                    stringResource(id = R.string.home_notifications_screen_personal_email_tip_disabled)
                },
                checked = uiState.isPersonalEmailToggleChecked,
                enabled = uiState.isPersonalEmailToggleEnabled,
                onCheckedChange = onPersonalEmailCheckedChange,
            )
        }
        // Declared after the column, so it is drawn on top, pinned to the top centre of the Box.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Renders every toggle enabled and checked, showing the normal tips.
 */
@Preview
@Composable
private fun EnabledContentPreview() {
    BrivivioTheme {
        Content(
            uiState = UiState(
                isPushNotificationsToggleChecked = true,
                isWorkEmailToggleEnabled = true,
                isWorkEmailToggleChecked = true,
                isPersonalEmailToggleEnabled = true,
                isPersonalEmailToggleChecked = true,
                isErrorDialogVisible = false,
            ),
            isRefreshing = false,
            onPushNotificationsCheckedChange = {},
            onWorkEmailCheckedChange = {},
            onPersonalEmailCheckedChange = {},
            onRefresh = {},
        )
    }
}

/**
 * Renders both email toggles disabled and unchecked with their disabled tips, while push stays
 * checked.
 */
@Preview
@Composable
private fun DisabledContentPreview() {
    BrivivioTheme {
        Content(
            uiState = UiState(
                isPushNotificationsToggleChecked = true,
                isWorkEmailToggleEnabled = false,
                isWorkEmailToggleChecked = false,
                isPersonalEmailToggleEnabled = false,
                isPersonalEmailToggleChecked = false,
                isErrorDialogVisible = false,
            ),
            isRefreshing = false,
            onPushNotificationsCheckedChange = {},
            onWorkEmailCheckedChange = {},
            onPersonalEmailCheckedChange = {},
            onRefresh = {},
        )
    }
}
