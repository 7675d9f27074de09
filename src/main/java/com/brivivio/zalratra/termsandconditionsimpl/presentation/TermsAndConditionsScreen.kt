/*
 * Shows a terms-and-conditions page in one of two layouts picked by the UI type: a login layout
 * with a logo bar, heading and accept button, and any other type with a dark top bar carrying a
 * back button and an AI assistant button. TermsAndConditionsScreenRoot gets the view model from
 * Koin with the UI type as its parameter, collects its state and its one-off events, and passes
 * the state and view-model callbacks to the stateless TermsAndConditionsScreenContent. Events are
 * handled only while the lifecycle is at least STARTED, and each one turns into a navigation
 * callback or an external link. An error dialog is drawn over the content while the state reports
 * an error.
 */
package com.brivivio.zalratra.termsandconditionsimpl.presentation

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyHtmlContentWebView
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.termsandconditionsapi.presentation.TermsAndConditionsUiType
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras as koinDefaultExtras
import org.koin.viewmodel.resolveViewModel as koinResolveViewModel

/**
 * The context defaults to the composition's LocalContext and is used only to open external URIs
 * from events; the navigation lambdas default to no-ops, so a caller that omits them gets no
 * navigation.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun TermsAndConditionsScreenRoot(
    uiType: TermsAndConditionsUiType,
    onAiAssistantClick: (route: DestinationTo.AiAssistant.Root) -> Unit = {},
    onNavigateToNextScreen: () -> Unit = {},
    onNavigateBack: () -> Unit = {},
    onErrorDialogConfirm: () -> Unit = {},
    context: Context = LocalContext.current,
) {
    // Global view models live in the global scope, all others in the user session scope.
    val scope: Scope = if (TermsAndConditionsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // If no ViewModelStoreOwner is in the composition, for example when this is composed outside
    // an activity or navigation host, this throws an IllegalStateException with the given message.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on uiType, so the lambda is rebuilt only when the type changes; it hands Koin a holder
    // whose single value is the UI type.
    val parameters: () -> ParametersHolder = remember(uiType) {
        { ParametersHolder(mutableListOf(uiType)) }
    }
    // The view model is resolved against the owner's ViewModelStore, so the same instance is kept
    // across recompositions for as long as that store lives.
    val viewModel = koinResolveViewModel(
        TermsAndConditionsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = koinDefaultExtras(viewModelStoreOwner),
        scope = scope,
        parameters = parameters,
    )
    // The flow is collected only while the lifecycle is at least STARTED, and each new state
    // recomposes every reader of uiState.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // System back calls onNavigateBack directly, whereas the top bar's back button goes through
    // viewModel.onBackButtonClick and only navigates if the view model emits NavigateBack.
    BackHandler(onBack = onNavigateBack)

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow object, so collection restarts only if the view model exposes a different
    // flow, not on every recomposition.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels collection when the screen drops below STARTED and starts it
        // again on return, so events are not acted on while the screen is in the background.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is TermsAndConditionsViewModel.UiEvent.NavigateToNextScreen -> onNavigateToNextScreen()
                        is TermsAndConditionsViewModel.UiEvent.NavigateToExternalUri -> context.routeToExternalUri(event.uri)
                        is TermsAndConditionsViewModel.UiEvent.NavigateBack -> onNavigateBack()
                    }
                }
            }
        }
    }

    // The dialog is added on top of the content rather than replacing it, and it stays up for as
    // long as isError remains true.
    if (uiState.isError) {
        // On confirm, the caller's onErrorDialogConfirm runs first and
        // viewModel.onErrorDialogButtonClick runs after it.
        PctyAlertDialog(
            title = stringResource(id = uiState.errorTitleResId),
            text = stringResource(id = uiState.errorMessageResId),
            buttons = {
                PctyButton(
                    text = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.ok),
                    onClick = {
                        onErrorDialogConfirm()
                        viewModel.onErrorDialogButtonClick()
                    },
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                )
            },
        )
    }

    // Only state and view-model method references go down to the content, so it can be previewed
    // without a view model.
    TermsAndConditionsScreenContent(
        state = uiState,
        onAiAssistantClick = onAiAssistantClick,
        onLinkClick = viewModel::onLinkClick,
        onAcceptButtonClick = viewModel::onAcceptButtonClick,
        onBackButtonClick = viewModel::onBackButtonClick,
    )
}

/**
 * Renders purely from state, with all behaviour coming from the callbacks. For
 * TermsAndConditionsUiType.Login it shows the logo bar, the heading and the accept button. For any
 * other type it shows the dark bar with back and AI assistant actions and no accept button.
 */
@Composable
fun TermsAndConditionsScreenContent(
    state: TermsAndConditionsViewModel.UiState,
    onAiAssistantClick: (route: DestinationTo.AiAssistant.Root) -> Unit,
    onLinkClick: (uri: String) -> Unit,
    onAcceptButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
) {
    PctyScaffold(
        modifier = Modifier
            .testTag(TermsAndConditionsTestIds.TermsOfService.rootView)
            .fillMaxSize(),
        topBar = {
            if (state.uiType == TermsAndConditionsUiType.Login) {
                // The login bar has only the logo label and no back or end action, so on this
                // layout the only way back is the system back handled in the root.
                PctyTopBar(
                    labelContent = { PctyTopBarBrivivioLogoLabel(false) },
                )
            } else {
                // The title and back button are tinted with MaterialTheme.colors.surface so they
                // stand out against the dark bar colour set in TopBar.
                TopBar(
                    title = stringResource(com.brivivio.zalratra.termsandconditions.R.string.terms_of_use_and_privacy_policy),
                    onBackClick = onBackButtonClick,
                    actions = {
                        PctyAiAssistantButton(
                            launchContext = AiAssistantLaunchContext.ProfileTermsUsePolicy,
                            onNavigateRequest = onAiAssistantClick,
                            action = null,
                            secondaryAction = null,
                            color = MaterialTheme.colors.surface,
                        )
                    },
                )
            }
        },
        isLoading = state.isLoading,
        backgroundColor = legacyBackgroundBottomSheet,
        content = {
            Column(
                modifier = Modifier
                    .padding(start = spacing.space_3xl, end = spacing.space_3xl)
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The heading appears only on the login layout; on the other layout the title is
                // in the top bar.
                if (state.uiType == TermsAndConditionsUiType.Login) {
                    Text(
                        text = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.terms_of_service),
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(top = spacing.space_xl, bottom = spacing.space_md),
                        style = MaterialTheme.typography.h5,
                    )
                }

                // When content is null, no web view is drawn. Every link the web view would open
                // is passed to onLinkClick as a string, and the handler returns true so the web
                // view does not load it itself; a null request gives the string "null", because
                // toString is called on a null URL.
                state.content?.let { unwrappedContent ->
                    PctyHtmlContentWebView(
                        htmlContent = unwrappedContent,
                        shouldOverrideUrlLoading = { request ->
                            onLinkClick(request?.url.toString())
                            true
                        },
                    )
                }

                // The accept button is shown only on the login layout, shows loading together with
                // the scaffold through state.isLoading, and is never disabled.
                if (state.uiType == TermsAndConditionsUiType.Login) {
                    PctyBottomBar(
                        content = {
                            OneButtonContent(
                                buttonText = stringResource(com.brivivio.zalratra.termsandconditions.R.string.terms_and_conditions_accept_button),
                                onClick = onAcceptButtonClick,
                                isLoading = state.isLoading,
                                isDisabled = false,
                            )
                        },
                        modifier = Modifier.padding(top = spacing.space_xl),
                    )
                }
            }
        },
    )
}

/**
 * Dark top bar with a back icon at the start, which is ic_back unless a painter is given, a text
 * label, and the optional actions placed in the end slot.
 */
@Composable
private fun TopBar(
    title: String,
    painter: Painter? = null,
    onBackClick: () -> Unit = {},
    actions: (@Composable PctyTopBarAction.() -> Unit)? = null,
) {
    PctyTopBar(
        backgroundColor = legacyGraphite1300,
        labelContent = {
            PctyTopBarTextLabel(
                text = title,
                color = MaterialTheme.colors.surface,
            )
        },
        startAction = {
            PctyTopBarActionIcon(
                painter = painter ?: painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_back),
                contentDescription = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.image_description_back),
                tint = MaterialTheme.colors.surface,
                onClick = onBackClick,
            )
        },
        endAction = actions,
    )
}

/**
 * Login layout preview: the logo bar, the heading, sample HTML content and the accept button, with
 * the other UiState fields left at their defaults.
 */
@Preview
@Composable
private fun TermsAndConditionsScreenLoginContentPreview() {
    LegacyBrivivioTheme {
        TermsAndConditionsScreenContent(
            state = TermsAndConditionsViewModel.UiState(
                content = "<p>html content</p>",
                uiType = TermsAndConditionsUiType.Login,
            ),
            onAiAssistantClick = {},
            onLinkClick = {},
            onAcceptButtonClick = {},
            onBackButtonClick = {},
        )
    }
}

/**
 * The profile layout: the dark top bar with the back button and no accept button.
 */
@Preview
@Composable
private fun TermsAndConditionsScreenContentPreview() {
    LegacyBrivivioTheme {
        // Supplies non-null HTML content so that the web view appears under the dark top bar; all
        // callbacks are no-ops.
        TermsAndConditionsScreenContent(
            state = TermsAndConditionsViewModel.UiState(
                uiType = TermsAndConditionsUiType.Profile,
                content = "<p>html content</p>",
            ),
            onAiAssistantClick = {},
            onLinkClick = {},
            onAcceptButtonClick = {},
            onBackButtonClick = {},
        )
    }
}
