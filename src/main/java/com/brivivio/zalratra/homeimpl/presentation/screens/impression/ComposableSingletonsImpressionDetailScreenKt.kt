/*
 * Stores one composable lambda that calls ScreenContent with a fixed ImpressionDetailNavArgs built
 * from five sample strings and six null arguments.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.impression

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs

/**
 * Holds the preview content of the impression detail screen.
 */
@Suppress("ktlint:standard:function-naming", "detekt:naming")
object `ComposableSingletons$ImpressionDetailScreenKt` {
  /**
   * The arguments are positional, so reordering the ImpressionDetailNavArgs constructor parameters
   * could move these sample values into other fields.
   */
  @Suppress("unused", "ktlint:standard:backing-property-naming", "detekt:backingUnderscore")
  internal val `lambda$2143250420`: @Composable () -> Unit = {
    ScreenContent(
      ImpressionDetailNavArgs(
        "1",
        "Title",
        "Author",
        "2020-01-01T00:00:00Z",
        null,
        null,
        null,
        null,
        "Badge description",
        null,
        null,
      )
    )
  }
}
