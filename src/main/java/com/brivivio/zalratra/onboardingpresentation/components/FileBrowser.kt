/*
 * Renders a clickable file-upload box with a dashed rounded outline, an icon and a label, and
 * shows an error label beneath it. The first overload takes the upload field's error state, pulls
 * out its message and hands off to the second overload, which does all the drawing. A non-null
 * error turns the outline red and adds the label; when disabled, clicks are ignored.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyIconSize
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.components.forms.ErrorLabel
import com.brivivio.zalratra.onboardingpresentation.components.forms.UserUploadFormFieldUiState

@Composable
fun FileBrowser(
  buttonLabel: String,
  uploadError: UserUploadFormFieldUiState.Error?,
  enabled: Boolean,
  onBrowseFilesClick: () -> Unit,
  @DrawableRes icon: Int,
) {
  // Both safe calls collapse to null when there is no error or no message, so the box then draws
  // in the normal border color with no label.
  FileBrowser(
    buttonLabel = buttonLabel,
    error = uploadError?.error?.message,
    enabled = enabled,
    onBrowseFilesClick = onBrowseFilesClick,
    icon = icon,
  )
}

@Composable
fun FileBrowser(
  buttonLabel: String,
  error: UiText?,
  enabled: Boolean,
  onBrowseFilesClick: () -> Unit,
  @DrawableRes icon: Int,
) {
  // Stroke width is in pixels, so the dp border weight is scaled by screen density; for example,
  // 1dp at density 3 gives a 3px line.
  val borderThickness = borders.weight.default.value * LocalDensity.current.density
  // The dash pattern alternates 10px drawn and 10px gap, starting at the beginning of the path.
  val dashStroke = remember {
    Stroke(
      width = borderThickness,
      pathEffect = PathEffect.dashPathEffect(intervals = floatArrayOf(10f, 10f), phase = 0f),
    )
  }
  val topStart = MaterialTheme.shapes.medium.topStart
  // The Surface's top-start corner size is turned into pixels so the drawn outline follows the
  // Surface's rounded corners.
  val topStartPx = with(LocalDensity.current) { topStart.toPx(Size.Unspecified, this) }

  Column {
    // When disabled, a no-op handler is passed and enabled is set to false, so a tap never reaches
    // onBrowseFilesClick.
    Surface(
      onClick = if (enabled) onBrowseFilesClick else ({}),
      modifier = Modifier
        .testTag(OnboardingComponentsTestIds.fileBrowserButton)
        .fillMaxWidth()
        // Dashed outline, red while an error is shown
        .drawBehind {
          // This draws behind the Surface's content, over the whole bounds, with the same radius
          // on all four corners.
          drawRoundRect(
            color = if (error == null) legacyBorderMedium else legacyErrorRed,
            style = dashStroke,
            cornerRadius = CornerRadius(topStartPx),
          )
        },
      shape = MaterialTheme.shapes.medium,
      color = legacyBackgroundWhite,
      enabled = enabled,
    ) {
      Column(
        modifier = Modifier
          .padding(spacing.space_3xl),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Icon(
          painter = painterResource(id = icon),
          contentDescription = null,
          modifier = Modifier.size(LegacyIconSize.default40),
          tint = legacyTextLight,
        )

        Text(
          text = buttonLabel,
          modifier = Modifier.padding(top = spacing.space_xl),
        )
      }
    }

    // The error label sits outside the Surface, so it is not part of the clickable area.
    error?.let {
      ErrorLabel(
        text = it,
        modifier = Modifier.testTag(OnboardingComponentsTestIds.fileBrowserError),
      )
    }
  }
}
