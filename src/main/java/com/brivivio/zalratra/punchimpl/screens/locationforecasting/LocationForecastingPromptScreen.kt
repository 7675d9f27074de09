/*
 * Shows a full-screen prompt for location forecasting, made of an illustration, a title, two
 * checkmarked hints, a privacy note and two stacked buttons. The public entry point resolves its
 * view model through Koin and forwards both button clicks to it. Navigation happens only through
 * the view model's uiEvent flow: an OnOptionSelected event triggers the caller's onOptionSelected
 * callback. The private composables below the entry point take no view model, so the preview can
 * render the layout on its own.
 */
package com.brivivio.zalratra.punchimpl.screens.locationforecasting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.bottomGradient
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R

import kotlinx.coroutines.launch

import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun LocationForecastingPromptScreen(onOptionSelected: () -> Unit) {
    // Global view models are resolved from the global scope, all others from the user session scope.
    val scope: Scope = if (LocationForecastingPromptViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, for example when it is hosted outside an activity, fragment or
    // navigation entry.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // With a null key the instance is stored in the owner's ViewModelStore under its class, so
    // recompositions get the same view model back rather than a new one.
    val viewModel = resolveViewModel(
        LocationForecastingPromptViewModel::class,
        viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = null
    )
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the flow instance, so the collector is started once and restarted only if uiEvent
    // returns a different flow.
    LaunchedEffect(uiEvent) {
        // Collection runs only while the lifecycle is at least STARTED; it is cancelled when the
        // screen stops and starts again on return.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect {
                // Each event is handled in its own child coroutine, so a slow handler does not
                // hold up collecting the next event.
                launch {
                    when (it) {
                        is LocationForecastingPromptViewModel.UiEvent.OnOptionSelected -> onOptionSelected()
                    }
                }
            }
        }
    }

    // Clicks go straight to the view model; the screen only leaves when the view model answers on
    // uiEvent, not on the click itself.
    LocationForecastingPromptContent(
        onPrimaryClick = viewModel::onPrimaryButtonClick,
        onSecondaryClick = viewModel::onSecondaryButtonClick
    )
}

/**
 * Takes only click lambdas, so it has no dependency on Koin or the view model and can be
 * previewed.
 */
@Composable
private fun LocationForecastingPromptContent(
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
) {
    // The buttons sit in the bottom bar, and the illustration and text go in the body above them.
    PctyScaffold(
        bottomBar = {
            PctyBottomBar {
                // Both buttons use PctyButtonWidth.Fill, so they match the width of this padded
                // column.
                Column(
                    modifier = Modifier.padding(
                        horizontal = spacing.space_xl,
                        vertical = spacing.space_lg
                    ),
                    verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
                    horizontalAlignment = Alignment.Start
                ) {
                    PctyButton(
                        text = stringResource(R.string.punch_location_forecasting_primary_button_text),
                        type = PctyButtonType.Common.Primary,
                        onClick = onPrimaryClick,
                        width = PctyButtonWidth.Fill
                    )
                    PctyButton(
                        text = stringResource(R.string.punch_location_forecasting_secondary_button_text),
                        type = PctyButtonType.Common.Default,
                        onClick = onSecondaryClick,
                        width = PctyButtonWidth.Fill
                    )
                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface
    ) {
        Column(
            modifier = Modifier.padding(horizontal = spacing.space_3xl),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Decorative, so it has no content description. The 40.dp gradient fades its bottom
            // edge into the surface colour, which is also the scaffold background, so the image
            // blends into the page.
            Image(
                painter = painterResource(R.drawable.punch_location_forecasting_illustration),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing.space_2xl, bottom = spacing.space_3xl)
                    .bottomGradient(40.dp, MaterialTheme.colors.surface),
                contentScale = ContentScale.Crop,
            )
            TextSection()
        }
    }
}

@Composable
private fun TextSection() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalAlignment = Alignment.Start
    ) {
        // TextAlign.Center centres lines only within this Text's own width; since the Text has no
        // fillMaxWidth, a title that fits on one line stays at the start edge of the column.
        Text(
            text = stringResource(R.string.punch_location_forecasting_hint_title),
            style = MaterialTheme.typography.h6,
            color = legacyTextDark,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            lineHeight = 25.sp
        )
        // Each hint gets the same checkmark icon, and rows are spaced by space_lg through the
        // column's spacedBy.
        CheckmarkTextRow(stringResource(R.string.punch_location_forecasting_hint1))
        CheckmarkTextRow(stringResource(R.string.punch_location_forecasting_hint2))

        Text(
            text = stringResource(R.string.punch_location_forecasting_privacy_info),
            style = legacyBody1Regular,
            color = legacyTextLight,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The icon is decorative (null content description), so screen readers announce only the text.
 */
@Composable
private fun CheckmarkTextRow(text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_circle_check),
            contentDescription = null,
            tint = legacyBorderMedium
        )
        Text(
            text = text,
            style = legacyBody1Regular,
            color = legacyTextDark,
        )
    }
}

/**
 * Passes no-op lambdas and wraps the content in the legacy theme, which it needs for colours and
 * typography.
 */
@Composable
@Preview(showBackground = true)
private fun LocationForecastingPromptContentPreview() {
    LegacyBrivivioTheme {
        LocationForecastingPromptContent({}, {})
    }
}
