/*
 * Keeps three composable lambdas for task rows: a chevron icon and two Task samples. The icon
 * draws the design system's right chevron, tinted legacyBlueberry500. The two Task samples share
 * the same title and description and differ only in task type and status.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlueberry500
import com.brivivio.zalratra.workflows.domain.model.TaskStatus
import com.brivivio.zalratra.workflows.domain.model.TaskType

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$TaskKt` {
    internal val `lambda$316469401` = @Composable {
        // Because contentDescription is null, accessibility services treat the chevron as
        // decorative and announce nothing for it.
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_right),
            contentDescription = null,
            tint = legacyBlueberry500
        )
    }

    /**
     * A DataCollection task marked NotStarted, with a click lambda that does nothing.
     */
    internal val `lambda$_82193432`: @Composable () -> Unit = {
        Task(
            taskType = TaskType.DataCollection,
            title = "Emergency Contacts",
            description = "1 Data Collection Component",
            taskStatus = TaskStatus.NotStarted
        ) {}
    }

    internal val `lambda$1279299547` = @Composable {
        // A FillableForm task given a null taskStatus, so Task is shown with no status supplied.
        Task(
            taskType = TaskType.FillableForm,
            title = "Emergency Contacts",
            description = "1 Data Collection Component",
            taskStatus = null
        ) {}
    }
}
