/*
 * Holds fixed composable lambdas that draw the interest search components with hard-coded sample
 * data and callbacks that do nothing. The outer lambda wraps the sample bottom sheet content in
 * LocalSnackbarHostStateProvider. A second lambda draws a single selected interest row on its own.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.designsystem.utils.UiText

object `ComposableSingletons$InterestsSearchScreenKt` {
  /**
   * The inner lambda is read only when this one runs, by which time the object has finished
   * initialising, so declaring it further down is harmless.
   */
  internal val `lambda$-1940118824`: @Composable () -> Unit = { 
    LocalSnackbarHostStateProvider(`lambda$791304385`)
  }

  /**
   * Shows one row already marked selected, with a click handler that ignores clicks.
   */
  internal val `lambda$831025754`: @Composable () -> Unit = { 
    Interest(
      InterestUi(
        id = 1,
        name = "Interest",
        isSelected = true
      ),
      { 
      }
    )
  }

  /**
   * A Results state for the search "beer" with three chips and three rows and no loading flag; row
   * 3 is ticked because chip id 3 is among the selected chips, matching how the view model derives
   * isSelected.
   */
  internal val `lambda$791304385`: @Composable () -> Unit = { 
    InterestsSearchBottomSheetContent(
      InterestsSearchBottomSheetViewModel.UiState.Results(
        "beer",
        listOf(
          InterestChip(
            id = 1,
            name = "interest1",
            displayText = UiText.DynamicString("interest1")
          ), 
          InterestChip(
            id = 3,
            name = "interest3 with long name",
            displayText = UiText.DynamicString("interest3 with long name")
          ), 
          InterestChip(
            id = 4,
            name = "interest4",
            displayText = UiText.DynamicString("interest4")
          )),
        listOf(
          InterestUi(
            id = 3,
            name = "3J Beer",
            isSelected = true
          ), 
          InterestUi(
            id = 2004,
            name = "Beer Motor Sports",
            isSelected = false
          ), 
          InterestUi(
            id = 2005,
            name = "Beer Moto-cycling",
            isSelected = false
          )),
        false
      ),
      { _: String -> 
      },
      { 
      },
      { _: InterestUi -> 
      },
      { _: Int -> 
      },
      { 
      },
      { 
      },
      { 
      }
    )
  }
}
