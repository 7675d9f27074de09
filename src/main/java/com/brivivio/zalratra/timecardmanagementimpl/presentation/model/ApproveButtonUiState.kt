/*
 * Derives how the approve button looks and behaves from the approval action state and from whether
 * the user is viewing their own time card. Every property is computed once at construction, so a
 * new state requires a new instance. The getByState helper drives text, styling and icon through
 * one three-way choice: CanNotUnapprove takes the "disabled" variant, AlreadyApproved takes the
 * "unapprove" variant, and every other state takes the default.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.model

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.ApprovalActionState

internal data class ApproveButtonUiState(
    private val approvalActionState: ApprovalActionState?,
    private val isMyTimeCardView: Boolean,
    private val submitSupervisorTextResId: Int,
    private val submitEmployeeTextResId: Int,
    private val disabledTextResId: Int,
    private val unapproveSupervisorTextResId: Int,
    private val unapproveEmployeeTextResId: Int,
    private val formatArgs: List<Any> = emptyList(),
) {
    /**
     * The button is hidden for null, CanNotApprove and Unknown. Empty and CanNotUnapprove are
     * still shown, although isEnabled turns them off.
     */
    val isVisible: Boolean = when (approvalActionState) {
        null -> false
        ApprovalActionState.Empty -> true
        ApprovalActionState.CanNotApprove -> false
        ApprovalActionState.CanNotUnapprove -> true
        ApprovalActionState.AlreadyApproved -> true
        ApprovalActionState.PendingCorrections,
        ApprovalActionState.PendingErrors,
        ApprovalActionState.Ready -> true
        ApprovalActionState.Unknown -> false
    }

    /**
     * The button is enabled only for AlreadyApproved, PendingCorrections, PendingErrors and Ready,
     * so a visible Empty or CanNotUnapprove button stays inert.
     */
    val isEnabled: Boolean = when (approvalActionState) {
        null -> false
        ApprovalActionState.Empty -> false
        ApprovalActionState.CanNotApprove -> false
        ApprovalActionState.CanNotUnapprove -> false
        ApprovalActionState.AlreadyApproved -> true
        ApprovalActionState.PendingCorrections,
        ApprovalActionState.PendingErrors,
        ApprovalActionState.Ready -> true
        ApprovalActionState.Unknown -> false
    }

    /**
     * The view flag picks between the employee and supervisor resources. For example, in my time
     * card view with AlreadyApproved, unapproveEmployeeTextResId is chosen. The same formatArgs
     * are spread into whichever resource is picked.
     */
    val text: UiText = UiText.StringResource(
        getByState(
            resId = if (isMyTimeCardView) submitEmployeeTextResId else submitSupervisorTextResId,
            disabledResId = disabledTextResId,
            alreadyUnapprovedResId = if (isMyTimeCardView) {
                unapproveEmployeeTextResId
            } else {
                unapproveSupervisorTextResId
            },
        ),
        *formatArgs.toTypedArray(),
    )

    /**
     * Only AlreadyApproved gives a non-primary (unapprove) style.
     */
    val isPrimary: Boolean = getByState(
        resId = true,
        disabledResId = true,
        alreadyUnapprovedResId = false,
    )

    /**
     * The checkmark appears only in the CanNotUnapprove case.
     */
    val showCheckmarkIcon: Boolean = getByState(
        resId = false,
        disabledResId = true,
        alreadyUnapprovedResId = false,
    )

    /**
     * The when has no null branch, so a null state falls to else and returns resId, just as Empty
     * or Ready do.
     */
    private fun <T> getByState(resId: T, disabledResId: T, alreadyUnapprovedResId: T): T {
        return when (approvalActionState) {
            ApprovalActionState.CanNotUnapprove -> disabledResId
            ApprovalActionState.AlreadyApproved -> alreadyUnapprovedResId
            else -> resId
        }
    }
}
