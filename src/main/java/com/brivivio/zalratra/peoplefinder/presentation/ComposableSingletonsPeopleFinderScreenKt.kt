package com.brivivio.zalratra.peoplefinder.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.peoplefinder.navigation.PeopleFinderType
import com.brivivio.zalratra.peoplefinder.presentation.model.EmployeeSearchItemUi

/**
 * Each lambda is stored once in this object, so every use shares one instance instead of
 * allocating a new one. The previews pass arguments by position, so their order must follow the
 * UiState and EmployeeSearchItemUi constructors.
 */
internal object ComposableSingletonsPeopleFinderScreenKt {
  // List item shown while results are loading
  val loadingItem: @Composable LazyItemScope.() -> Unit = {
    LoadingState()
  }

  // List item shown when the search has no results
  val emptyContentItem: @Composable LazyItemScope.() -> Unit = {
    SearchPeopleEmptyContent()
  }

  // Preview of a single selected search result
  val searchResultItemPreview: @Composable () -> Unit = {
    SearchResultItem(
      EmployeeSearchItemUi("1", "John", "J", null, "1", UiText.DynamicString("Caption"), "Engineer", false, false, false),
      true,
      {},
    )
  }

  // Preview of the whole screen with an empty filter state
  val peopleFinderScreenPreview: @Composable () -> Unit = {
    PeopleFinderScreen(
      PeopleFinderViewModel.UiState(PeopleFinderType.Filter, "", emptyList(), emptyList(), emptyList(), emptyList(), null, false, false, true, false),
      {},
      {},
      {},
      {},
      {},
      {},
      {},
    )
  }
}
