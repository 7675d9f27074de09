/*
 * Renders a location-forecasting prompt with an illustration, a title, two checkmarked hints and a
 * privacy note above two full-width buttons in the bottom bar. The stateful entry point gets its
 * view model, passes both button clicks to it, and listens for the view model's one-off events.
 * When an OnOptionSelected event arrives, it calls the caller's onOptionSelected. The stateless
 * content composable takes plain callbacks, so the preview can render it with no-ops and no view
 * model. Text layout is handed to TextSection, which builds each hint with CheckmarkTextRow.
 */
package com.brivivio.zalratra.punchv2impl.screens.locationforecasting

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
import androidx.compose.runtime.remember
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
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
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
import com.brivivio.zalratra.punchv2.R
import kotlinx.coroutines.launch

@Composable
fun LocationForecastingPromptScreen(onOptionSelected: () -> Unit) {
  val viewModel = scopedKoinViewModel<LocationForecastingPromptViewModel>()
  val uiEvent = viewModel.uiEvent
  val lifecycle = LocalLifecycleOwner.current.lifecycle
  // Events are only handled while the screen is at least started.
  LaunchedEffect(uiEvent) {
    // repeatOnLifecycle cancels the collect block when the lifecycle falls below STARTED and runs
    // it again from scratch on return, so no handler runs while the screen is stopped.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
      uiEvent.collect { event ->
        launch {
          // Navigation stays with the caller: this screen only signals it through
          // onOptionSelected.
          when (event) {
            is LocationForecastingPromptViewModel.UiEvent.OnOptionSelected -> onOptionSelected()
          }
        }
      }
    }
  }
  // remember(viewModel) keeps the same bound reference objects across recompositions, so the
  // content sees stable callbacks; new ones are made only when the view model instance changes.
  LocationForecastingPromptContent(
      onPrimaryButtonCallback = remember(viewModel) { viewModel::onPrimaryButtonClick },
      onSecondaryButtonCallback = remember(viewModel) { viewModel::onSecondaryButtonClick },
  )
}

@Composable
fun LocationForecastingPromptContent(
    onPrimaryButtonCallback: () -> Unit,
    onSecondaryButtonCallback: () -> Unit,
) {
  // The buttons go in the bottomBar slot, apart from the illustration and text in the body slot;
  // the scaffold background matches the colour given to bottomGradient below.
  PctyScaffold(
      backgroundColor = MaterialTheme.colors.surface,
      bottomBar = {
        PctyBottomBar(
            content = {
              Column(
                  modifier =
                      Modifier.padding(
                          horizontal = spacing.space_xl,
                          vertical = spacing.space_lg,
                      ),
                  verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
                  horizontalAlignment = Alignment.Start,
              ) {
                // Both buttons use PctyButtonWidth.Fill inside the padded column, so they share
                // one width, separated by space_lg.
                PctyButton(
                    text =
                        stringResource(
                            R.string.punch_location_forecasting_primary_button_text
                        ),
                    type = PctyButtonType.Common.Primary,
                    onClick = onPrimaryButtonCallback,
                    width = PctyButtonWidth.Fill,
                )
                PctyButton(
                    text =
                        stringResource(
                            R.string.punch_location_forecasting_secondary_button_text
                        ),
                    type = PctyButtonType.Common.Default,
                    onClick = onSecondaryButtonCallback,
                    width = PctyButtonWidth.Fill,
                )
              }
            }
        )
      },
  ) {
    Column(
        modifier = Modifier.padding(horizontal = spacing.space_3xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // A null contentDescription marks the illustration as decorative for accessibility; it is
      // cropped to the full width and given bottomGradient with 40.dp and the surface colour.
      Image(
          painter = painterResource(R.drawable.punch_location_forecasting_illustration),
          contentDescription = null,
          modifier =
              Modifier.fillMaxWidth()
                  .padding(
                      top = spacing.space_2xl,
                      bottom = spacing.space_3xl,
                  )
                  .bottomGradient(
                      40.dp,
                      MaterialTheme.colors.surface,
                  ),
          contentScale = ContentScale.Crop,
      )
      TextSection()
    }
  }
}

@Composable
fun TextSection() {
  Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
      horizontalAlignment = Alignment.Start,
  ) {
    // The title keeps the h6 style but overrides its weight and size with SemiBold and 25.sp;
    // TextAlign.Center centres the lines within the text's own width, while the column aligns
    // children to the start.
    Text(
        text =
            stringResource(R.string.punch_location_forecasting_hint_title),
        color = legacyTextDark,
        style = MaterialTheme.typography.h6,
        fontWeight = FontWeight.SemiBold,
        fontSize = 25.sp,
        textAlign = TextAlign.Center,
    )
    CheckmarkTextRow(stringResource(R.string.punch_location_forecasting_hint1))
    CheckmarkTextRow(stringResource(R.string.punch_location_forecasting_hint2))
    // The privacy note uses the lighter text colour, setting it apart from the dark title and
    // hints.
    Text(
        text =
            stringResource(
                R.string.punch_location_forecasting_privacy_info
            ),
        color = legacyTextLight,
        style = legacyBody1Regular,
        textAlign = TextAlign.Center,
    )
  }
}

@Composable
private fun CheckmarkTextRow(text: String) {
  Row(
      horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
      verticalAlignment = Alignment.CenterVertically,
  ) {
    // The check icon comes from the design system's resources, not punchv2's R; its null
    // description leaves the meaning to the text beside it.
    Icon(
        painter =
            painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_circle_check),
        contentDescription = null,
        tint = legacyBorderMedium,
    )
    Text(
        text = text,
        color = legacyTextDark,
        style = legacyBody1Regular,
    )
  }
}

@Preview
@Composable
private fun LocationForecastingPromptContentPreview() {
  // The theme wrapper supplies the MaterialTheme colours and typography the content reads.
  LegacyBrivivioTheme {
    LocationForecastingPromptContent(
        onPrimaryButtonCallback = {},
        onSecondaryButtonCallback = {},
    )
  }
}
