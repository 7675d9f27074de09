/*
 * Holds two reusable composable lambdas for the fallback screen overlay: a close icon and a retake
 * label, both drawn in legacyWhite.
 */
package com.brivivio.zalratra.documentscanner.impl.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite

internal object ComposableSingletonsFallbackScreenOverlayKt {
  /**
   * Passing a null contentDescription means accessibility services do not announce this icon.
   */
  var lambda1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = null,
        tint = legacyWhite,
    )
  }

  /**
   * The RowScope receiver lets this label fill a Row-style content slot, such as a button's
   * content.
   */
  var lambda2: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.camera_retake),
        color = legacyWhite,
    )
  }
}
