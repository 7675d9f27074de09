/*
 * Shows a full-screen picker of employees to decline to, with back and close actions in the top
 * bar and one save button at the bottom. The public composable owns the selection as a remembered
 * Long id, seeded with the first sample employee. It passes that id and its callbacks down to a
 * private stateless overload that only renders. A row tap sends the employee back up, the id
 * updates, and recomposition moves the highlight. Back, close and the save button all call
 * navigator.navigateUp.
 */
package com.brivivio.zalratra.workflows.presentation.declineto

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.designsystem.R as DesignSystemR

// Sample employees shown in the picker
private val employees = listOf(
    EmployeeUiState(1L, "Alex Sample", "Participant"),
    EmployeeUiState(2L, "Sam Example", "Approver"),
)

/**
 * Stateful entry point: remember keeps the id across recompositions but not across a configuration
 * change or process death, so the choice then resets to the first employee.
 */
@Composable
fun WorkflowsDeclineToScreen(
    navigator: ScreenNavigator,
) {
    // first() throws on an empty list; the sample list has two entries, so the initial id is 1L.
    var selectedEmployeeId by remember { mutableLongStateOf(employees.first().id) }

    // The same function reference serves all three exit callbacks, so the chosen id is not handed
    // to the navigator.
    WorkflowsDeclineToScreen(
        selectedEmployeeId = selectedEmployeeId,
        employees = employees,
        onDeclineClick = navigator::navigateUp,
        onCloseClick = navigator::navigateUp,
        onBackClick = navigator::navigateUp,
        onEmployeeClick = { selectedEmployeeId = it.id }
    )
}

/**
 * Reads no state of its own; everything it shows and does comes from its parameters.
 */
@Composable
private fun WorkflowsDeclineToScreen(
    selectedEmployeeId: Long,
    employees: List<EmployeeUiState>,
    onDeclineClick: () -> Unit,
    onCloseClick: () -> Unit,
    onBackClick: () -> Unit,
    onEmployeeClick: (EmployeeUiState) -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                labelContent = {
                    Text(
                        text = stringResource(id = R.string.workflows_workflows_decline_to_decline_to)
                    )
                },
                startAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = DesignSystemR.drawable.ic_back),
                        contentDescription = null,
                        onClick = onBackClick,
                    )
                },
                endAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = DesignSystemR.drawable.ic_close),
                        contentDescription = null,
                        onClick = onCloseClick,
                    )
                }
            )
        },
        bottomBar = {
            PctyBottomBar(
                content = {
                    OneButtonContent(
                        buttonText = stringResource(id = R.string.workflows_workflows_decline_to_save),
                        onClick = onDeclineClick
                    )
                }
            )
        },
        backgroundColor = legacyBackgroundBottomSheet
    ) {
        // The outer padding and the gap between rows both use space_xl, so the first row sits as
        // far from the edge as the rows sit from each other.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl)
        ) {
            // Rows are keyed by position, while isSelected compares ids, so with
            // selectedEmployeeId 2L only the Sam Example row is highlighted.
            items(employees) { employee ->
                val isSelected = employee.id == selectedEmployeeId
                PctyPickerRow(
                    isSelected,
                    { onEmployeeClick(employee) },
                    employee.name,
                    true,
                    subtitle = employee.position,
                )
            }
        }
    }
}
