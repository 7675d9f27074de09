/*
 * Holds six fixed composable lambdas for the tasks screen as properties of one object, so each
 * lambda is created once and shared wherever it is referenced. Two supply parts of the screen: the
 * top bar title label and an error banner. Four render TasksScreen with hand-built states: an
 * empty loaded state, the loading state, a populated loaded state, and that same populated state
 * with the more button hidden and the error banner shown. The lambdas share no state, and every
 * callback they pass to TasksScreen is empty, so interacting with these renderings changes
 * nothing.
 */
package com.brivivio.zalratra.homepresentation.screens.tasks

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.theme.textWhite
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.model.TabSectionData
import com.brivivio.zalratra.homepresentation.model.TaskButtonItem
import com.brivivio.zalratra.homepresentation.model.TaskCategory
import com.brivivio.zalratra.homepresentation.model.TaskErrorBannerState
import com.brivivio.zalratra.homepresentation.model.TaskItemData
import com.brivivio.zalratra.homepresentation.model.TaskPriority
import com.brivivio.zalratra.homepresentation.model.TaskSectionData

internal object ComposableSingletonsTasksScreen {
  /**
   * Content lambda with a PctyTopBarLabelContent receiver that renders the tasks title string in
   * textWhite.
   */
  val lambda1: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarStyledTextLabel(stringResource(R.string.tasks_topbar_title), color = textWhite)
  }
  /**
   * The AnimatedVisibilityScope receiver means this can only run as AnimatedVisibility content,
   * which animates it in and out. The banner uses the core module's warning icon and unknown-error
   * text, colored with MaterialTheme's error and onError pair so the text stays readable on the
   * error background.
   */
  val lambda2: @Composable AnimatedVisibilityScope.() -> Unit = {
    PctyBanner(
      icon = painterResource(com.brivivio.zalratra.corepresentation.R.drawable.ic_warning_circle),
      text = stringResource(com.brivivio.zalratra.corepresentation.R.string.unknown_error),
      backgroundColor = MaterialTheme.colors.error,
      textColor = MaterialTheme.colors.onError,
    )
  }
  /**
   * Loaded but unselected state whose TabSectionData has a zero count and all other fields null.
   * The third Loaded argument is null and isMoreButtonVisible is true, so TasksScreen is exercised
   * with no section data at all.
   */
  val lambda3: @Composable () -> Unit = {
    TasksScreen(
      uiState = TasksViewModel.UiState.Loaded(
        selected = false,
        data = TabSectionData(0, null, null, null, null, null, null),
        null,
        isMoreButtonVisible = true
      ),
      onTapToRetryClicked = {},
      onItemSelected = {},
      onMarkCompletedClicked = { _, _ -> }
    )
  }
  /**
   * Loading carries no data, so only the three callbacks go with it, and they are empty like in
   * every TasksScreen call here.
   */
  val lambda4: @Composable () -> Unit = {
    TasksScreen(
      uiState = TasksViewModel.UiState.Loading,
      onTapToRetryClicked = {},
      onItemSelected = {},
      onMarkCompletedClicked = { _, _ -> }
    )
  }
  /**
   * Populated loaded state with unreadItemsCount 12. The requested section has one item with
   * field1 through field3 filled, and the recommended section has two items that leave those
   * fields at their defaults, so both layouts appear. The last three TabSectionData slots and the
   * third Loaded argument are null. bannerState is not passed, so its default applies. Nothing
   * here is remembered, so these objects are rebuilt on every recomposition.
   */
  val lambda5: @Composable () -> Unit = {
    TasksScreen(
      uiState = TasksViewModel.UiState.Loaded(
        selected = true,
        data = TabSectionData(
          unreadItemsCount = 12,
          null,
          requestedSection = TaskSectionData(
            priority = TaskPriority.Requested,
            daysToDue = 14,
            items = listOf(
              TaskItemData(
                externalId = "123",
                title = "Have a lunch",
                priority = TaskPriority.Urgent,
                category = TaskCategory.Community,
                actionTitle = TaskButtonItem(R.string.tasks_action_button_view),
                userId = "",
                "",
                field1 = "Text 1",
                field2 = "Text 2",
                field3 = "Text 3",
                isOverdue = false,
                actions = listOf()
              )
            )
          ),
          recommendedSection = TaskSectionData(
            priority = TaskPriority.Requested,
            daysToDue = 14,
            items = listOf(
              TaskItemData(
                externalId = "123",
                title = "Have a breakfast",
                priority = TaskPriority.Urgent,
                category = TaskCategory.Community,
                actionTitle = TaskButtonItem(R.string.tasks_action_button_view),
                userId = "",
                "",
                isOverdue = false,
                actions = listOf()
              ),
              TaskItemData(
                externalId = "123",
                title = "Have a breakfast",
                priority = TaskPriority.Requested,
                category = TaskCategory.Generic,
                actionTitle = TaskButtonItem(R.string.tasks_action_button_review),
                userId = "",
                "",
                isOverdue = false,
                actions = listOf()
              )
            )
          ),
          null,
          null,
          null
        ),
        null,
        isMoreButtonVisible = true
      ),
      onTapToRetryClicked = {},
      onItemSelected = {},
      onMarkCompletedClicked = { _, _ -> }
    )
  }
  /**
   * Same data as the previous populated state, except isMoreButtonVisible is false and bannerState
   * is TaskErrorBannerState.Shown. Only those two settings separate the two renderings.
   */
  val lambda6: @Composable () -> Unit = {
    TasksScreen(
      uiState = TasksViewModel.UiState.Loaded(
        selected = true,
        data = TabSectionData(
          unreadItemsCount = 12,
          null,
          requestedSection = TaskSectionData(
            priority = TaskPriority.Requested,
            daysToDue = 14,
            items = listOf(
              TaskItemData(
                externalId = "123",
                title = "Have a lunch",
                priority = TaskPriority.Urgent,
                category = TaskCategory.Community,
                actionTitle = TaskButtonItem(R.string.tasks_action_button_view),
                userId = "",
                "",
                field1 = "Text 1",
                field2 = "Text 2",
                field3 = "Text 3",
                isOverdue = false,
                actions = listOf()
              )
            )
          ),
          recommendedSection = TaskSectionData(
            priority = TaskPriority.Requested,
            daysToDue = 14,
            items = listOf(
              TaskItemData(
                externalId = "123",
                title = "Have a breakfast",
                priority = TaskPriority.Urgent,
                category = TaskCategory.Community,
                actionTitle = TaskButtonItem(R.string.tasks_action_button_view),
                userId = "",
                "",
                isOverdue = false,
                actions = listOf()
              ),
              TaskItemData(
                externalId = "123",
                title = "Have a breakfast",
                priority = TaskPriority.Requested,
                category = TaskCategory.Generic,
                actionTitle = TaskButtonItem(R.string.tasks_action_button_review),
                userId = "",
                "",
                isOverdue = false,
                actions = listOf()
              )
            )
          ),
          null,
          null,
          null
        ),
        null,
        isMoreButtonVisible = false,
        bannerState = TaskErrorBannerState.Shown
      ),
      onTapToRetryClicked = {},
      onItemSelected = {},
      onMarkCompletedClicked = { _, _ -> }
    )
  }
}
