/*
 * Keeps five shared, untracked composable lambdas, each rendering RecentDeposits with one fixed
 * state, covering the Content, Error and Loading states of RecentDepositsUiState: two entries, no
 * entries, error, three entries with view-all, and loading. Titles are wrapped in
 * UiText.DynamicString. Every onViewAllClick is an empty lambda, so taps do nothing. Each lambda
 * takes the same path: the composer's change mask goes to shouldExecute, which either runs the
 * RecentDeposits call or skips to the group end.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.utils.UiText

/** Singleton composable lambdas used by RecentDeposits.kt. */
@Suppress("ClassName", "UNCHECKED_CAST")
internal object `ComposableSingletons$RecentDepositsKt` {
  /**
   * Two entries with showViewAll false; text and header repeat, so only the ids 1 and 2 set the
   * rows apart.
   */
  internal val `lambda$-385399002`: (Composer, Int) -> Unit =
      composableLambdaInstance(
          -385399002,
          /* tracked = */ false,
      ) { it: Composer, tracking: Int ->
        if (it.shouldExecute(tracking and 3 != 2, tracking and 1)) {
          RecentDeposits(
              modifier = Modifier,
              uiState =
                  RecentDepositsUiState(
                      title = UiText.DynamicString("Recent Deposits"),
                      state =
                          RecentDepositsUiState.ContentUiState.Content(
                              entries =
                                  listOf(
                                          Deposit(text = "$223.13", id = 1, header = "10/31/23"),
                                          Deposit(text = "$223.13", id = 2, header = "10/31/23"),
                                      ),
                              showViewAll = false,
                          ),
                  ),
              onViewAllClick = {})
        } else {
          // Same skip path as the other lambdas: a false result from shouldExecute leaves the
          // group's earlier output in place.
          it.skipToGroupEnd()
        }
      } as (Composer, Int) -> Unit

  /**
   * Content with an empty entries list, which exercises zero rows inside the Content state rather
   * than the Error or Loading states.
   */
  internal val `lambda$342028314`: (Composer, Int) -> Unit =
      composableLambdaInstance(
          342028314,
          /* tracked = */ false,
      ) { it: Composer, tracking: Int ->
        if (it.shouldExecute(tracking and 3 != 2, tracking and 1)) {
          RecentDeposits(
              modifier = Modifier,
              uiState =
                  RecentDepositsUiState(
                      title = UiText.DynamicString("Recent Deposits"),
                      state =
                          RecentDepositsUiState.ContentUiState.Content(
                              entries = emptyList(),
                              showViewAll = false,
                          ),
                  ),
              onViewAllClick = {})
        } else {
          it.skipToGroupEnd()
        }
      } as (Composer, Int) -> Unit

  /**
   * Error takes no entries and no showViewAll flag, so only the title is given alongside it.
   */
  internal val `lambda$-470487233`: (Composer, Int) -> Unit =
      composableLambdaInstance(
          -470487233,
          /* tracked = */ false,
      ) { it: Composer, tracking: Int ->
        if (it.shouldExecute(tracking and 3 != 2, tracking and 1)) {
          RecentDeposits(
              modifier = Modifier,
              uiState =
                  RecentDepositsUiState(
                      title = UiText.DynamicString("Recent Deposits"),
                      state = RecentDepositsUiState.ContentUiState.Error,
                  ),
              onViewAllClick = {})
        } else {
          it.skipToGroupEnd()
        }
      } as (Composer, Int) -> Unit

  /**
   * Three entries with showViewAll set to true, the only lambda here that asks for the view-all
   * control; onViewAllClick stays empty, so a tap does nothing.
   */
  internal val `lambda$-409300338`: (Composer, Int) -> Unit =
      composableLambdaInstance(
          -409300338,
          /* tracked = */ false,
      ) { it: Composer, tracking: Int ->
        if (it.shouldExecute(tracking and 3 != 2, tracking and 1)) {
          RecentDeposits(
              modifier = Modifier,
              uiState =
                  RecentDepositsUiState(
                      title = UiText.DynamicString("Recent Deposits"),
                      state =
                          RecentDepositsUiState.ContentUiState.Content(
                              entries =
                                  listOf(
                                          Deposit(text = "$223.13", id = 1, header = "10/31/23"),
                                          Deposit(text = "$223.13", id = 2, header = "10/31/23"),
                                          Deposit(text = "$223.13", id = 3, header = "10/31/23"),
                                      ),
                              showViewAll = true,
                          ),
                  ),
              onViewAllClick = {})
        } else {
          it.skipToGroupEnd()
        }
      } as (Composer, Int) -> Unit

  /**
   * Loading paired with a different title string, showing that the title is set apart from the
   * content state.
   */
  internal val `lambda$-955425973`: (Composer, Int) -> Unit =
      composableLambdaInstance(
          -955425973,
          /* tracked = */ false,
      ) { it: Composer, tracking: Int ->
        if (it.shouldExecute(tracking and 3 != 2, tracking and 1)) {
          RecentDeposits(
              modifier = Modifier,
              uiState =
                  RecentDepositsUiState(
                      title = UiText.DynamicString("2023 Contribution History"),
                      state = RecentDepositsUiState.ContentUiState.Loading,
                  ),
              onViewAllClick = {})
        } else {
          // Mask example: tracking 2 gives shouldExecute (false, 0) and can end here; tracking 3
          // gives (true, 1) and runs the call above.
          it.skipToGroupEnd()
        }
      } as (Composer, Int) -> Unit
}
