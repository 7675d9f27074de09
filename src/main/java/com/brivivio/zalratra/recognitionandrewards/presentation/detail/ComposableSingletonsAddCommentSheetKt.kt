/*
 * Holds three composable lambdas for the add-comment sheet: a fixed 40 by 4 dp box, a general
 * error callout, and a validation info block. The two callout lambdas have AnimatedVisibilityScope
 * as their receiver, so they can only be invoked where such a scope is in hand, as in
 * AnimatedVisibility content. The validation lambda takes the current
 * CommentValidationErrorUiState and passes it straight to CommentValidationInfo. Both callouts use
 * the theme's space_xl horizontal padding so they line up; the validation block also fills the
 * width and carries the add-comment validation test tag.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.components.CommentValidationErrorUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.components.CommentValidationInfo

/**
 * Each member is a val in an object, so it is built once on first access and every caller shares
 * that same lambda instance.
 */
object `ComposableSingletons$AddCommentSheetKt` {
  /**
   * 40 x 4 dp bar.
   */
  internal val `lambda$184884788`: @Composable () -> Unit = {
      Box(modifier = Modifier.size(width = 40.dp, height = 4.dp))
    }

  /**
   * Error callout with the general error message.
   */
  internal val `lambda$1945170506`: @Composable AnimatedVisibilityScope.() -> Unit = {
      PctyCallout(
        message = stringResource(R.string.general_error),
        type = CalloutType.Error(),
        modifier = Modifier.padding(horizontal = spacing.space_xl)
      )
    }

  /**
   * Validation info for the given validation error state.
   */
  internal val `lambda$309971424`: @Composable AnimatedVisibilityScope.(CommentValidationErrorUiState) -> Unit =
      { state ->
      CommentValidationInfo(
        state = state,
        modifier =
          Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.AddComment.validation)
            .fillMaxWidth()
            .padding(horizontal = spacing.space_xl),
      )
    }
}
