/*
 * Holds four fixed composable lambdas that render recommendation UI with preview data and empty
 * callbacks: a single RecommendationTile, a RecommendationWidget in its Loaded state, a
 * DismissRecommendationButton and a cancel icon. Each lambda stands alone, sharing no state and
 * needing no call order.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite600
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel

internal object `ComposableSingletons$RecommendationWidgetKt` {
  //region composable functions
  internal val `lambda$-2013150590`: @Composable () -> Unit = @Composable {
    RecommendationTile(
      onSendClick = {
        
      },
      onToggleFavouriteClick = {
        
      },
      onBadgeClick = {
        
      },
      recommendation = recommendationPreview
    )
  }

  internal val `lambda$762532632`: @Composable () -> Unit = @Composable {
    // The Loaded list has three entries derived from recommendationPreview; each copy call
    // replaces the first constructor property with "2" or "3", so the entries differ from the
    // original and from each other.
    RecommendationWidget(
      onProfileClick = {
        
      },
      onToggleFavouriteClick = {
        
      },
      onRecognizeClick = {
        
      },
      uiState = RecognitionViewModel.UiState.RecommendationWidgetUiState.Loaded(
        recommendations = listOf(
          recommendationPreview,
          recommendationPreview.copy("2"),
          recommendationPreview.copy("3")
        )
      )
    )
  }

  internal val `lambda$-1589521658`: @Composable () -> Unit = @Composable {
    DismissRecommendationButton(
      onClick = {
        
      }
    )
  }

  internal val `lambda$-1927775738`: @Composable () -> Unit = @Composable {
    // contentDescription is null, so accessibility services get no label for this icon; the tint
    // is legacyGraphite600.
    Icon(
      painter = painterResource(id = R.drawable.ic_cancel_filled),
      contentDescription = null,
      tint = legacyGraphite600
    )
  }
  //endregion
}
