/*
 * Exposes one shared composable lambda that draws the list cell for the skip-step condition
 * result.
 */
package com.brivivio.zalratra.workflows.presentation.conditionalpath.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.workflows.domain.model.ConditionalPath

val conditionResultSkipStepCell: @Composable () -> Unit = {
    ConditionResultListCell(ConditionalPath.ConditionResult.SkipStep)
}
