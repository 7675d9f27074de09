/*
 * Keeps three fixed composable lambdas. Two of them render PunchTypeSelectionContent with a
 * UiState built by hand: one shows loading and one carries an error message. The third draws an
 * error banner from a UiText. Both content lambdas build one PunchAction for each PunchType entry,
 * so the list follows the enum. They pass empty callbacks.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.type

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction
import com.brivivio.zalratra.punchv2impl.screens.flow.type.PunchTypeSelectionViewModel.UiState

internal object `ComposableSingletons$PunchTypeSelectionScreenKt` {
  /**
   * showLoading is true here, so this state pairs the loading case with the full list of actions.
   */
  internal val `lambda$_222380944`: @Composable () -> Unit = {
      val punchActions = PunchType.entries.map { punchType ->
          PunchAction(
              punchType = punchType,
          )
      }
      PunchTypeSelectionContent(
          uiState = UiState(
              showLoading = true,
              punchActions = punchActions,
          ),
          onPunchTypeSelected = {},
          onBackClick = {},
      )
  }

  /**
   * The first UiState argument is passed by position as false, and the error is a DynamicString
   * built from a literal.
   */
  internal val `lambda$_1877574089`: @Composable () -> Unit = {
      val errorMessage = UiText.DynamicString(value = "This is an example error")
      val punchActions = PunchType.entries.map { punchType ->
          PunchAction(
              punchType = punchType,
          )
      }
      PunchTypeSelectionContent(
          uiState = UiState(
              false,
              errorMessage = errorMessage,
              punchActions = punchActions,
          ),
          onPunchTypeSelected = {},
          onBackClick = {},
      )
  }

  /**
   * Resolves the message with asString and shows it as an Error banner with square corners. The
   * AnimatedVisibilityScope receiver means it can only be invoked inside that scope.
   */
  internal val `lambda$43684620`: @Composable AnimatedVisibilityScope.(UiText) -> Unit = { message ->
      PctyTopBanner(
          contentText = message.asString(),
          bannerType = BannerType.Error,
          shape = RectangleShape,
      )
  }
}
