/*
 * Builds one row of a task list by turning an optional TaskType into a localized label, an icon
 * and a matched foreground and background color pair. It hands these, with the name and an
 * optional subtitle, to TwoToneIconListCell. Each mapping function covers every TaskType case plus
 * null, and a null type falls back to the data-collection icon with blue colors and no label. The
 * three previews render the cell inside LegacyBrivivioTheme with and without a subtitle and with a
 * very long name.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1200
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue200
import com.brivivio.zalratra.designsystem.legacy.color.legacyFuchsia1200
import com.brivivio.zalratra.designsystem.legacy.color.legacyFuchsia200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen200
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange1200
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange200
import com.brivivio.zalratra.designsystem.legacy.color.legacyUltraviolet1200
import com.brivivio.zalratra.designsystem.legacy.color.legacyYellow1200
import com.brivivio.zalratra.designsystem.legacy.color.legacyYellow200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.workflows.domain.model.TaskType
import com.brivivio.zalratra.workflows.presentation.utils.WorkflowsPreviews

@Composable
fun TaskListCell(
    name: String,
    overdueText: String?,
    type: TaskType?,
) {
    // stringResource is composable, so it is resolved here, outside remember, and its result then
    // serves as a remember key. A null type skips the lookup and leaves typeTitle null.
    val typeTitle = type?.let { stringResource(id = it.getTitle()) }
    // Keyed on name and type label, so the title string is rebuilt only when one of them changes.
    val title = remember(name, typeTitle) {
        // With a type, the title is the type label, a space, then name. With a null type it is name
        // alone.
        if (typeTitle.isNotNull()) "$typeTitle $name" else name
    }
    // Icon and both colors are derived from the same type, so they stay matched. For example,
    // Survey gets the survey icon, legacyYellow1200 and legacyYellow200.
    TwoToneIconListCell(
        title = title,
        primaryColor = type.getForegroundColor(),
        secondaryColor = type.getBackgroundColor(),
        icon = type.getIcon(),
        subtitle = overdueText,
    )
}

/**
 * Marked composable because painterResource may only be called during composition. The when has no
 * else branch, so adding a TaskType case will not compile until it is mapped here.
 */
@Composable
fun TaskType?.getIcon(): Painter =
    painterResource(id = when (this) {
        TaskType.Survey -> R.drawable.ic_survey
        TaskType.FillableForm -> R.drawable.ic_fillable_form
        TaskType.Skill -> R.drawable.ic_skill_2
        TaskType.AdminTask -> R.drawable.ic_hr_action
        TaskType.Training -> R.drawable.ic_learning_2
        TaskType.DataCollection -> R.drawable.ic_data_collection
        null -> R.drawable.ic_data_collection
    })

/**
 * AdminTask, DataCollection and null share legacyBlue200, so among these only the foreground color
 * tells AdminTask apart.
 */
fun TaskType?.getBackgroundColor() =
    when (this) {
        TaskType.Survey -> legacyYellow200
        TaskType.FillableForm -> legacyOrange200
        TaskType.Skill -> legacyFuchsia200
        TaskType.Training -> legacyGreen200
        TaskType.AdminTask -> legacyBlue200
        TaskType.DataCollection -> legacyBlue200
        null -> legacyBlue200
    }

/**
 * Not composable, so it can be called outside composition. Training uses the 1100 shade, while
 * every other case uses a 1200 shade.
 */
fun TaskType?.getForegroundColor() =
    when (this) {
        TaskType.Survey -> legacyYellow1200
        TaskType.FillableForm -> legacyOrange1200
        TaskType.Skill -> legacyFuchsia1200
        TaskType.AdminTask -> legacyUltraviolet1200
        TaskType.Training -> legacyGreen1100
        TaskType.DataCollection -> legacyBlue1200
        null -> legacyBlue1200
    }

private fun TaskType.getTitle() =
    when (this) {
        TaskType.Survey -> com.brivivio.zalratra.workflows.R.string.workflows_workflow_detail_survey
        TaskType.FillableForm -> com.brivivio.zalratra.workflows.R.string.workflows_workflow_detail_fillable_form
        TaskType.Skill -> com.brivivio.zalratra.workflows.R.string.workflows_workflow_detail_skill
        TaskType.AdminTask -> com.brivivio.zalratra.workflows.R.string.workflows_workflow_detail_admin_task
        TaskType.Training -> com.brivivio.zalratra.workflows.R.string.workflows_workflow_detail_training
        TaskType.DataCollection -> com.brivivio.zalratra.workflows.R.string.workflows_workflow_detail_data_collection
    }

/**
 * Preview with a name plus an overdue subtitle, giving two lines of text.
 */
@WorkflowsPreviews
@Composable
private fun FormListCellTwoLinesTextPreview() {
    LegacyBrivivioTheme {
        TaskListCell(
            name = "Cost of living Adjustment - Texas - 0 days ago",
            overdueText = "Overdue by 16 days",
            type = TaskType.Survey,
        )
    }
}

@WorkflowsPreviews
@Composable
private fun FormListCellOneLineTextPreview() {
    LegacyBrivivioTheme {
        // A null overdueText gives the single-line variant of the same cell.
        TaskListCell(
            name = "Cost of living Adjustment - Texas - 0 days ago",
            overdueText = null,
            type = TaskType.Survey,
        )
    }
}

@WorkflowsPreviews
@Composable
private fun FormListCellLongTextsPreview() {
    LegacyBrivivioTheme {
        // An overly long name and subtitle, used to see how the cell lays out long text.
        TaskListCell(
            name = "Cost of living Adjustment - Texas - 0 days ago asdfsdfa sdfasdfsadf asdf sdfasdf sdfasf",
            overdueText = "Overdue 16 days",
            type = TaskType.Survey,
        )
    }
}
