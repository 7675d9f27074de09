/*
 * Keeps three composable lambdas that render TaskListCell with different task types and text
 * lengths, each created once as a val of the object.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.workflows.domain.model.TaskType

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$TaskListCellKt` {
    /**
     * An AdminTask whose description is a medium-length, comma-separated list of field names.
     */
    internal val `lambda$1785531495`: @Composable () -> Unit = {
        TaskListCell(
            title = "Voluntary Termination HR Action Form",
            description = "Effective Date, Position Title, Position Status, Change Reason",
            taskType = TaskType.AdminTask
        )
    }

    /**
     * A Survey task with a short description, the smallest text of the three samples.
     */
    internal val `lambda$_669585764`: @Composable () -> Unit = {
        TaskListCell(
            title = "Voluntary Termination HR Action Form",
            description = "Short text",
            taskType = TaskType.Survey
        )
    }

    /**
     * A Skill task with a long placeholder title and a multi-sentence description, the longest
     * text of the three samples.
     */
    internal val `lambda$767384095`: @Composable () -> Unit = {
        TaskListCell(
            title = "Lorem ipsum dolor sit amet, consectetuer adipiscing elit. Sed elit dui",
            description = "Sed elit dui, pellentesque a, faucibus vel, interdum nec, diam. Donec quis nibh at felis congue commodo. Pellentesque arcu. Praesent dapibus. Nullam sapien sem, ornare ac, nonummy non, lobortis a enim.",
            taskType = TaskType.Skill
        )
    }
}
