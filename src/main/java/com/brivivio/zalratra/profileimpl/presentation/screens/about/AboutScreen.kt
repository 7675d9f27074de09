/*
 * Shows an about page with the signed-in user's company and version details, a tappable
 * open-source notice row and an AI assistant button in the top bar. AboutScreen resolves a
 * ProfileScreenProvider from a Koin scope and hands it the navigator plus a callback that forwards
 * AI assistant destinations back to that navigator. AboutScreenImpl obtains AboutViewModel,
 * collects its one-off UiEvent values while the screen is started, and passes the state and view
 * model callbacks to the stateless AboutScreenContent. Taps go from the content into the view
 * model, which answers with events that this file turns into navigating up or opening an external
 * document.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.about

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.profile.R
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import com.brivivio.zalratra.profileimpl.presentation.components.ProfileTopBar
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AboutScreen(navigator: ScreenNavigator) {
    // User session types come from the user session scope, everything else from the global scope
    val providerScope = if (UserSessionScope::class.java.isAssignableFrom(ProfileScreenProvider::class.java)) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Koin throws at run time if the chosen scope has no ProfileScreenProvider definition, so the
    // scope check above must match how the provider is declared.
    val profileScreenProvider = koinInject<ProfileScreenProvider>(scope = providerScope)
    // The trailing lambda passes each destination it receives straight to the same navigator that
    // the provider is given.
    profileScreenProvider.AboutScreen(navigator) { destination -> navigator.navigate(destination) }
}

@Composable
fun AboutScreenImpl(
    navigator: BasicNavigator,
    onNavigateRequest: (destination: DestinationTo.AiAssistant.Root) -> Unit,
) {
    // Global view models come from the global scope, everything else from the user session scope
    val viewModelScope = if (GlobalViewModel::class.java.isAssignableFrom(AboutViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel = koinViewModel<AboutViewModel>(scope = viewModelScope)
    val state = viewModel.uiState
    val context = LocalContext.current

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the uiEvent object, so collection restarts only if the view model
    // exposes a different flow. repeatOnLifecycle cancels the collector when the lifecycle drops
    // below STARTED and starts it again on return, so events are not handled while the screen is
    // in the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is AboutViewModel.UiEvent.NavigateUp -> {
                            navigator.navigateUp()
                        }
                        is AboutViewModel.UiEvent.NavigateToExternalBrowser -> {
                            // The target document is fixed here, so the NavigateToExternalBrowser
                            // event needs no payload.
                            context.routeToExternalUri("https://www.vendor.example/content/dam/media/who-we-are/protecting-our-clients/privacy-policy/notices-file-android.pdf")
                        }
                    }
                }
            }
        }
    }

    // Method references keep AboutScreenContent independent of the view model, so it can be
    // rendered from a plain UiState, as the preview below does.
    AboutScreenContent(
        state = state,
        onBackButtonClick = viewModel::onBackButtonClick,
        onOpenSourceNoticeClick = viewModel::onOpenSourceNoticeClick,
        onNavigateRequest = onNavigateRequest,
    )
}

@Composable
fun AboutScreenContent(
    state: AboutViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onOpenSourceNoticeClick: () -> Unit,
    onNavigateRequest: (destination: DestinationTo.AiAssistant.Root) -> Unit,
) {
    PctyScaffold(
        isLoading = state.isLoading,
        topBar = {
            ProfileTopBar(
                label = stringResource(R.string.profile_about),
                onLeadingIconClick = onBackButtonClick,
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.ProfileAbout,
                        onNavigateRequest = onNavigateRequest,
                        action = null,
                        secondaryAction = null,
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .background(legacyBackgroundWhite)
                    .fillMaxSize(),
            ) {
                // Each optional row is hidden when its value is null or empty, so an empty string
                // hides a row in the same way as a missing value. The six optional rows always
                // appear in this fixed order.
                if (!state.companyName.isNullOrEmpty()) {
                    UserInfoRow(
                        label = stringResource(R.string.profile_about_company),
                        value = state.companyName,
                    )
                }
                if (!state.companyId.isNullOrEmpty()) {
                    UserInfoRow(
                        label = stringResource(R.string.profile_about_company_id),
                        value = state.companyId,
                    )
                }
                if (!state.clientVersion.isNullOrEmpty()) {
                    UserInfoRow(
                        label = stringResource(R.string.profile_about_client_version),
                        value = state.clientVersion,
                    )
                }
                if (!state.serviceVersion.isNullOrEmpty()) {
                    UserInfoRow(
                        label = stringResource(R.string.profile_about_service_version),
                        value = state.serviceVersion,
                    )
                }
                if (!state.portalVersion.isNullOrEmpty()) {
                    UserInfoRow(
                        label = stringResource(R.string.profile_about_portal_version_label),
                        value = state.portalVersion,
                    )
                }
                if (!state.obdaviaVersion.isNullOrEmpty()) {
                    UserInfoRow(
                        label = stringResource(R.string.profile_about_obdavia_version_label),
                        value = state.obdaviaVersion,
                    )
                }
                // The notice row is always shown and has no trailing value. It is the only row
                // given an onClick, so it is the only row that reacts to taps.
                UserInfoRow(
                    label = stringResource(R.string.profile_about_open_source_code_notice),
                    value = null,
                    onClick = onOpenSourceNoticeClick,
                )
            }
        },
    )
}

@Composable
private fun UserInfoRow(label: String, value: String?, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    ListItem(
        text = {
            Text(
                text = label,
                style = MaterialTheme.typography.body1,
                fontWeight = FontWeight.W400,
            )
        },
        trailing = {
            if (value != null) {
                // The 224.dp cap with end alignment makes a long value, such as a full company
                // name with its address, wrap within that width instead of crowding out the label.
                Text(
                    text = value,
                    modifier = Modifier.widthIn(max = 224.dp),
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.body1,
                )
            }
        },
        modifier = modifier
            .defaultMinSize(minHeight = LegacyRowHeight.default)
            .bottomBorder(
                borders.weight.default,
                legacyBorderLight)
            .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier),
    )
}

/**
 * Fills every optional field with non-empty sample text, so all seven rows render, and uses no-op
 * callbacks in place of a view model.
 */
@Composable
private fun AboutScreenPreview() {
    LegacyBrivivioTheme {
        AboutScreenContent(
            onBackButtonClick = { },
            state = AboutViewModel.UiState(
                isLoading = false,
                companyName = "Acme Holdings 100 Main St Springfield, ST 00000",
                companyId = "123456789",
                clientVersion = "51",
                serviceVersion = "370",
                portalVersion = "3.0",
                obdaviaVersion = "1",
            ),
            onOpenSourceNoticeClick = {},
            onNavigateRequest = {},
        )
    }
}
