/*
 * Shows a biometric sign-in setup screen and routes its two choices through a view model.
 * BiometricScreenUi gets the view model from Koin, passes screen enter and re-enter callbacks to
 * it, and collects its UI events while the screen is started. Button clicks go to the view model
 * first. Only the events it emits open the system biometric prompt or call the caller's
 * onSkipClick and onBiometricPromptResult. BiometricScreenUiContent holds the stateless layout,
 * which the preview renders with empty callbacks.
 */
package com.brivivio.zalratra.loginui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.biometric.BiometricMode
import com.brivivio.zalratra.corepresentation.biometric.BiometricRequestBuilder
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.biometric.BiometricsTestIds
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun BiometricScreenUi(
    onSkipClick: () -> Unit,
    onBiometricPromptResult: (BiometricsPromptResult) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    // Global view models live in the global Koin scope, all others in the user session scope
    val koinScope = if (BiometricScreenViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The view model comes from the scope chosen above, so its lifetime follows that Koin scope
    // rather than this composable.
    val model = koinViewModel<BiometricScreenViewModel>(scope = koinScope)

    // Lets the view model react when the screen is first shown and again each time it is returned
    // to.
    ScreenLifecycleObserver(
        onEnter = model::onEnter,
        onReenter = model::onReenter
    )

    // Collects UI events while the screen is at least started
    val uiEvents = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow instance, not on every recomposition.
    LaunchedEffect(uiEvents) {
        // Collection runs only while the lifecycle is at least STARTED. Dropping below that
        // cancels this block, including any event handlers launched inside it, and the block
        // starts again when the screen is started.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvents.collect { uiEvent ->
                launch {
                    when (uiEvent) {
                        is BiometricScreenViewModel.UiEvent.OpenBiometricsPrompt -> {
                            // The prompt result goes back to the view model rather than to the
                            // caller. onBiometricPromptResult runs only once the view model emits
                            // OnBiometricResult.
                            val biometricResult =
                                BiometricRequestBuilder(context).requestBiometrics(BiometricMode.AddBiometrics)
                            model.processBiometricsPromptResult(biometricResult)
                        }

                        is BiometricScreenViewModel.UiEvent.OnBiometricResult -> {
                            // Passes the result carried by the event to the caller unchanged.
                            onBiometricPromptResult(uiEvent.biometricsPromptResult)
                        }

                        is BiometricScreenViewModel.UiEvent.SkipBiometricsSetup -> {
                            // The skip button never calls this parameter directly. It runs only
                            // when a SkipBiometricsSetup event is collected.
                            onSkipClick()
                        }
                    }
                }
            }
        }
    }

    // The layout gets view model methods, not the caller's callbacks, so every click passes
    // through the view model before any event reaches the caller.
    BiometricScreenUiContent(
        onSetBiometricsClick = model::onSetBiometricsClick,
        onSkipClick = model::onSkipClick,
        modifier = modifier
            .testTag(BiometricsTestIds.rootView)
    )
}

/**
 * Holds no state of its own and only reports clicks through its two callbacks, which lets the
 * preview render it without Koin or a view model.
 */
@Composable
private fun BiometricScreenUiContent(
    onSkipClick: () -> Unit,
    onSetBiometricsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The body explains biometric sign-in; all actions sit in the bottom bar.
    PctyScaffold(
        modifier = modifier,
        topBar = {
            PctyTopBar(
                labelContent = { PctyTopBarBrivivioLogoLabel() },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // Stacks the two buttons vertically, start-aligned, with space_lg between them and
                // around the group.
                Column(
                    modifier = Modifier.padding(
                        horizontal = spacing.space_xl,
                        vertical = spacing.space_lg
                    ),
                    verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Skip sits above the primary action and uses the default style, while both
                    // buttons fill the bar's width. The test tag lets UI tests find it.
                    PctyButton(
                        text = stringResource(R.string.skip),
                        onClick = onSkipClick,
                        type = PctyButtonType.Common.Default,
                        modifier = Modifier.testTag(BiometricsTestIds.skipButton),
                        width = PctyButtonWidth.Fill
                    )
                    PctyButton(
                        text = stringResource(R.string.biometric_use_button),
                        type = PctyButtonType.Common.Primary,
                        onClick = onSetBiometricsClick,
                        width = PctyButtonWidth.Fill
                    )
                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // Separates the scrolling body from the top bar.
        Divider()

        Column(
            modifier = Modifier.padding(vertical = spacing.space_4xl, horizontal = spacing.space_3xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_4xl),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With contentDescription set to null, accessibility services treat the icon as
            // decorative and skip it. The padding adds space around the 96 dp glyph.
            Icon(
                painter = painterResource(id = DesignSystemR.drawable.ic_pcty_biometric),
                contentDescription = null,
                modifier = Modifier
                    .padding(spacing.space_md)
                    .size(96.dp),
                tint = legacyTextDark,
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_3xl),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.biometric_screen_title),
                    color = Color.Black,
                    style = MaterialTheme.typography.h5,
                )

                // Justified body text under the title, separated from it by space_3xl.
                Text(
                    text = stringResource(id = R.string.biometric_screen_content_message),
                    color = legacyTextLight,
                    textAlign = TextAlign.Justify,
                    style = legacyBody2Regular,
                )
            }
        }
    }
}

/**
 * Previews only the content, with no-op callbacks inside the legacy theme, because the full screen
 * needs a view model supplied by Koin.
 */
@Preview
@Composable
fun BiometricScreenUiPreview() {
    LegacyBrivivioTheme {
        BiometricScreenUiContent(
            onSkipClick = {},
            onSetBiometricsClick = {},
            modifier = Modifier
        )
    }
}
