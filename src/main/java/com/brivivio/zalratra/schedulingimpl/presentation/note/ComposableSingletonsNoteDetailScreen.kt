/*
 * Holds one composable lambda that shows NoteDetailScreen with sixty words of LoremIpsum text
 * passed through asCoherentText and a close handler that does nothing.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.note

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.designsystem.utils.asCoherentText

internal object ComposableSingletonsNoteDetailScreen {
  private val lambda1: @Composable () -> Unit =
      @Composable
      @Suppress("ktlint")
      {
        val s_memo = asCoherentText(LoremIpsum(60))
        NoteDetailScreen(message = s_memo, onCloseButtonClick = {})
      }

  /**
   * The getter hands back the same stored lambda on every read instead of building a new one.
   */
  val lambda_2121924716: @Composable () -> Unit
    get() = lambda1
}
