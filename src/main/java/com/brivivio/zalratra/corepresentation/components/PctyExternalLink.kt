/*
 * Draws two Compose link rows whose taps are only passed to the caller's onClick: a compact
 * text-and-icon link that can be disabled, and a full-width bordered card that shows a globe icon,
 * a title, a URL and an arrow. The card only displays the URL, and nothing here opens it. A
 * preview shows the compact link with its default values inside the legacy theme.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue100
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacyExternalLinkRegularStyle
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Shows the title next to an external-link icon in one row. When enabled is false, clicks are
 * switched off and both the text and the icon use the disabled colour, so the link stays visible
 * but does nothing.
 */
@Composable
fun PctyExternalLink(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  title: String? = null,
  enabled: Boolean = true
) {
  // The caller's modifier comes first, and the row then shrinks to its content, so the clickable
  // area covers only the text and the icon.
  Row(
    modifier = modifier
      .wrapContentSize()
      .clickable(
        enabled = enabled,
        onClick = { onClick() }
      ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(
      text = AnnotatedString(title?: stringResource(id = R.string.external_link_default_title)),
      modifier = Modifier.padding(end = spacing.space_md),
      style = legacyExternalLinkRegularStyle.copy(color = if(enabled) legacyTextLinkDefault else legacyTextDisabled)
    )
    // A null contentDescription makes the icon decorative, so the text beside it carries the
    // meaning.
    Icon(
      painter = painterResource(id = DesignSystemR.drawable.ic_external_link),
      contentDescription = null,
      tint = if(enabled) legacyTextLinkDefault else legacyTextDisabled
    )
  }
}

@Composable
fun PctyFancyExternalLink(
  title: String,
  url: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // This row is always clickable and has no enabled flag.
  Row(
    modifier = modifier
      .clickableWithRippleEffect(onClick = onClick)
      .wrapContentHeight()
      .fillMaxWidth()
      .background(color = legacyBlue100, shape = MaterialTheme.shapes.medium)
      .border(
        width = borders.weight.default,
        color = legacyBlue300,
        shape = MaterialTheme.shapes.medium
      )
      .padding(
        horizontal = spacing.space_lg,
        vertical = spacing.space_md
      ),
    horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Icon(
      painter = painterResource(id = DesignSystemR.drawable.ic_globe),
      contentDescription = null,
      modifier = Modifier.size(PctyIconSize.Lg.value),
      tint = legacyBlue1000
    )
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      Text(
        text = AnnotatedString(title),
        style = legacyBody2Bold.copy(color = legacyBlue1000)
      )
      Text(
        text = AnnotatedString(url),
        style = legacyCaptionListItem
      )
    }
    Icon(
      painter = painterResource(id = DesignSystemR.drawable.ic_arrow_right),
      contentDescription = null,
      tint = legacyTextLinkDefault
    )
  }
}


@Preview
@Composable
private fun PctyExternalLinkPreview() {
  LegacyBrivivioTheme {
    // Only onClick is passed here, so the preview shows the enabled state with the fallback title.
    PctyExternalLink(onClick = {})
  }
}
