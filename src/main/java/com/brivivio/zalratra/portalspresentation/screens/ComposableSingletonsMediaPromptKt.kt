/*
 * Holds fixed composable lambdas that draw the video and photo prompts with empty callbacks, so
 * any prompt action does nothing.
 */
package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.portalsdata.AllowedVideoSource

internal object ComposableSingletonsMediaPromptKt {
  val lambda_1: @Composable () -> Unit = { VideoPrompt(listOf<AllowedVideoSource>(AllowedVideoSource.Camera, AllowedVideoSource.Library), {}, {}, {}) }

  /**
   * Same as lambda_1 but also offers VideoHub as a third video source.
   */
  val lambda_2: @Composable () -> Unit = { VideoPrompt(listOf<AllowedVideoSource>(AllowedVideoSource.Camera, AllowedVideoSource.Library, AllowedVideoSource.VideoHub), {}, {}, {}) }

  val lambda_3: @Composable () -> Unit = { PhotoPrompt({}, {}) }
}
