/*
 * Runs the payroll submit screen: it gets a view model, turns its state flow into UI and sends its
 * one-off events to navigation. PayrollSubmitScreen does the wiring and hands plain state and
 * callbacks to PayrollSubmitScreenContent. That composable picks a bottom bar and a body for each
 * state: loading skeleton, error page, verification checklist, submit failure page or confetti
 * success page. The loading skeleton reuses the checklist layout with shimmer turned on, so
 * loading and loaded views share one layout. The previews call the content composable directly
 * with fixed states and no-op callbacks, so the UI can be drawn without a view model.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyAnimatedCheckmark
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyConfettiPage
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.shimmer
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen900
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTopBarLabelText
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollSubmitUiState
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.payrollimpl.R as PayrollImplR

/**
 * Stateful entry point that ties the view model to the UI. Back presses, the close button and the
 * success button all call onBackButtonClick, so the view model alone decides what leaving the
 * screen means.
 */
@Composable
fun PayrollSubmitScreen(
    navigator: ScreenNavigator,
) {
    // global view models live in the global scope, all others in the user session scope
    val scope: Scope =
        if (PayrollSubmitViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // Throws IllegalStateException with this message if no ViewModelStoreOwner is in the
    // composition. The owner's store is needed so the view model survives recomposition and
    // configuration changes.
    val viewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    // Koin returns the instance already held in this store for this class, or creates one from the
    // chosen scope. The null arguments pass no key, qualifier or parameters, so there is one
    // instance per store.
    val viewModel: PayrollSubmitViewModel =
        resolveViewModel(
            PayrollSubmitViewModel::class,
            viewModelStoreOwner.viewModelStore,
            null,
            defaultExtras(viewModelStoreOwner),
            null,
            scope,
            null,
        )

    // Collects only while the lifecycle is at least STARTED. Each new state causes a recomposition
    // of the content below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Sends system back to the same handler as the close button, so the two paths cannot behave
    // differently.
    BackHandler(onBack = viewModel::onBackButtonClick)

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow instance. It does not restart on every recomposition.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle stops collecting when the lifecycle drops below STARTED and starts
        // again on return. Navigation is therefore not attempted while the screen is in the
        // background.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectPayrollSubmitEvents(uiEvent, navigator)
        }
    }

    // Stateless from here down. Every user action leaves through these callbacks, and the AI
    // assistant button navigates without going through the view model.
    PayrollSubmitScreenContent(
        uiState = uiState,
        onBackButtonClick = viewModel::onBackButtonClick,
        onSubmitClick = viewModel::onSubmitClick,
        onRefreshButtonClick = viewModel::onRefreshButtonClick,
        onNavigateRequest = navigator::navigate,
    )
}

/**
 * Maps a UiState to a layout. Error and Loading get no bottom bar. Loaded picks both its bottom
 * bar and its body from submitResult, so the two slots always agree.
 */
@Composable
fun PayrollSubmitScreenContent(
    uiState: PayrollSubmitViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onSubmitClick: () -> Unit,
    onRefreshButtonClick: () -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    // The top bar is the same in every state, so the close and assistant actions stay available
    // while loading and after an error.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                title = {
                    Text(text = stringResource(R.string.payroll_submit_title))
                },
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.PayrollList,
                        onNavigateRequest = onNavigateRequest,
                        null,
                        null,
                        color = MaterialTheme.colors.surface,
                    )
                    PctyTopBarAction.PctyTopBarCloseButton(
                        onClick = onBackButtonClick,
                        modifier = Modifier.padding(spacing.space_xl),
                    )
                },
            )
        },
        bottomBar = {
            if (uiState is PayrollSubmitViewModel.UiState.Loaded) {
                // Hidden shows the confirm button, and Success shows a button that leaves the
                // screen. Failure shows nothing here because its error page has its own retry
                // button.
                when (uiState.submitResult) {
                    is PayrollSubmitViewModel.UiState.Loaded.SubmitResult.Hidden -> {
                        PctyBottomBar {
                            // The button shows loading while a submit is in flight and stays
                            // disabled until the verifications allow confirming. Example:
                            // canConfirmSubmit = false gives isDisabled = true.
                            OneButtonContent(
                                buttonText = stringResource(R.string.payroll_submit_confirm_submit_button),
                                onClick = onSubmitClick,
                                isLoading = uiState.isSubmitProcessing,
                                isDisabled = !uiState.submitUiState.canConfirmSubmit,
                            )
                        }
                    }
                    is PayrollSubmitViewModel.UiState.Loaded.SubmitResult.Failure -> {
                        // no need for bottom bar
                    }
                    is PayrollSubmitViewModel.UiState.Loaded.SubmitResult.Success -> {
                        PctyBottomBar {
                            // Leaving after success goes through onBackButtonClick, the same path
                            // as system back and the close button.
                            SecondaryButtonContent(
                                buttonText = stringResource(R.string.payroll_submit_success_button),
                                onClick = onBackButtonClick,
                            )
                        }
                    }
                }
            } // no need for bottom bar in other cases
        },
    ) {
        // The body switch covers the same states as the bottom bar switch above. A new
        // SubmitResult subtype needs a branch in both places.
        when (uiState) {
            is PayrollSubmitViewModel.UiState.Error -> {
                // Errors in loading the screen data use onRefreshButtonClick. Submit failures
                // below use a different callback.
                PayrollErrorPage(
                    onRefreshButtonClick = onRefreshButtonClick,
                )
            }

            is PayrollSubmitViewModel.UiState.Loading -> {
                LoadingContent()
            }

            is PayrollSubmitViewModel.UiState.Loaded -> {
                // Binding the subject to result lets the Success branch read its text through a
                // smart cast.
                when (val result = uiState.submitResult) {
                    is PayrollSubmitViewModel.UiState.Loaded.SubmitResult.Failure -> {
                        // Retry here calls onSubmitClick, so it sends the submit again instead of
                        // reloading the screen data.
                        PayrollSubmitFailed(onRefresh = onSubmitClick)
                    }

                    is PayrollSubmitViewModel.UiState.Loaded.SubmitResult.Hidden -> {
                        // Shimmer is off because real data is shown. LoadingContent calls the same
                        // composable with shimmer on.
                        PayrollSubmitVerifications(
                            state = uiState.submitUiState,
                            showShimmer = false,
                        )
                    }

                    is PayrollSubmitViewModel.UiState.Loaded.SubmitResult.Success -> {
                        PayrollSubmitSuccess(
                            successMessage = result.text,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a centered image, a centered header and one checkmark row per verification. showShimmer is
 * applied to every element, so a single flag turns the whole block into a loading skeleton.
 */
@Composable
private fun PayrollSubmitVerifications(
    state: PayrollSubmitUiState,
    showShimmer: Boolean,
) {
    Column(
        modifier =
            Modifier
                .padding(horizontal = spacing.space_3xl)
                .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // contentDescription is null, so screen readers skip the image. It is fixed at 80dp and
        // centered even though the column aligns to the start.
        Image(
            painter = painterResource(id = PayrollImplR.drawable.img_payroll_checklist),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(top = spacing.space_5xl)
                    .size(80.dp)
                    .align(Alignment.CenterHorizontally)
                    .shimmer(isLoading = showShimmer),
        )

        // asString resolves the UiText during composition, whether it holds a literal or a
        // resource.
        Text(
            text = state.header.asString(),
            modifier =
                Modifier
                    .padding(top = spacing.space_3xl)
                    .fillMaxWidth()
                    .shimmer(isLoading = showShimmer),
            textAlign = TextAlign.Center,
            style = legacyTopBarLabelText,
        )

        Column(
            modifier = Modifier.padding(top = spacing.space_4xl),
            verticalArrangement = Arrangement.spacedBy(space = spacing.space_3xl),
            horizontalAlignment = Alignment.Start,
        ) {
            // Items are drawn in list order with fixed spacing between them. An empty list, as in
            // the previews, leaves only the column's top padding.
            for (item in state.verifications) {
                AuditItem(
                    text = item.asString(),
                    showShimmer = showShimmer,
                )
            }
        }
    }
}

/**
 * Every row gets the same green checkmark icon, whatever its text says, so an item can never be
 * shown as failed.
 */
@Composable
private fun AuditItem(
    text: String,
    showShimmer: Boolean,
) {
    // The shimmer sits on the whole row, so the icon and the text are masked together.
    Row(
        modifier =
            Modifier
                .shimmer(isLoading = showShimmer),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PctyIcon(
            icon = PctyButtonIcon.Zest(ZestIcon.CheckmarkCircle),
            color = legacyGreen900,
            size = PctyIconSize.Md,
        )
        Text(
            text = text,
            style = legacyBody1Regular,
        )
    }
}

@Composable
private fun LoadingContent() {
    // Shows fixed sample text with shimmer on, so the loading view takes roughly the size of the
    // loaded one. canConfirmSubmit is false, but Loading shows no bottom bar anyway.
    PayrollSubmitVerifications(
        state =
            PayrollSubmitUiState(
                header = UiText.DynamicString("Are you ready to submit payroll for 00/00/0000?"),
                verifications =
                    listOf(
                        UiText.DynamicString("00 / 00 batches approved"),
                        UiText.DynamicString("$0,000.00 cash requirements"),
                        UiText.DynamicString("00 employees"),
                        UiText.DynamicString("00 checks"),
                    ),
                canConfirmSubmit = false,
            ),
        showShimmer = true,
    )
}

@Composable
private fun PayrollSubmitFailed(onRefresh: () -> Unit) {
    // Uses only the shared core error strings and illustration. The button calls onRefresh, which
    // is wired to resubmit.
    PctyErrorPage(
        title = stringResource(id = CoreR.string.components_error_screen_title),
        description = stringResource(id = CoreR.string.components_error_screen_description),
        image = CoreR.drawable.img_illustration_alert,
    ) {
        PctyButton(
            text = stringResource(id = CoreR.string.components_error_screen_action),
            type = PctyButtonType.Common.Default,
            onClick = onRefresh,
        )
    }
}

/**
 * Shows the fixed success title and then the message from the Success result.
 */
@Composable
private fun PayrollSubmitSuccess(successMessage: UiText) {
    PctyConfettiPage {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This spacer and the matching one after the texts both have weight 1f. They split the
            // free height equally, which centers the checkmark and texts vertically.
            Spacer(modifier = Modifier.weight(1f))
            PctyAnimatedCheckmark()
            Text(
                text = stringResource(id = R.string.payroll_submit_success_title),
                modifier =
                    Modifier
                        .padding(top = spacing.space_3xl),
                style = MaterialTheme.typography.h6,
            )
            Text(
                text = successMessage.asString(),
                modifier =
                    Modifier
                        .padding(top = spacing.space_3xl),
                style = MaterialTheme.typography.body1.copy(color = legacyTextLight),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Previews the Loading state, which draws the shimmer skeleton and no bottom bar.
 */
@Preview
@Composable
private fun PayrollSubmitScreenLoadingPreview() {
    LegacyBrivivioTheme {
        PayrollSubmitScreenContent(
            uiState = PayrollSubmitViewModel.UiState.Loading,
            onBackButtonClick = { },
            onSubmitClick = { },
            onRefreshButtonClick = { },
            onNavigateRequest = { },
        )
    }
}

/**
 * Previews the Loaded state with Hidden result and an empty verification list. canConfirmSubmit =
 * true, so the confirm button is shown enabled.
 */
@Preview
@Composable
private fun PayrollSubmitScreenLoadedPreview() {
    LegacyBrivivioTheme {
        PayrollSubmitScreenContent(
            uiState =
                PayrollSubmitViewModel.UiState.Loaded(
                    isSubmitProcessing = false,
                    submitUiState =
                        PayrollSubmitUiState(
                            header = UiText.DynamicString("Are you ready to submit payroll for 00/00/0000?"),
                            verifications = emptyList(),
                            canConfirmSubmit = true,
                        ),
                    submitResult = PayrollSubmitViewModel.UiState.Loaded.SubmitResult.Hidden,
                ),
            onBackButtonClick = { },
            onSubmitClick = { },
            onNavigateRequest = { },
            onRefreshButtonClick = { },
        )
    }
}

/**
 * Previews a successful submit. The message comes from a string resource, so this preview resolves
 * it through asString.
 */
@Preview
@Composable
private fun PayrollSubmitScreenLoadedSubmitSuccessPreview() {
    LegacyBrivivioTheme {
        PayrollSubmitScreenContent(
            uiState =
                PayrollSubmitViewModel.UiState.Loaded(
                    isSubmitProcessing = false,
                    submitUiState =
                        PayrollSubmitUiState(
                            header = UiText.DynamicString("Are you ready to submit payroll for 00/00/0000?"),
                            verifications = emptyList(),
                            canConfirmSubmit = true,
                        ),
                    submitResult =
                        PayrollSubmitViewModel.UiState.Loaded.SubmitResult.Success(
                            UiText.StringResource(R.string.payroll_submit_success_sub_title),
                        ),
                ),
            onBackButtonClick = { },
            onSubmitClick = { },
            onNavigateRequest = { },
            onRefreshButtonClick = { },
        )
    }
}

/**
 * Previews a failed submit: the error page with a retry button and no bottom bar.
 */
@Preview
@Composable
private fun PayrollSubmitScreenLoadedSubmitFailurePreview() {
    LegacyBrivivioTheme {
        PayrollSubmitScreenContent(
            uiState =
                PayrollSubmitViewModel.UiState.Loaded(
                    isSubmitProcessing = false,
                    submitUiState =
                        PayrollSubmitUiState(
                            header = UiText.DynamicString("Are you ready to submit payroll for 00/00/0000?"),
                            verifications = emptyList(),
                            canConfirmSubmit = true,
                        ),
                    submitResult = PayrollSubmitViewModel.UiState.Loaded.SubmitResult.Failure,
                ),
            onBackButtonClick = { },
            onSubmitClick = { },
            onNavigateRequest = { },
            onRefreshButtonClick = { },
        )
    }
}
