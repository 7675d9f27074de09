/*
 * Holds fixed composable lambdas for the tasks screen: a top-bar title, a generic error banner,
 * and four full-screen renders of TasksScreen. Each render is built from a hard-coded UiState and
 * no-op callbacks. The Loaded variants that need list content get it from removeMe, which builds
 * one TabSectionData with two filled task sections. The empty variant instead passes a
 * TabSectionData made of a zero followed by six nulls. Every lambda is a val on an object, so each
 * is created once and reused by all callers, and none of them reads or changes shared state.
 */
package com.brivivio.zalratra.tasksimpl.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.tasks.R
import com.brivivio.zalratra.tasksimpl.presentation.model.TabSectionData
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskButtonItem
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskErrorBannerState
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskItemUiData
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskSectionData
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskUiCategory
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskUiPriority

internal object ComposableSingletonsTasksScreen {
    // Title shown in the tasks top bar.
    val topBarLabel: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarStyledTextLabel(
            text = stringResource(R.string.tasks_topbar_title),
            color = legacyTextWhite
        )
    }

    // Generic error banner shown below the top bar.
    val errorBanner: @Composable AnimatedVisibilityScope.() -> Unit = {
        PctyBanner(
            icon = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_warning_circle),
            text = stringResource(com.brivivio.zalratra.corepresentation.R.string.unknown_error),
            backgroundColor = MaterialTheme.colors.error,
            contentColor = MaterialTheme.colors.onError
        )
    }

    /**
     * This is a Loaded state whose TabSectionData fills none of its six nullable slots, with
     * false, null and true in the other positional arguments. The four trailing lambdas are no-op
     * callbacks, the third taking two ignored arguments.
     */
    val tasksScreenLoadedEmpty: @Composable () -> Unit = {
        TasksScreen(
            TasksViewModel.UiState.Loaded(
                false,
                TabSectionData(0, null, null, null, null, null, null),
                null,
                true
            ),
            {},
            {},
            { _, _ -> },
            {}
        )
    }

    /**
     * Loading is passed as an object with no payload, so this render depends on no sample content.
     */
    val tasksScreenLoading: @Composable () -> Unit = {
        TasksScreen(
            TasksViewModel.UiState.Loading,
            {},
            {},
            { _, _ -> },
            {}
        )
    }

    /**
     * This uses the same Loaded constructor as the empty variant, but with true in the first slot
     * and the populated sections from removeMe.
     */
    val tasksScreenWithCodeLabsTask: @Composable () -> Unit = {
        val data = removeMe()
        TasksScreen(
            TasksViewModel.UiState.Loaded(
                true,
                data,
                null,
                true
            ),
            {},
            {},
            { _, _ -> },
            {}
        )
    }

    /**
     * This differs from the previous variant by passing false in the fourth slot and a fifth
     * argument, TaskErrorBannerState.Shown. The other Loaded calls leave that argument at its
     * default.
     */
    val tasksScreenWithErrorBanner: @Composable () -> Unit = {
        val data = removeMe()
        TasksScreen(
            TasksViewModel.UiState.Loaded(
                true,
                data,
                null,
                false,
                TaskErrorBannerState.Shown
            ),
            {},
            {},
            { _, _ -> },
            {}
        )
    }

    /**
     * Builds the sample TabSectionData shared by the two populated variants. It passes 12 first,
     * fills the third and fourth of its seven positional slots with TaskSectionData values and
     * leaves the rest null. Each call builds new lists.
     */
    private fun removeMe(): TabSectionData {
        val weeklyUrgency = TaskUiPriority.Requested
        // This is a single item that sets the optional title2, body and label texts, while
        // firstLine and secondLine are empty strings.
        val weeklyTasks = listOf(
            TaskItemUiData(
                id = "123",
                title = "Have a lunch",
                priority = TaskUiPriority.Urgent,
                category = TaskUiCategory.Community,
                button = TaskButtonItem(R.string.tasks_action_button_view),
                firstLine = "",
                secondLine = "",
                title2 = "Text 1",
                body = "Text 2",
                label = "Text 3",
                archived = false,
                allowedActions = emptyList()
            )
        )
        val nextWeekUrgency = TaskUiPriority.Requested
        // These two items differ in priority, category and button text resource, so one section
        // holds both an Urgent and a Requested entry. Neither item sets title2, body or label.
        val nextWeekTasks = listOf(
            TaskItemUiData(
                id = "123",
                title = "Have a breakfast",
                priority = TaskUiPriority.Urgent,
                category = TaskUiCategory.Community,
                button = TaskButtonItem(R.string.tasks_action_button_view),
                firstLine = "",
                secondLine = "",
                archived = false,
                allowedActions = emptyList()
            ),
            TaskItemUiData(
                id = "123",
                title = "Have a breakfast",
                priority = TaskUiPriority.Requested,
                category = TaskUiCategory.Generic,
                button = TaskButtonItem(R.string.tasks_action_button_review),
                firstLine = "",
                secondLine = "",
                archived = false,
                allowedActions = emptyList()
            )
        )
        // Both sections pass 14 as their middle argument even though weeklyTasks has one item and
        // nextWeekTasks has two, so that number is not derived from the list sizes here.
        return TabSectionData(
            12,
            null,
            TaskSectionData(weeklyUrgency, 14, weeklyTasks),
            TaskSectionData(nextWeekUrgency, 14, nextWeekTasks),
            null,
            null,
            null
        )
    }
}
