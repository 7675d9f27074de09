/*
 * Shows the registration screen for when no employee record matched, connecting a Koin-resolved
 * view model to a stateless layout. The stateful overload resolves NoMatchEmployeeRecordViewModel,
 * collects its one-shot UI events while the lifecycle is at least STARTED, and turns them into the
 * caller's navigation callbacks. It passes the view model's click handlers to the stateless
 * overload, which draws a title, a subtitle and two buttons under a top bar with a close action.
 * Clicks reach navigation only by going through the view model and coming back as events.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.loginpresentation.components.RegistrationTopBar
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The opt-in is required because the view model is resolved through Koin's internal-API
 * resolveViewModel rather than a public helper.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun NoMatchEmployeeRecordScreen(
    navigateUp: () -> Unit,
    navigateToResetPassword: (String) -> Unit
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(NoMatchEmployeeRecordViewModel::class.java)) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    // Fails with an IllegalStateException when the screen is composed outside any
    // ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val extras: CreationExtras = defaultExtras(viewModelStoreOwner)
    // The instance is looked up in the owner's store, so recompositions get the same view model;
    // the three nulls leave the key, qualifier and parameters unset.
    val viewModel = resolveViewModel(
        NoMatchEmployeeRecordViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        scope,
        null
    )
    val events = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are only handled while the screen is at least started
    LaunchedEffect(events) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarted from
        // scratch when it returns.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            events.collect { event ->
                launch {
                    // The reset-password event carries a URL, which is forwarded unchanged to
                    // navigateToResetPassword.
                    when (event) {
                        is NoMatchEmployeeRecordViewModel.UiEvent.NavigateUp -> navigateUp()
                        is NoMatchEmployeeRecordViewModel.UiEvent.NavigateToResetPasswordScreen -> navigateToResetPassword(
                            event.url
                        )
                    }
                }
            }
        }
    }

    // Positional order matters here: close, then go back, then reset password, matching the
    // stateless overload's parameters.
    NoMatchEmployeeRecordScreen(
        viewModel::onCloseButtonClick,
        viewModel::onGoBackButtonClick,
        viewModel::onNavigateToResetPasswordScreen
    )
}

@Composable
fun NoMatchEmployeeRecordScreen(
    onCloseButtonClick: () -> Unit,
    onGoBackButtonClick: () -> Unit,
    onNavigateToResetPasswordScreen: () -> Unit
) {
    // This overload holds no state; it only forwards clicks to the given lambdas, so it can be
    // previewed without a view model.
    PctyScaffold(
        topBar = {
            RegistrationTopBar(onCloseButtonClick = onCloseButtonClick)
        },
        backgroundColor = MaterialTheme.colors.surface,
        content = {
            Column(
                modifier = Modifier.padding(spacing.space_xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
                horizontalAlignment = Alignment.Start
                ) {
                // The title's top padding adds to the Column's own padding, pushing it further
                // from the top bar.
                Text(
                    text = stringResource(R.string.no_employee_rec_found_title),
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(top = spacing.space_xl, bottom = spacing.space_md),
                    style = MaterialTheme.typography.h5
                )
                Text(
                    text = stringResource(R.string.no_employee_rec_found_subtitle),
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(bottom = spacing.space_md),
                    style = MaterialTheme.typography.subtitle1
                )
                // The primary action fills the available width, unlike the tertiary button below
                // it.
                PctyButton(
                    text = stringResource(R.string.go_back),
                    type = PctyButtonType.Common.Default,
                    onClick = onGoBackButtonClick,
                    modifier = Modifier.padding(top = spacing.space_md),
                    width = PctyButtonWidth.Fill
                )
                // Centering here overrides the Column's Start alignment for this one child.
                PctyButton(
                    text = stringResource(R.string.already_registered_screen_forget_info_button),
                    type = PctyButtonType.Common.Tertiary,
                    onClick = onNavigateToResetPasswordScreen,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = spacing.space_md),
                )
            }
        }
    )
}

@Preview
@Composable
private fun NoMatchEmployeeRecordScreenPreview() {
    // The preview uses no-op callbacks, so buttons in it do nothing.
    LegacyBrivivioTheme {
        NoMatchEmployeeRecordScreen(
            onCloseButtonClick = {},
            onGoBackButtonClick = {},
            onNavigateToResetPasswordScreen = {}
        )
    }
}
