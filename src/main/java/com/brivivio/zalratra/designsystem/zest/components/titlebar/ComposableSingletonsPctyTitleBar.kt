/*
 * Holds fixed RowScope composable lambdas for title bar slots: two that draw nothing, and ten that
 * each draw one preview icon button with either the left arrow or the options icon. Because they
 * are object-level values, each lambda is built once and the same instance is handed to every
 * caller.
 */
package com.brivivio.zalratra.designsystem.zest.components.titlebar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon

/**
 * Shared composable lambdas used by the title bar and its previews.
 */
object ComposableSingletonsPctyTitleBar {
  /**
   * Empty content leaves the row slot blank; emptyTitleBar2 behaves the same.
   */
  internal val `emptyTitleBar1`: @Composable RowScope.() -> Unit = {
  }
  internal val `emptyTitleBar2`: @Composable RowScope.() -> Unit = {
  }
  /**
   * Wraps ZestIcon.ArrowLeft in PctyButtonIcon.Zest and passes it as the only argument to
   * PreviewIconButton; every ArrowLeft variant repeats this body.
   */
  internal val `previewArrowLeft1`: @Composable RowScope.() -> Unit = {
    PreviewIconButton(
        PctyButtonIcon.Zest(ZestIcon.ArrowLeft),
      )

  }
  /**
   * Same pattern with ZestIcon.Options; all four Options variants are identical.
   */
  internal val `previewOptions1`: @Composable RowScope.() -> Unit = {
    PreviewIconButton(
        PctyButtonIcon.Zest(ZestIcon.Options),
      )

  }
  internal val `previewArrowLeft2`: @Composable RowScope.() -> Unit = {
    PreviewIconButton(
        PctyButtonIcon.Zest(ZestIcon.ArrowLeft),
      )

  }
  internal val `previewOptions2`: @Composable RowScope.() -> Unit = {
    PreviewIconButton(
        PctyButtonIcon.Zest(ZestIcon.Options),
      )

  }
  internal val `previewArrowLeft3`: @Composable RowScope.() -> Unit = {
    PreviewIconButton(
        PctyButtonIcon.Zest(ZestIcon.ArrowLeft),
      )

  }
  internal val `previewOptions3`: @Composable RowScope.() -> Unit = {
    PreviewIconButton(
        PctyButtonIcon.Zest(ZestIcon.Options),
      )

  }
  internal val `previewOptions4`: @Composable RowScope.() -> Unit = {
    PreviewIconButton(
        PctyButtonIcon.Zest(ZestIcon.Options),
      )

  }
  internal val `previewArrowLeft4`: @Composable RowScope.() -> Unit = {
    PreviewIconButton(
        PctyButtonIcon.Zest(ZestIcon.ArrowLeft),
      )

  }
  internal val `previewArrowLeft5`: @Composable RowScope.() -> Unit = {
    PreviewIconButton(
        PctyButtonIcon.Zest(ZestIcon.ArrowLeft),
      )

  }
  /**
   * Last of the six identical ArrowLeft lambdas.
   */
  internal val `previewArrowLeft6`: @Composable RowScope.() -> Unit = {
    PreviewIconButton(
        PctyButtonIcon.Zest(ZestIcon.ArrowLeft),
      )

  }
}
