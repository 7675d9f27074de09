/*
 * Shows a full-screen, surface-coloured page with confetti behind the caller's content.
 * PctyConfettiPage puts the confetti background in a Box and then runs the content, so the content
 * paints on top. The background measures the screen in pixels and hands that size, plus konfetti
 * Party settings, to Confetti once per burst.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

import java.util.concurrent.TimeUnit

import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.emitter.Emitter

@Composable
fun PctyConfettiPage(content: @Composable () -> Unit) {
  Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.surface)) {
    // The confetti layer is centred, then lifted 150dp so the bursts start above the middle of the
    // screen.
    PctyConfettiPageBackground(Modifier.fillMaxSize().offset(y = (-150).dp).align(Alignment.Center))
    content.invoke()
  }
}

@Composable
private fun PctyConfettiPageBackground(modifier: Modifier) {
  val configuration = LocalConfiguration.current
  val density = LocalDensity.current
  // Confetti gets a size in pixels, so the dp screen size is multiplied by density; for example,
  // 360dp at density 3 becomes 1080px.
  val size =
      with(density) {
        Size(configuration.screenWidthDp.dp.toPx(), configuration.screenHeightDp.dp.toPx())
      }

  // Three bursts, each delayed a bit more, fired from two angles.
  for (i in 0..2) {
    // The bursts start after 0, 100 and 200 ms. In konfetti, 270 degrees points up, so 315 aims
    // up-right and 225 up-left. Six parties of up to 60 particles give at most 360.
    Confetti(
        size,
        listOf(
            Party(
                angle = 315,
                timeToLive = CONFETTI_TIME_TO_LIVE,
                delay = CONFETTI_GRADUAL_DELAY * i,
                speed = CONFETTI_EMISSION_SPEED,
                emitter = Emitter(duration = CONFETTI_EMISSION_DURATION, TimeUnit.MILLISECONDS)
                  .max(CONFETTI_PARTICLE_MAX_COUNT),
            ),
            Party(
                angle = 225,
                timeToLive = CONFETTI_TIME_TO_LIVE,
                delay = CONFETTI_GRADUAL_DELAY * i,
                speed = CONFETTI_EMISSION_SPEED,
                emitter = Emitter(duration = CONFETTI_EMISSION_DURATION, TimeUnit.MILLISECONDS)
                  .max(CONFETTI_PARTICLE_MAX_COUNT),
            ),
        ),
        modifier = modifier,
    )
  }
}

@Preview
@Composable
private fun PctyConfettiPagePreview() {
  LegacyBrivivioTheme { PctyConfettiPage {} }
}

/**
 * Particle lifetime in milliseconds.
 */
private const val CONFETTI_TIME_TO_LIVE = 3000L
/**
 * Multiplied by the burst index to give each burst's delay in milliseconds.
 */
private const val CONFETTI_GRADUAL_DELAY = 100
private const val CONFETTI_EMISSION_SPEED = 80f
private const val CONFETTI_EMISSION_DURATION = 300L
private const val CONFETTI_PARTICLE_MAX_COUNT = 60
