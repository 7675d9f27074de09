/*
 * Turns one view-model UI event into its side effect. The two navigation events push the submit or
 * batch-detail destination, built from the event's own arguments. NavigateBack pops the screen and
 * returns whether batches were updated. NotifyBatchApproved shows a success snackbar with a
 * localized message. Because the when is an expression, it must cover every UiEvent subtype, so a
 * new event needs a branch here.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollBatchDetailScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollSubmitScreenDestination
import com.ramcosta.composedestinations.result.ResultBackNavigator

suspend fun handlePayrollBatchesEvent(
    event: PayrollBatchesViewModel.UiEvent,
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<Boolean>,
    snackbarHostState: SnackbarHostState,
    context: Context,
) = when (event) {
    is PayrollBatchesViewModel.UiEvent.NavigateToSubmit -> navigator.navigate(
        PayrollSubmitScreenDestination(navArgs = event.navArgs)
    )

    is PayrollBatchesViewModel.UiEvent.NavigateToBatchDetail -> navigator.navigate(
        PayrollBatchDetailScreenDestination(navArgs = event.navArgs)
    )

    is PayrollBatchesViewModel.UiEvent.NavigateBack
    -> resultNavigator.navigateBack(result = event.batchesWereUpdated)

    is PayrollBatchesViewModel.UiEvent.NotifyBatchApproved -> {
        snackbarHostState.showLegacyPctySnackbar(
            message = context.getString(R.string.payroll_batch_detail_batch_approved),
            type = PctyLegacySnackbarType.Success,
        )
        // Makes this branch yield Unit whatever the snackbar call returns.
        Unit
    }
}
