/*
 * Declares the composable entry points for the two cost-center screens, so other parts of the
 * program can show them through this interface. The cost-centers screen receives a
 * CostCenterAssignmentResult from the assignments screen through its recipient, and it returns a
 * CostCenterSelection through its back navigator.
 */
package com.brivivio.zalratra.costcentersapi.domain

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCentersNavArgs
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator

interface CostCentersScreenProvider {

    /**
     * onNavigateToAssignments opens the assignments screen, whose result later arrives through
     * openResultRecipient.
     */
    @Composable
    fun CostCentersScreen(
        navArgs: CostCentersNavArgs,
        openResultRecipient: OpenResultRecipient<CostCenterAssignmentResult>,
        resultBackNavigator: ResultBackNavigator<CostCenterSelection>,
        onBack: () -> Unit,
        onNavigateToAssignments: (CostCenterAssignmentsNavArgs) -> Unit,
    )

    @Composable
    fun CostCenterAssignmentsScreen(
        navArgs: CostCenterAssignmentsNavArgs,
        resultBackNavigator: ResultBackNavigator<CostCenterAssignmentResult>,
        onClose: () -> Unit,
        onDone: () -> Unit,
    )
}
