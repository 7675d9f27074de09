/*
 * Renders a due-date row with two text labels on the left and a number stepper on the right
 * showing a day count. The composable holds no state of its own. The caller supplies days and
 * receives each new value through onChange, so it must pass that value back as days for the count
 * and its plural label to change.
 */
package com.brivivio.zalratra.workflows.presentation.duedate.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.PctyInputNumberStepper
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R

@Composable
internal fun DueDateStepper(
    days: Int,
    onChange: (Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the label column whatever width the unweighted stepper leaves, so long
        // labels wrap instead of pushing the stepper out of the row.
        Column(
            modifier = Modifier
                .padding(end = spacing.space_md)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(
                    R.string.workflows_workflows_due_date_step_set_due_date
                ),
                modifier = Modifier.padding(bottom = spacing.space_xs),
                style = MaterialTheme.typography.body1,
            )

            Text(
                text = stringResource(
                    R.string.workflows_workflows_due_date_step_days_after_assignment
                ),
                style = MaterialTheme.typography.caption,
            )
        }

        // days is passed twice: the first picks the plural form and the second fills the number
        // into it, so 1 and 10 can use different wording.
        PctyInputNumberStepper(
            value = days,
            text = pluralStringResource(R.plurals.days, days, days),
            onChange = onChange,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun DueDateStepperPreview() {
    LegacyBrivivioTheme {
        // onChange ignores updates here, so the preview stays at 10 days.
        DueDateStepper(10, onChange = {})
    }
}
