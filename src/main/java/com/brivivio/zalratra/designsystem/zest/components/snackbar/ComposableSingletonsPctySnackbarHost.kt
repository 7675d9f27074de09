/*
 * Holds a composable that renders one snackbar from Material3 SnackbarData by decoding its
 * message, its type and an optional action type, then passing them to PctySnackbar.
 */
package com.brivivio.zalratra.designsystem.zest.components.snackbar

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Suppress("FunctionNaming")
internal object ComposableSingletonsPctySnackbarHost {
  internal val `lambda$1627392115`: @Composable (SnackbarData) -> Unit =
      { snackbarData ->
      val messageData = snackbarData.decodeMessageData()
      val message = messageData.message
      val type = messageData.type
      val actionType = snackbarData.decodeActionData()
      val action = if (actionType == null) {
          null
      } else {
          // The remembered reference is keyed on snackbarData, so the action callback keeps its
          // identity across recompositions of the same snackbar.
          remember(snackbarData) { snackbarData::performAction }.let {
              PctySnackbarAction(actionType, it)
          }
      }
      PctySnackbar(
          message = message,
          type = type,
          action = action,
      )
  }
}
