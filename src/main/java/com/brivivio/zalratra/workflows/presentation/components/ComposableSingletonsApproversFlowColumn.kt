/*
 * Holds two composable lambdas that each render ApproversFlowColumn with a hard-coded list of
 * ApprovalFlowUiState entries. Because they are vals on a Kotlin object, each lambda is created
 * once on first access, and the same instance is returned afterwards.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.domain.model.ApprovalStatus

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$ApproversFlowColumnKt` {
    /**
     * Renders a three-entry flow with the statuses Completed, Approved and Pending, in that order.
     * The Completed entry carries a full sentence as its name text instead of a bare name.
     */
    internal val `lambda$1391445260`: @Composable () -> Unit = {
        ApproversFlowColumn(
            approvalFlowUiStates = listOf(
                ApprovalFlowUiState(
                    approverName = UiText.DynamicString("Completed by John Doe on 22/08/2022"),
                    approvalStatus = ApprovalStatus.Completed
                ),
                ApprovalFlowUiState(approverName = UiText.DynamicString("Jane Smith"), approvalStatus = ApprovalStatus.Approved),
                ApprovalFlowUiState(approverName = UiText.DynamicString("Mara Quinn"), approvalStatus = ApprovalStatus.Pending)
            )
        )
    }

    /**
     * Renders the single-entry case: one approver whose status is Approved.
     */
    internal val `lambda$_1373111452`: @Composable () -> Unit = {
        ApproversFlowColumn(
            approvalFlowUiStates = listOf(
                ApprovalFlowUiState(
                    approverName = UiText.DynamicString("John Doe"),
                    approvalStatus = ApprovalStatus.Approved
                )
            )
        )
    }
}
