/*
 * Holds a reusable composable lambda that renders ShiftApprovals with one approval and a no-op
 * click.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard

import androidx.compose.runtime.Composable

internal val shiftApprovalsMockContent: @Composable (() -> Unit) = @Composable { ShiftApprovals(approvalCount = 1, onClick = {}) }
