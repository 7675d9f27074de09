/*
 * Shows a scrollable debug menu and connects each of its rows to an action on QaViewModel. The
 * public QaScreen gets the view model from a Koin scope, reads its state in a lifecycle-aware way,
 * and passes that state and the view model's methods to a private stateless overload. While the
 * screen is at least STARTED, it also forwards the view model's one-off events to observeQaEvents.
 * The stateless overload draws a list of ClickableRow items, then Close and logout buttons made by
 * OutlinedActionButton, then a line showing whether fallback secure storage is active.
 */
package com.brivivio.zalratra.qaimpl.presentation

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.qa.R
import kotlinx.coroutines.flow.Flow
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Stateful entry point. It owns view model lookup, state collection, event handling and back
 * handling, then hands all drawing to the private overload with the same name.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun QaScreen(
    navigator: ScreenNavigator,
    onClose: () -> Unit,
) {
    // The context is read here during composition because the LaunchedEffect block below is not
    // composable and cannot read LocalContext itself.
    val context = LocalContext.current
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope = if (GlobalViewModel::class.java.isAssignableFrom(QaViewModel::class.java)) {
        // Both classes in the isAssignableFrom check are fixed, so this check picks the same scope
        // on every call.
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // If nothing has provided a ViewModelStoreOwner, checkNotNull throws IllegalStateException
    // with this message instead of failing later inside the lookup.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The resolved instance is kept in the owner's ViewModelStore, so recomposition returns the
    // existing QaViewModel instead of building a new one.
    val viewModel = resolveViewModel(
        QaViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )
    // Collection runs only while the lifecycle is at least STARTED. Each new UiState triggers
    // recomposition of the stateless screen below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent: Flow<QaViewModel.UiEvent> = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed only on uiEvent, so it restarts only when the view model exposes a
    // different flow instance. repeatOnLifecycle cancels collection when the screen drops below
    // STARTED and starts it again on return, so no events are handled while the screen is in the
    // background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // onClose, navigator and context are captured when the effect starts. Because the
            // effect is keyed only on uiEvent, new values passed in later recompositions reach
            // observeQaEvents only if uiEvent also changes.
            observeQaEvents(
                source = uiEvent,
                context = context,
                onClose = {
                    onClose()
                },
                navigator = navigator,
            )
        }
    }

    // While this composable is in the tree, the system back gesture calls onClose, the same
    // callback as the Close button, instead of the default back behaviour.
    BackHandler(
        onBack = onClose,
    )

    // Method references are bound to this viewModel instance, so every click goes directly to the
    // resolved view model.
    QaScreen(
        state = uiState,
        onRevokeAccessToken = viewModel::onRevokeAccessToken,
        onRevokeRefreshToken = viewModel::onRevokeRefreshToken,
        onRevokeTermsOfUseAcknowledged = viewModel::onRevokeTermsOfUseAcknowledged,
        onTokenRefresh = viewModel::onTokenRefresh,
        onLogoutUser = viewModel::onLogoutUser,
        onShowFeatureFlagsMenuClick = viewModel::onShowFeatureFlagsMenuClick,
        onShowNetworkLogs = viewModel::onShowNetworkLogs,
        onClose = onClose,
        onShowObdaviaDemoClick = viewModel::onShowObdaviaDemoClick,
        onShowRichTextEditorClick = viewModel::onShowRichTextEditorClick,
        onForceUpgradeSettingsClick = viewModel::onForceUpgradeSettingsClick,
        onForceUpgradeAlertSettingsClick = viewModel::onForceUpgradeAlertSettingsClick,
        onDesignSystemComponentsClick = viewModel::onDesignSystemComponentsClick,
        onResetPromotedContentAnimation = viewModel::onResetPromotedContentAnimation,
        onPersonRecordWebClick = viewModel::onPersonRecordWebClick,
        onTriggerNotificationClick = viewModel::onTriggerNotificationClick,
        onOpenKrakenDDemoClick = viewModel::onOpenKrakenDDemoClick,
        onEmployeeWageAccessClick = viewModel::onEmployeeWageAccessClick,
        onShowKmpDemoClick = viewModel::onShowKmpDemoClick,
    )
}

/**
 * Stateless overload. It gets all data through state and all behaviour through callbacks, which
 * lets the preview below draw it with a default UiState and no-op lambdas.
 */
@Composable
private fun QaScreen(
    state: QaViewModel.UiState,
    onRevokeAccessToken: () -> Unit,
    onRevokeRefreshToken: () -> Unit,
    onRevokeTermsOfUseAcknowledged: () -> Unit,
    onTokenRefresh: () -> Unit,
    onLogoutUser: () -> Unit,
    onShowFeatureFlagsMenuClick: () -> Unit,
    onShowNetworkLogs: () -> Unit,
    onClose: () -> Unit,
    onShowObdaviaDemoClick: () -> Unit,
    onShowRichTextEditorClick: () -> Unit,
    onForceUpgradeSettingsClick: () -> Unit,
    onForceUpgradeAlertSettingsClick: () -> Unit,
    onDesignSystemComponentsClick: () -> Unit,
    onPersonRecordWebClick: () -> Unit,
    onResetPromotedContentAnimation: () -> Unit,
    onTriggerNotificationClick: () -> Unit,
    onOpenKrakenDDemoClick: () -> Unit,
    onEmployeeWageAccessClick: () -> Unit,
    onShowKmpDemoClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    PctyScaffold {
        // The order of modifiers matters here. Scrolling wraps everything, the background is drawn
        // before padding so it also fills the padded edge, and the padding then insets the
        // content.
        Column(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .background(colors.background.primary)
                .padding(spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(spacing.space_xl))
            Text(
                modifier = Modifier,
                text = stringResource(id = R.string.debug_menu),
                style = typography.heading.large
            )
            Spacer(Modifier.height(spacing.space_4xl))
            // This top divider closes the list from above. Each ClickableRow draws its own divider
            // underneath, so every row ends up between two lines.
            Divider()
            ClickableRow(R.string.revoke_refresh_token, onClick = onRevokeRefreshToken)
            // This is the only row that passes a secondaryLabel, so it is the only one drawn with
            // a second, smaller line of text.
            ClickableRow(
                R.string.revoke_access_token,
                onClick = onRevokeAccessToken,
                secondaryLabel = R.string.revoke_refresh_token_description
            )
            ClickableRow(R.string.revoke_terms_of_use_acknowledged, onClick = onRevokeTermsOfUseAcknowledged)
            ClickableRow(R.string.token_refresh, onClick = onTokenRefresh)
            ClickableRow(R.string.button_features_flags, onClick = onShowFeatureFlagsMenuClick)
            ClickableRow(R.string.button_network_logs, onClick = onShowNetworkLogs)
            ClickableRow(R.string.button_obdavia_demo, onClick = onShowObdaviaDemoClick)
            ClickableRow(R.string.button_rich_text_editor, onClick = onShowRichTextEditorClick)
            ClickableRow(R.string.button_force_upgrade_settings, onClick = onForceUpgradeSettingsClick)
            ClickableRow(R.string.button_force_upgrade_alert_settings, onClick = onForceUpgradeAlertSettingsClick)
            ClickableRow(R.string.button_design_system_components, onClick = onDesignSystemComponentsClick)
            ClickableRow(R.string.reset_promoted_content_animation, onClick = onResetPromotedContentAnimation)
            ClickableRow(R.string.person_record_web, onClick = onPersonRecordWebClick)
            ClickableRow(R.string.button_trigger_notification, onClick = onTriggerNotificationClick)
            ClickableRow(R.string.button_open_krakend_demo, onClick = onOpenKrakenDDemoClick)
            ClickableRow(R.string.button_employee_wage_access, onClick = onEmployeeWageAccessClick)
            ClickableRow(R.string.button_kmp_demo, onClick = onShowKmpDemoClick)
            Spacer(Modifier.weight(1f).wrapContentWidth())
            // SpaceBetween pushes the first button to the start edge and the second to the end
            // edge of the full-width row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                OutlinedActionButton(
                    label = R.string.close,
                    onClick = onClose,
                )
                // The logout label comes from the corepresentation module's R, not from the qa
                // module's R used for every other string in this file.
                OutlinedActionButton(
                    label = com.brivivio.zalratra.corepresentation.R.string.logout,
                    onClick = onLogoutUser,
                )
            }
            Spacer(modifier = Modifier.height(spacing.space_xl))
            // The Boolean is turned into the text "true" or "false" and inserted as the format
            // argument of the fallback_secure_storage string.
            Text(
                text = stringResource(
                    id = R.string.fallback_secure_storage,
                    state.isFallbackSecureStorageActive.toString()
                )
            )
        }
    }
}

@Composable
private fun OutlinedActionButton(
    label: Int,
    onClick: () -> Unit
) {
    PctyButton(
        text = stringResource(label),
        type = PctyButtonType.Common.Default,
        onClick = onClick,
        shape = PctyButtonShape.Capsule,
        size = PctyButtonSize.Small
    )
}

/**
 * clickable is applied before padding, so the touch area and ripple cover the padded space as well
 * as the text. This keeps the whole full-width row tappable.
 */
@Composable
private fun ClickableRow(
    @StringRes
    label: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    @StringRes
    secondaryLabel: Int? = null,
) {
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(spacing.space_xl),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column all the width the chevron does not use. Long labels
        // therefore wrap instead of pushing the icon out of the row.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(id = label),
                color = colors.text.primary,
                style = typography.heading.xxSmall,
            )
            // When secondaryLabel is null, no second Text is composed at all, so the row is only
            // as tall as the primary label plus padding.
            if (secondaryLabel != null) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = secondaryLabel),
                    color = colors.text.neutral.tertiary,
                    style = typography.body.small,
                )
            }
        }
        // The Row aligns its children to the top, but this align override centres the chevron
        // vertically against the label column, which may be one or two lines tall.
        PctyIcon(
            modifier = Modifier
                .align(Alignment.CenterVertically),
            icon = PctyButtonIcon.Zest(ZestIcon.ChevronRight),
            size = PctyIconSize.Xl,
        )
    }

    // The divider is placed after the Row, not inside it, so it spans the full width and is not
    // part of the clickable area.
    Divider()
}

/**
 * The preview shows the screen with a default-constructed UiState inside LegacyBrivivioTheme.
 * Every callback is a no-op, so tapping in the preview does nothing.
 */
@Preview
@Composable
private fun QaScreenPreview() {
    LegacyBrivivioTheme {
        QaScreen(
            state = QaViewModel.UiState(),
            onRevokeAccessToken = {},
            onRevokeRefreshToken = {},
            onRevokeTermsOfUseAcknowledged = {},
            onTokenRefresh = {},
            onLogoutUser = {},
            onShowFeatureFlagsMenuClick = {},
            onShowNetworkLogs = {},
            onClose = {},
            onShowObdaviaDemoClick = {},
            onShowRichTextEditorClick = {},
            onForceUpgradeSettingsClick = {},
            onForceUpgradeAlertSettingsClick = {},
            onDesignSystemComponentsClick = {},
            onPersonRecordWebClick = {},
            onResetPromotedContentAnimation = {},
            onTriggerNotificationClick = {},
            onOpenKrakenDDemoClick = {},
            onEmployeeWageAccessClick = {},
            onShowKmpDemoClick = {},
        )
    }
}
