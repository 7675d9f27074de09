/*
 * Builds the security settings screen, which has one tile for resetting the password and one for
 * resetting challenge questions, plus a confirmation bottom sheet for each. The first
 * SecuritySettingsScreen overload resolves a SecuritySettingsViewModel through Koin and collects
 * its UiState. It also observes the view model's one-off events and renders the stateless
 * overload. The stateless overload draws whatever it is given and sends every click back through
 * SecuritySettingsContract, so visibility is driven only by the state the view model publishes.
 * Each sheet stays on screen while its reset state in the Loaded state is anything other than
 * Hidden.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.securitysettings.SecuritySettingsNavArgs
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.snackbar.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.designsystem.zest.components.snackbar.LocalSnackbarHostState
import com.brivivio.zalratra.designsystem.zest.components.snackbar.PctySnackbarHost
import com.brivivio.zalratra.designsystem.zest.components.tile.PctyActionableTile
import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyTileTopContent
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.securitysettings.R
import com.ramcosta.composedestinations.annotation.RootNavGraph
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.resolveViewModel
import org.koin.viewmodel.defaultExtras

@OptIn(KoinInternalApi::class)
@RootNavGraph(start = true)
@Composable
fun SecuritySettingsScreen(
    navArgs: SecuritySettingsNavArgs?,
    navigator: ScreenNavigator,
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (SecuritySettingsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The ViewModelStore of this owner holds the resolved view model, so the same instance is
    // returned across recompositions for as long as that owner lives.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Parameters exist only when nav args were passed, and the holder's single element is the args
    // object itself. remember keyed on args keeps the same lambda while the args are unchanged.
    // With null navArgs the view model is resolved with no parameters.
    val parameters: (() -> ParametersHolder)? = navArgs?.let { args ->
        remember(args) { { ParametersHolder(mutableListOf<Any?>(args)) } }
    }
    // The arguments are positional: the class, the store, no key, the owner's default extras, no
    // qualifier, the chosen scope and the optional parameter factory.
    val viewModel: SecuritySettingsViewModel = resolveViewModel(
        SecuritySettingsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parameters,
    )
    // The lifecycle-aware collection stops reading uiState while the lifecycle is below STARTED
    // and resumes when it returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The snackbar host state is only available inside this provider, so the event effect and the
    // snackbar host must both sit within it.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // The effect is keyed on the uiEvent instance, so it restarts only if the view model
        // exposes a different event source. The lifecycle, navigator, snackbar host and context
        // are handed over so that each event can navigate, show a message or use the context.
        LaunchedEffect(uiEvent) {
            eventObservingEffect(lifecycle, uiEvent, navigator, snackbarHostState, context)
        }

        // The Box stacks its children, so the snackbar host, which is drawn after the screen,
        // appears on top of it at the bottom centre.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            SecuritySettingsScreen(
                uiState = uiState,
                contract = viewModel,
            )

            PctySnackbarHost(
                modifier = Modifier.align(Alignment.BottomCenter),
                snackbarHostState = snackbarHostState,
            )
        }
    }
}

/**
 * Renders a given UiState with no view model of its own. The scaffold holds the title bar and the
 * page body, and the two reset sheets are composed after it. Each user action is routed to the
 * matching contract method.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SecuritySettingsScreen(
    uiState: SecuritySettingsViewModel.UiState,
    contract: SecuritySettingsContract,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                labelContent = {
                    Text(text = stringResource(R.string.security_settings_title))
                },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarBackButton(
                        onClick = contract::onBackClick,
                        tint = colors.content.inverse,
                    )
                },
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        // An Error state replaces the whole body with the shared error page. A Loaded state shows
        // the header and both tiles.
        when (uiState) {
            is SecuritySettingsViewModel.UiState.Error -> PctyErrorPage()
            is SecuritySettingsViewModel.UiState.Loaded -> SecuritySettingsContent(
                fullName = uiState.fullName,
                subtitle = uiState.descriptionText,
                firstName = uiState.firstName,
                onPasswordResetClick = contract::onPasswordResetClick,
                onChallengeQuestionsResetClick = contract::onChallengeQuestionsResetClick,
            )
        }
    }

    // Sheets exist only for a Loaded state, because the reset states and the first name live on
    // that type. Each sheet is checked on its own, so both would appear if neither state were
    // Hidden.
    if (uiState is SecuritySettingsViewModel.UiState.Loaded) {
        if (
            uiState.passwordResetState !is SecuritySettingsViewModel.PasswordResetState.Hidden
        ) {
            // The sheet state is remembered inside the if, so it is created fresh every time the
            // sheet enters composition and dropped when the state goes back to Hidden.
            val sheetState = rememberModalBottomSheetState()
            // Dismissal only notifies the contract. The sheet leaves the screen once the view
            // model sets the password reset state back to Hidden.
            ModalBottomSheet(
                onDismissRequest = contract::onPasswordResetBottomSheetDismiss,
                sheetState = sheetState,
                containerColor = colors.background.primary
            ) {
                // The confirm button is wired to the same contract callback as the password tile.
                PasswordResetBottomSheetContent(
                    firstName = uiState.firstName,
                    passwordResetState = uiState.passwordResetState,
                    onConfirmResetClick = contract::onPasswordResetClick,
                    onCancelClick = contract::onPasswordResetBottomSheetDismiss
                )
            }
        }

        if (
            uiState.challengeQuestionsResetState !is
                SecuritySettingsViewModel.ChallengeQuestionsResetState.Hidden
        ) {
            val sheetState = rememberModalBottomSheetState()
            // This sheet follows the same pattern as the password sheet: it is shown while the
            // state is not Hidden, and its dismiss and cancel actions go to the same contract
            // method.
            ModalBottomSheet(
                onDismissRequest = contract::onChallengeQuestionsResetBottomSheetDismiss,
                sheetState = sheetState,
                containerColor = colors.background.primary
            ) {
                ChallengeQuestionsResetBottomSheetContent(
                    firstName = uiState.firstName,
                    state = uiState.challengeQuestionsResetState,
                    onConfirmResetClick = contract::onChallengeQuestionsResetClick,
                    onCancelClick = contract::onChallengeQuestionsResetBottomSheetDismiss,
                )
            }
        }
    }
}

/**
 * Lays out the header above the two tiles, with a space_xl gap between each.
 */
@Composable
private fun SecuritySettingsContent(
    fullName: String,
    subtitle: UiText?,
    firstName: String,
    onPasswordResetClick: () -> Unit,
    onChallengeQuestionsResetClick: () -> Unit,
) {
    // Padding is applied before verticalScroll, so the inset stays fixed and only the inner
    // content scrolls. No bottom padding is set.
    Column(
        modifier = Modifier
            .padding(
                start = spacing.space_xl,
                top = spacing.space_4xl,
                end = spacing.space_xl,
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        Header(
            fullName = fullName,
            subtitle = subtitle,
        )

        PasswordResetTile(
            firstName = firstName,
            onClick = onPasswordResetClick,
        )

        ChallengeQuestionsResetTile(
            firstName = firstName,
            onClick = onChallengeQuestionsResetClick,
        )
    }
}

/**
 * Shows the full name as a heading, with an optional secondary line under it.
 */
@Composable
private fun Header(
    fullName: String,
    subtitle: UiText?,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = fullName,
            color = colors.text.primary,
            style = typography.heading.small,
        )
        // A null subtitle drops both the spacer and the text, so the header shrinks to the name
        // alone.
        subtitle?.let {
            Spacer(
                modifier = Modifier
                    .height(spacing.space_xs)
            )
            Text(
                text = subtitle.asString(),
                color = colors.text.secondary,
                style = typography.label.small,
            )
        }
    }
}

/**
 * The tile's description is a formatted string with the first name inserted as its argument. A tap
 * is passed straight to onClick.
 */
@Composable
private fun PasswordResetTile(
    firstName: String,
    onClick: () -> Unit,
) {
    // The leading image has a null content description, so accessibility services treat it as
    // decorative.
    PctyActionableTile(
        label = stringResource(R.string.security_settings_password_reset_title),
        topContent = PctyTileTopContent.LeftAligned(
            leadingContent = {
                Image(
                    painter = painterResource(id = R.drawable.ic_template),
                    contentDescription = null,
                )
            },
        ),
        onClick = onClick,
        description = stringResource(R.string.security_settings_password_reset_description, firstName),
    )
}

/**
 * Built the same way as the password tile, but with the challenge question strings.
 */
@Composable
private fun ChallengeQuestionsResetTile(
    firstName: String,
    onClick: () -> Unit,
) {
    PctyActionableTile(
        label = stringResource(R.string.security_settings_challenge_questions_reset_title),
        topContent = PctyTileTopContent.LeftAligned(
            leadingContent = {
                Image(
                    painter = painterResource(id = R.drawable.ic_template),
                    contentDescription = null,
                )
            },
        ),
        onClick = onClick,
        description = stringResource(R.string.security_settings_challenge_questions_reset_description, firstName),
    )
}

/**
 * Body of the password reset sheet. It has a title bar with a close button, explanatory text, an
 * optional error banner, the confirm button and a cancel button.
 */
@Composable
private fun PasswordResetBottomSheetContent(
    firstName: String,
    passwordResetState: SecuritySettingsViewModel.PasswordResetState,
    onConfirmResetClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PctyTitleBar(
            text = PctyTitleBarText.Title(
                text = stringResource(R.string.security_settings_password_reset_title),
            ),
            trailing = {
                PctyCloseButton(
                    onClick = onCancelClick,
                )
            },
        )

        Column(
            modifier = Modifier
                .padding(horizontal = spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.security_settings_password_reset_body, firstName),
                color = colors.text.primary,
                style = typography.body.base,
            )

            // The target is the error message only when the state is Error, and null otherwise. A
            // null target hides the banner with an animation, while a non-null one shows that
            // message.
            PctyAnimatedNullableVisibility(
                target = (passwordResetState as? SecuritySettingsViewModel.PasswordResetState.Error)?.errorMessage,
            ) { errorMessage ->
                PctyBanner(
                    description = errorMessage.asString(),
                    role = PctyBannerRole.Attention,
                    priority = PctyBannerPriority.Low,
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            Spacer(
                modifier = Modifier
                    .height(spacing.space_4xl)
            )

            // In the Error state the confirm button and the spacer after it animate out, which
            // leaves only Cancel.
            AnimatedVisibility(visible = passwordResetState !is SecuritySettingsViewModel.PasswordResetState.Error) {
                PctyButton(
                    text = stringResource(R.string.security_settings_password_reset_confirm),
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    isLoading = passwordResetState is SecuritySettingsViewModel.PasswordResetState.Loading,
                    onClick = onConfirmResetClick,
                )

                Spacer(
                    modifier = Modifier
                        .height(spacing.space_lg)
                )
            }

            // Cancel is shown in every state, so the user can always leave the sheet.
            PctyButton(
                text = stringResource(R.string.security_settings_cancel),
                type = PctyButtonType.Common.Tertiary,
                width = PctyButtonWidth.Fill,
                onClick = onCancelClick,
            )
        }
    }
}

/**
 * Body of the challenge questions sheet. Unlike the password sheet, it always shows a fixed
 * warning banner, and its error text comes from a string resource rather than from the state.
 */
@Composable
private fun ChallengeQuestionsResetBottomSheetContent(
    firstName: String,
    state: SecuritySettingsViewModel.ChallengeQuestionsResetState,
    onConfirmResetClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PctyTitleBar(
            text = PctyTitleBarText.Title(
                text = stringResource(R.string.security_settings_challenge_questions_reset_title),
            ),
            trailing = {
                PctyCloseButton(
                    onClick = onCancelClick,
                )
            },
        )

        Column(
            modifier = Modifier
                .padding(horizontal = spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(
                    R.string.security_settings_challenge_questions_reset_body,
                    firstName,
                ),
                color = colors.text.primary,
                style = typography.body.base,
            )

            Spacer(
                modifier = Modifier
                    .height(spacing.space_lg)
            )

            // This warning banner does not depend on state, so it is visible whenever the sheet is
            // open.
            PctyBanner(
                description = stringResource(R.string.security_settings_challenge_questions_reset_banner),
                role = PctyBannerRole.Attention,
                priority = PctyBannerPriority.Low,
                modifier = Modifier.fillMaxWidth(),
            )

            // In the Error state a second banner with a fixed error string animates in below the
            // warning.
            AnimatedVisibility(visible = state is SecuritySettingsViewModel.ChallengeQuestionsResetState.Error) {
                PctyBanner(
                    description = stringResource(R.string.security_settings_challenge_questions_reset_error),
                    role = PctyBannerRole.Attention,
                    priority = PctyBannerPriority.Low,
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            Spacer(
                modifier = Modifier
                    .height(spacing.space_4xl)
            )

            // The confirm button stays visible in the Error state, so the reset can be tried
            // again. It shows a loading indicator while the state is Loading.
            PctyButton(
                text = stringResource(R.string.security_settings_challenge_questions_reset_confirm),
                type = PctyButtonType.Common.Primary,
                width = PctyButtonWidth.Fill,
                isLoading = state is SecuritySettingsViewModel.ChallengeQuestionsResetState.Loading,
                onClick = onConfirmResetClick,
            )

            Spacer(
                modifier = Modifier
                    .height(spacing.space_lg)
            )

            // Cancel calls the same dismiss callback as the close button in the title bar.
            PctyButton(
                text = stringResource(R.string.security_settings_cancel),
                type = PctyButtonType.Common.Tertiary,
                width = PctyButtonWidth.Fill,
                onClick = onCancelClick,
            )
        }
    }
}

/**
 * Previews only the scrolling content with sample names and no-op clicks, so no view model,
 * scaffold or sheet is needed.
 */
@Preview
@Composable
fun SecuritySettingsScreenPreview() {
    LegacyBrivivioTheme {
        SecuritySettingsContent(
            fullName = "Alex Sample",
            subtitle = null,
            firstName = "Alex",
            onPasswordResetClick = {},
            onChallengeQuestionsResetClick = {},
        )
    }
}
