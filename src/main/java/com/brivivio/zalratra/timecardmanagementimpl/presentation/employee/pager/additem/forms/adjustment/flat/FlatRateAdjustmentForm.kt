/*
 * Builds the flat-rate adjustment form as a vertical column of five fields, each reading one slot
 * of a FormUiState.FlatRateUiState and reporting user actions through one FormContract callback.
 * The composable keeps no state of its own: values arrive through the state object and
 * interactions leave through the contract. A preview renders the form with fixed sample data and a
 * reflection proxy implementing the contract.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.flat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormContract
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.TypeFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.DateFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.CostCentersFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FlatRateAmountFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.NoteFormField

import java.lang.reflect.Proxy

import kotlin.collections.emptyList

import kotlinx.datetime.LocalDate

/**
 * The call order inside the column sets the on-screen order: type, date, cost centers, amount,
 * then note. Each callback is a bound reference, so every field reports to the same formContract
 * instance passed in here.
 */
@Composable
internal fun FlatRateAdjustmentForm(
    form: FormUiState.FlatRateUiState,
    formContract: FormContract,
) {

    // Top arrangement with Start alignment stacks the fields from the top and lines them up on the
    // layout's start edge, which is the left in left-to-right locales.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TypeFormField(form.typeSelection, formContract::onTypeClick)
        DateFormField(form.date, formContract::onDateClick)
        CostCentersFormField(form.costCenters, formContract::onCostCentersClick)
        FlatRateAmountFormField(form.amount, formContract::onFlatAmountClick)
        NoteFormField(form.note, formContract::onNoteChange)
    }
}

/**
 * Lets the form be checked in the IDE preview with no view model behind it.
 */
@Preview
@Composable
private fun FlatRateAdjustmentPreview() {
    LegacyBrivivioTheme {
        // The sample values are constants, so the preview renders the same way every time;
        // LocalDate.fromEpochDays counts days from 1970-01-01.
        FlatRateAdjustmentForm(
            form = FormUiState.FlatRateUiState(
                typeSelection = FormUiState.createField(
                    RateAdjustment.Flat(
                        true,
                        "id",
                        true,
                        "Type 1",
                        RateAdjustmentType.Flat,
                        "det code 123",
                        false
                    )
                ),
                date = FormUiState.createField(
                    LocalDate.fromEpochDays(30002)
                ),
                costCenters = FormUiState.createField(
                    SelectedCostCenterAssignments(emptyList(), ""),
                    true
                ),
                amount = FormUiState.createFlatAmountField(null),
                note = FormUiState.createNoteField(null, false, 1600, false),
            ),
            // Preview-only contract whose calls are handled by ContractPreviewInvocationHandler
            formContract = Proxy.newProxyInstance(
                FormContract::class.java.classLoader,
                arrayOf(FormContract::class.java),
                ContractPreviewInvocationHandler(FormContract::class.java)
            ) as FormContract
        )
    }
}
