/*
 * Draws one workflow task as a full-width row: a two-tone icon styled by the task type, a column
 * with title, caption and optional status tag, and a trailing arrow button that calls onClick.
 * Status values pass through two private extensions that turn them into localized tag text and a
 * tag style. The two previews show the row with and without a status.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.components.PctyTwoToneIcon
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.model.TaskStatus
import com.brivivio.zalratra.workflows.domain.model.TaskType
import com.brivivio.zalratra.workflows.presentation.utils.WorkflowsPreviews

@Composable
@Suppress("LongParameterList")
internal fun Task(
    type: TaskType?,
    name: String,
    description: String,
    status: TaskStatus?,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // type may be null, and getForegroundColor, getBackgroundColor and getIcon are reached
        // without a safe call, so they must accept a null receiver.
        PctyTwoToneIcon(
            activeColor = type.getForegroundColor(),
            inactiveColor = type.getBackgroundColor(),
            isActive = false,
            icon = type.getIcon(),
            contentDescription = null,
            modifier = Modifier.padding(start = spacing.space_xl, end = spacing.space_lg),
        )
        // Weight 1f lets this column take all width left over by the icon and button, so long text
        // stays inside it and the arrow stays at the row's end.
        Column(
            modifier = Modifier.weight(weight = 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ListItemTitle(text = name)
            Text(
                text = description,
                modifier = Modifier.padding(bottom = spacing.space_md),
                style = MaterialTheme.typography.caption,
            )
            // With a null status no tag is drawn, and the column ends at the description's bottom
            // padding.
            status?.let { taskStatus ->
                PctyTag(
                    title = taskStatus.getTitle(),
                    type = taskStatus.getTagType(),
                )
            }
        }

        // Only this button reacts to taps; the Row has no click modifier, so taps elsewhere on the
        // row do nothing.
        IconButton(onClick = onClick) {
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.ArrowForward,
                contentDescription = Icons.AutoMirrored.Outlined.ArrowForward.name,
            )
        }
    }
}

/**
 * Must be composable because stringResource reads the current resources, so it can only be called
 * during composition.
 */
@Composable
private fun TaskStatus.getTitle(): String {
    // As an expression this when must cover every TaskStatus, so a new status will not compile
    // until it is mapped here and in getTagType.
    val titleId = when (this) {
        TaskStatus.NotStarted -> R.string.workflows_task_not_started
        TaskStatus.Complete -> R.string.workflows_task_complete
        TaskStatus.Launched -> R.string.workflows_task_launched
    }

    return stringResource(id = titleId)
}

/**
 * Complete and Launched share SuccessMedium, so the tag tells them apart only by title; NotStarted
 * alone gets the neutral style.
 */
private fun TaskStatus.getTagType() = when (this) {
    TaskStatus.NotStarted -> PctyTagType.NeutralMedium
    TaskStatus.Complete -> PctyTagType.SuccessMedium
    TaskStatus.Launched -> PctyTagType.SuccessMedium
}

@WorkflowsPreviews
@Composable
private fun TaskPreview() {
    LegacyBrivivioTheme {
        Task(
            type = TaskType.AdminTask,
            name = "MacBook Pro 13”",
            description = "This is a description",
            status = TaskStatus.Complete,
            onClick = {},
        )
    }
}

/**
 * Passes a null status to show the branch where no tag is drawn.
 */
@WorkflowsPreviews
@Composable
private fun TaskNoStatusPreview() {
    LegacyBrivivioTheme {
        Task(
            type = TaskType.AdminTask,
            name = "Complete an online module on compensation",
            description = "Sam Rivera",
            status = null,
            onClick = {},
        )
    }
}
