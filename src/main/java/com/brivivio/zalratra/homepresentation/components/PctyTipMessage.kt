package com.brivivio.zalratra.homepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.textMidtonesBlack
import com.brivivio.zalratra.homepresentation.R

/**
 * Renders a Tip which is a message with a leading icon.
 *
 * @param modifier a [Modifier] to modify the styling of the container for the tip message.
 * @param message a message to display in the tip.
 * @param painter a [Painter] to draw the content of the leading icon.
 * @param maxLines the maximum lines to display for the tip message.
 * @param tint the color to apply to the leading tip icon (using [painter]).
 * @param textColor the color of the tip text
 * @param horizontalArrangement the horizontal arrangement of the icon and text
 * @param iconModifier the modifier to apply to the leading icon
 * @param textModifier the modifier to apply to the tip message
 */
@Composable
fun PctyTipMessage(
  message: String,
  painter: Painter,
  modifier: Modifier = Modifier,
  iconModifier: Modifier = Modifier,
  textModifier: Modifier = Modifier,
  maxLines: Int = Int.MAX_VALUE,
  tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
  textColor: Color = textMidtonesBlack,
  horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
) {
  Box(
    modifier = modifier.fillMaxWidth(),
    contentAlignment = Alignment.TopStart,
  ) {
    // The icon is centered against the whole text block, so a multi-line message puts it beside
    // the middle line. The row fills the width so that arrangements other than Start have room to
    // act.
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = horizontalArrangement,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The null content description hides the icon from screen readers, so the message text alone
      // has to carry the tip's meaning.
      Icon(
        painter = painter,
        contentDescription = null,
        modifier = iconModifier,
        tint = tint,
      )
      // Ellipsis only takes effect when a caller passes a maxLines below the Int.MAX_VALUE
      // default; otherwise the message wraps in full.
      Text(
        text = message,
        modifier = textModifier,
        color = textColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = MaterialTheme.typography.subtitle2,
      )
    }
  }
}

@Preview(widthDp = 340)
@Composable
private fun TipPreview() {
  BrivivioTheme {
    // Color.Unspecified keeps the drawable's own colors instead of tinting it with the current
    // content color.
    PctyTipMessage(
      message = stringResource(R.string.tip_create_benefits_cost),
      painter = painterResource(R.drawable.ic_tip_info),
      modifier = Modifier.padding(vertical = 16.dp),
      tint = Color.Unspecified,
    )
  }
}
