/*
 * Draws a provider header: a palette-colored background with the provider's logo above its name,
 * centered in a column. The caller passes a collapse value that shrinks and fades the whole header
 * through a graphics layer, and passes extra top padding that is added on top of the standard
 * spacing. The logo is loaded asynchronously from a URL with a bundled fallback drawable. The logo
 * is wrapped in a tappable icon button only when a click callback is given. A preview renders the
 * fully expanded header on a flat gray background.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGrayBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirementimpl.R
import com.brivivio.zalratra.retirementimpl.RetirementTestIds

@Composable
fun ProviderHeader(
  state: ProviderHeaderUiState,
  collapse: Float,
  extraTopPadding: Dp,
  onIconClick: (() -> Unit)?,
  modifier: Modifier = Modifier,
) {
  // Providing the palette's text color here lets the Text below pick it up without setting a color
  // of its own.
  CompositionLocalProvider(LocalContentColor provides state.headerPalette.textColor) {
    Column(
      modifier = modifier
        .fillMaxWidth()
        .background(state.headerPalette.brush)
        // Shrink and fade the header content as it collapses
        .graphicsLayer {
          // Scale and alpha are clamped only at zero. With collapse 0.4, scale is 1 - 0.1 = 0.9
          // and alpha is 1 - 0.5 = 0.5. Alpha reaches 0 at collapse 0.8, while scale is still 0.75
          // at collapse 1. A negative collapse gives values above 1.
          val scale = (1f - (collapse / 4)).coerceAtLeast(0f)
          val alpha = (1f - (collapse * 1.25f)).coerceAtLeast(0f)
          scaleX = scale
          scaleY = scale
          this.alpha = alpha
        }
        .padding(
          start = spacing.space_xl,
          top = spacing.space_xl + extraTopPadding,
          end = spacing.space_xl,
          bottom = spacing.space_xl
        ),
      verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // Passing a null onIconClick makes the logo non-interactive.
      HeaderIcon(
        logoUrl = state.logoUrl,
        onIconClick = onIconClick
      )
      // Uses the h6 style, with its color coming from the palette provided above.
      Text(text = state.providerName, style = MaterialTheme.typography.h6)
    }
  }
}

@Composable
private fun HeaderIcon(
  logoUrl: String, onIconClick: (() -> Unit)?
) {
  val context = LocalContext.current
  // The request is keyed on logoUrl and context, so it is rebuilt only when one of them changes,
  // not on every recomposition.
  val request = remember(logoUrl, context) {
    // The same default drawable serves as both placeholder and error image, so the slot never
    // appears empty while the logo loads or when it fails to load.
    ImageRequest.Builder(context)
      .placeholder(R.drawable.img_retirement_provider_default_icon)
      .error(R.drawable.img_retirement_provider_default_icon)
      .diskCachePolicy(CachePolicy.ENABLED)
      .data(logoUrl)
      .crossfade(true)
      .build()
  }
  // Only the clickable branch carries the test tag, so tests can find the header icon only when a
  // callback is supplied.
  if (onIconClick != null) {
    IconButton(
      onClick = onIconClick,
      modifier = Modifier.testTag(RetirementTestIds.retirementHomeHeaderIcon),
    ) {
      // The logo is fixed at 50dp and clipped to a circle. The plain branch below repeats the same
      // sizing.
      Image(
        painter = rememberAsyncImagePainter(request),
        contentDescription = stringResource(
          id = com.brivivio.zalratra.retirement.R.string.retirement_home_provider_header_logo_content_description
        ),
        modifier = Modifier
          .size(50.dp)
          .clip(CircleShape)
      )
    }
  } else {
    // Without a callback the image is drawn directly, with no button touch target around it.
    Image(
      painter = rememberAsyncImagePainter(request),
      contentDescription = stringResource(
        id = com.brivivio.zalratra.retirement.R.string.retirement_home_provider_header_logo_content_description
      ),
      modifier = Modifier
        .size(50.dp)
        .clip(CircleShape)
    )
  }
}

@Preview
@Composable
private fun ProviderHeaderPreview() {
  LegacyBrivivioTheme {
    // collapse = 0 gives scale 1 and alpha 1, so the preview shows the header fully expanded. A
    // two-stop gradient of one color renders as a flat background.
    ProviderHeader(
      modifier = Modifier,
      state = ProviderHeaderUiState(
        logoUrl = "logoUrl",
        providerName = "providerName",
        deeplink = null,
        headerPalette = ProviderHeaderUiState.HeaderPalette(
          brush = Brush.verticalGradient(listOf(legacyGrayBackground, legacyGrayBackground)),
          textColor = legacyTextDark,
        ),
      ),
      onIconClick = {},
      collapse = 0f,
      extraTopPadding = 0.dp,
    )
  }
}
