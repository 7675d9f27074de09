/*
 * Supplies composable lambdas that render PctyAlertDialog with a fixed sample title and body, each
 * passing one of three button lambdas as its trailing content. The button lambdas take a
 * ColumnScope receiver from the dialog, so their buttons stack in the order they are called. Every
 * button fills the width and has an empty click handler.
 */
package com.brivivio.zalratra.corepresentation.components.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton

/**
 * Preview content for [PctyAlertDialog] with different button setups.
 */
object ComposableSingletonsPctyAlertDialogKt {
  internal val singleAcceptPreview: @Composable () -> Unit = {
    PctyAlertDialog(
      "Preview",
      "This is a preview of example body text that can be used in an Alert."
    ) {
      // The button lambda is read only when this preview runs, so it is already initialized even
      // though it is declared further down the object.
      singleAcceptButton()
    }
  }

  internal val acceptAndDismissPreview: @Composable () -> Unit = {
    PctyAlertDialog(
      "Preview",
      "This is a preview of example body text that can be used in an Alert."
    ) {
      acceptAndDismissButtons()
    }
  }

  internal val defaultAcceptAndDismissPreview: @Composable () -> Unit = {
    PctyAlertDialog(
      "Preview",
      "This is a preview of example body text that can be used in an Alert."
    ) {
      defaultAcceptAndDismissButtons()
    }
  }

  internal val singleAcceptButton: @Composable ColumnScope.() -> Unit = {
    PctyButton(
      text = "Accept",
      buttonType = PctyButtonType.Common.Primary,
      onClick = {},
      width = PctyButtonWidth.Fill
    )
  }

  /**
   * Accept is called first, so it sits above Dismiss.
   */
  internal val acceptAndDismissButtons: @Composable ColumnScope.() -> Unit = {
    PctyButton(
      text = "Accept",
      buttonType = PctyButtonType.Common.Primary,
      onClick = {},
      width = PctyButtonWidth.Fill
    )
    PctyButton(
      text = "Dismiss",
      buttonType = PctyButtonType.Common.Tertiary,
      onClick = {},
      width = PctyButtonWidth.Fill
    )
  }

  /**
   * Differs from acceptAndDismissButtons only in giving Accept the Default type instead of
   * Primary.
   */
  internal val defaultAcceptAndDismissButtons: @Composable ColumnScope.() -> Unit = {
    PctyButton(
      text = "Accept",
      buttonType = PctyButtonType.Common.Default,
      onClick = {},
      width = PctyButtonWidth.Fill
    )
    PctyButton(
      text = "Dismiss",
      buttonType = PctyButtonType.Common.Tertiary,
      onClick = {},
      width = PctyButtonWidth.Fill
    )
  }
}
