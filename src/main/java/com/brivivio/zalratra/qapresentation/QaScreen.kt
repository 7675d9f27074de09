/*
 * Builds the QA debug screen in Compose and connects it to QaViewModel. The public QaScreen
 * registers the view-model definition with Koin if it is missing and resolves the model in the
 * global or user-session scope. It then collects UI state and one-off events, the events going
 * through QaEventCollector to handleQaEvent. It passes the model's methods as callbacks into a
 * private stateless QaScreen. That overload lays out a title, a column of tappable rows, Close and
 * Logout buttons pinned to the bottom, and a line showing whether fallback secure storage is
 * active. The preview renders the stateless overload with fixed state.
 */
package com.brivivio.zalratra.qapresentation

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.BackgroundBottomSheet
import com.brivivio.zalratra.corepresentation.theme.Blue1000
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.subtitle1ListItem
import com.brivivio.zalratra.corepresentation.theme.mediumTitle
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.R.dimen as CoreRDimen
import com.brivivio.zalratra.corepresentation.R.drawable as CoreRIcon
import com.brivivio.zalratra.corepresentation.R.string as CoreRString
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel

@Composable
fun QaScreen(
    injector: Injector,
    navigator: ScreenNavigator,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    context: Context = LocalContext.current,
) {
    // Register the view model definition only when it is not known to Koin yet.
    if (!injector.koinApp.koin.containsDefinition(QaViewModel::class)) {
        // The module wraps a Koin viewModel definition that builds QaViewModel through
        // QaViewModelFactory. Because of the guard above, recompositions after the first
        // registration skip this step.
        injector.modules(
            module {
                InjectorModuleDefinition(module.viewModel<QaViewModel>(definition = QaViewModelFactory()))
            },
        )
    }
    // If QaViewModel is a subtype of GlobalViewModel, it is resolved in the global scope,
    // otherwise in the user-session scope. This has to match where the definition above can be
    // found and how long the instance should live.
    val scope = if (GlobalViewModel::class.java.isAssignableFrom(QaViewModel::class.java)) injector.globalScope else injector.userSessionScope

    val model = koinViewModel<QaViewModel>(scope = scope)
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The effect is keyed on the flow instance, so collection restarts only when model.uiEvent
    // changes. Because the collector launches into the effect's own scope, handlers still running
    // are cancelled when the screen leaves composition.
    LaunchedEffect(model.uiEvent) {
        model.uiEvent.collect(QaEventCollector(this, context, onClose, navigator))
    }

    // The system back gesture calls onClose, the same action as the Close button.
    BackHandler(onBack = onClose)

    // The callback names here do not all match the model's methods, for example
    // onShowRetirementDemo is bound to onShowRetirementDemoClick.
    QaScreen(
        uiState = uiState,
        onRevokeAccessToken = model::onRevokeAccessToken,
        onRevokeRefreshToken = model::onRevokeRefreshToken,
        onRevokeTermsOfUseAcknowledged = model::onRevokeTermsOfUseAcknowledged,
        onLogoutUser = model::onLogoutUser,
        onShowFeatureFlagsMenuClick = model::onShowFeatureFlagsMenuClick,
        onShowNetworkLogs = model::onShowNetworkLogs,
        onShowRetirementDemo = model::onShowRetirementDemoClick,
        onClose = onClose,
        onShowRichTextEditorClick = model::onShowRichTextEditorClick,
        modifier = modifier,
    )
}

/**
 * This stateless overload depends only on plain state and lambdas, which lets the preview draw it
 * without Koin or a view model.
 */
@Composable
private fun QaScreen(
    uiState: QaViewModel.UiState,
    onRevokeAccessToken: () -> Unit,
    onRevokeRefreshToken: () -> Unit,
    onRevokeTermsOfUseAcknowledged: () -> Unit,
    onLogoutUser: () -> Unit,
    onShowFeatureFlagsMenuClick: () -> Unit,
    onShowNetworkLogs: () -> Unit,
    onShowRetirementDemo: () -> Unit,
    onClose: () -> Unit,
    onShowRichTextEditorClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The column fills the screen, so the weighted spacer further down has a fixed height to share
    // out.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(BackgroundBottomSheet)
            .padding(MaterialTheme.spacing.m),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.m))
        Text(
            text = stringResource(R.string.debug_menu),
            style = MaterialTheme.typography.h4,
        )
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.xxl))

        // This leading divider, together with the divider each ClickableRow draws after itself,
        // puts a line above and below every row.
        Divider()
        ClickableRow(R.string.revoke_refresh_token, onClick = onRevokeRefreshToken)
        ClickableRow(R.string.revoke_access_token, onClick = onRevokeAccessToken)
        ClickableRow(R.string.revoke_terms_of_use_acknowledged, onClick = onRevokeTermsOfUseAcknowledged)
        ClickableRow(R.string.button_features_flags, onClick = onShowFeatureFlagsMenuClick)
        ClickableRow(R.string.button_network_logs, onClick = onShowNetworkLogs)
        ClickableRow(R.string.button_retirement_demo, onClick = onShowRetirementDemo)
        ClickableRow(R.string.button_rich_text_editor, onClick = onShowRichTextEditorClick)

        // The weight makes the spacer take all remaining height, which pushes the button row and
        // the storage status to the bottom of the screen.
        Spacer(
            modifier = Modifier
                .weight(1f)
                .wrapContentWidth(),
        )

        // SpaceBetween places Close at the start edge and Logout at the end edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            OutlinedActionButton(R.string.close, onClick = onClose)
            // The Logout label comes from the core module's strings, not from this module's R.
            OutlinedActionButton(CoreRString.logout, onClick = onLogoutUser)
        }
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.m))
        // The boolean is turned into text with toString and put into the string resource's format
        // argument, so true appears as "true".
        Text(
            text = stringResource(
                R.string.fallback_secure_storage,
                uiState.isFallbackSecureStorageActive.toString(),
            ),
        )
    }
}

/**
 * Draws an outlined button sized to its label, used for the Close and Logout actions.
 */
@Composable
private fun OutlinedActionButton(
    @StringRes stringResId: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The border width comes from a core dimension resource and the colour from Blue1000.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.wrapContentSize(),
        border = BorderStroke(
            dimensionResource(id = CoreRDimen.button_stroke_width),
            Blue1000,
        ),
    ) {
        Text(
            text = stringResource(id = stringResId),
            modifier = modifier.padding(MaterialTheme.spacing.xxxs),
            style = subtitle1ListItem,
        )
    }
}

/**
 * Draws one full-width tappable row: a label on the left, a chevron on the right, and a divider
 * underneath.
 */
@Composable
private fun ClickableRow(
    @StringRes stringResId: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // clickable is applied before padding, so the padded area is part of the tap target too.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(MaterialTheme.spacing.m),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(stringResId),
            modifier = Modifier.weight(1f),
            color = TextDark,
            style = mediumTitle,
        )

        // The chevron is decorative, so its null contentDescription keeps accessibility services
        // from announcing it.
        Icon(
            painter = painterResource(id = CoreRIcon.ic_chevron_right),
            contentDescription = null,
        )
    }
    Divider()
}

/**
 * Renders the stateless screen with fallback storage shown as active and every callback set to a
 * no-op.
 */
@Preview
@Composable
private fun QaScreenPreview() {
    BrivivioTheme {
        QaScreen(
            uiState = QaViewModel.UiState(
                isFallbackSecureStorageActive = true,
            ),
            onRevokeAccessToken = { },
            onRevokeRefreshToken = { },
            onShowNetworkLogs = { },
            onLogoutUser = { },
            onShowFeatureFlagsMenuClick = { },
            onRevokeTermsOfUseAcknowledged = { },
            onShowRetirementDemo = { },
            onShowRichTextEditorClick = { },
            onClose = { },
        )
    }
}
