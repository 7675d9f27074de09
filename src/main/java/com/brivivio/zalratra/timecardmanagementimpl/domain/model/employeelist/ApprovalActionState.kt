/*
 * Lists the states an approval action can be in, with Unknown among them.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

enum class ApprovalActionState {
    CanNotApprove, PendingErrors, PendingCorrections, AlreadyApproved, Empty, Ready, CanNotUnapprove, Unknown
}
