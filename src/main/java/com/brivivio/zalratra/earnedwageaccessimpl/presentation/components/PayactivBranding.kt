/*
 * Renders a small "powered by" credit as a text label followed by a logo image that is stretched
 * to the text's height. The row gives accessibility services one combined description in place of
 * its two children, and a preview shows it in light and dark themes.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.earnedwageaccess.R

@Composable
fun PayactivBranding(
    modifier: Modifier = Modifier,
) {
  // The string is read here, outside the semantics lambda, because stringResource is composable
  // and cannot be called inside clearAndSetSemantics.
  val contentDescription =
      stringResource(R.string.employee_wage_access_powered_by_payactiv)

  Row(
      modifier =
          modifier
              .height(IntrinsicSize.Min)
              .clearAndSetSemantics {
                this.contentDescription = contentDescription
              },
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
  ) {
    Text(
        text = stringResource(id = R.string.employee_wage_access_powered_by),
        color = Color(0xFF576E8C),
        style = typography.body.xSmall
    )

    // The image reports a 1.dp intrinsic height, so it does not make the row taller. At layout,
    // fillMaxHeight comes first and fixes the logo to the row's height.
    Image(
        painter =
            painterResource(
                id =
                    com.brivivio.zalratra.earnedwageaccessimpl.R.drawable
                        .payactiv_logo_light_background),
        contentDescription = null,
        modifier =
            Modifier.padding(start = spacing.space_xxs)
                .fillMaxHeight()
                .height(1.dp))
  }
}

@PreviewLightDark
@Composable
private fun PayactivBrandingPreview() {
  PayactivBranding()
}
