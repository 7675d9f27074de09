/*
 * Shows a conditional path's result as a list row. Each ConditionResult case is mapped to a title
 * string and an icon painter, which are passed to TwoToneIconListCell together with two fixed
 * legacy colours. The mapping helpers are composable because stringResource and painterResource
 * only work inside a composition.
 */
package com.brivivio.zalratra.workflows.presentation.conditionalpath.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.workflows.domain.model.ConditionalPath
import com.brivivio.zalratra.workflows.presentation.components.TwoToneIconListCell
import com.brivivio.zalratra.workflows.presentation.utils.WorkflowsPreviews
import com.brivivio.zalratra.workflows.R as WorkflowsR

@Composable
fun ConditionResultListCell(conditionResult: ConditionalPath.ConditionResult) {
    // The arguments are positional: title, legacyTextDark, legacyGraphite200, icon, and then null
    // for the last parameter.
    TwoToneIconListCell(
        conditionResult.getTitle(),
        legacyTextDark,
        legacyGraphite200,
        conditionResult.getIcon(),
        null
    )
}

@Composable
private fun ConditionalPath.ConditionResult.getIcon(): Painter {
    // A `when` used as an expression must be exhaustive, so SkipStep is the only case right now. A
    // new ConditionResult case needs a branch here and in getTitle.
    return when(this) {
        ConditionalPath.ConditionResult.SkipStep -> painterResource(id = R.drawable.ic_condition)
    }
}

@Composable
private fun ConditionalPath.ConditionResult.getTitle(): String {
    return when(this) {
        ConditionalPath.ConditionResult.SkipStep -> stringResource(WorkflowsR.string.skip_step)
    }
}

@WorkflowsPreviews
@Composable
private fun ConditionResultListCellPreview() {
    // The preview wraps the cell in LegacyBrivivioTheme and uses SkipStep as sample data.
    LegacyBrivivioTheme {
        ConditionResultListCell(ConditionalPath.ConditionResult.SkipStep)
    }
}
