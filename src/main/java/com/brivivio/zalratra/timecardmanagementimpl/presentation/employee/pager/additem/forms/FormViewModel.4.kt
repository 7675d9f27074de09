package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.form.PayTypeEntryFormData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.form.TimeEntryFormData
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetFlatRateAdjustmentFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetPayTypeEntryFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetPieceRateAdjustmentFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetRateAdjustmentFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetTimeEntryFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.ScreenType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.isEdit

/**
 * Loads form data for each add-item screen type and turns it into a FormUiState. Every fetch
 * returns a Result, and a use case failure is passed on unchanged.
 */
class FormViewModel(
    savedStateHandle: SavedStateHandle,
    private val getTimeEntryFormDataUseCase: GetTimeEntryFormDataUseCase,
    private val getPayTypeEntryFormDataUseCase: GetPayTypeEntryFormDataUseCase,
    private val getFlatRateAdjustmentFormDataUseCase: GetFlatRateAdjustmentFormDataUseCase,
    private val getPieceRateAdjustmentFormDataUseCase: GetPieceRateAdjustmentFormDataUseCase,
) : ViewModelWithParameters<FormParameters>(savedStateHandle = savedStateHandle),
    FormContract,
    UserSessionViewModel {

    /**
     * Holds the pay type entry as loaded for an edit form. It is null until an edit form has
     * loaded.
     */
    private var originalPayTypeEntry: PayTypeEntry? = null

    private suspend fun fetchTimeEntryFormData(
        screen: ScreenType.TimeEntry,
        payPeriodId: String,
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
    ): Result<FormUiState> {
        val punchType = screen.punchType
        // Only the two edit screens carry existing cost center ids. Every other time entry screen
        // asks with an empty list.
        val costCenterIds = when (screen) {
            is ScreenType.TimeEntry.Edit -> screen.value.costCenterIds
            is ScreenType.TimeEntry.EditDurationTimeEntry -> screen.value.costCenterIds
            else -> emptyList()
        }
        val isEditMode = screen.isEdit()
        return getTimeEntryFormDataUseCase.invoke(
            payPeriodId,
            employeeAndCompanyId,
            punchType,
            costCenterIds,
            isEditMode,
        ).fold(
            onSuccess = { formData: TimeEntryFormData ->
                Result.success(
                    FormUiState.createUiState(
                        screenType = screen,
                        formData = formData,
                        isMyTimeCardView = isMyTimeCardView,
                    )
                )
            },
            onFailure = { error ->
                Result.failure(error)
            }
        )
    }

    private suspend fun fetchPayTypeEntryFormData(
        screen: ScreenType.PayTypeEntry,
        payPeriodId: String,
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
    ): Result<FormUiState> {
        // This when has no else branch, so a new PayTypeEntry screen subtype will not compile
        // until it gets a fetch type here.
        val fetchType = when (screen) {
            is ScreenType.PayTypeEntry.Add -> GetPayTypeEntryFormDataUseCase.FetchType.Add
            is ScreenType.PayTypeEntry.Edit -> GetPayTypeEntryFormDataUseCase.FetchType.Edit(
                entryId = screen.entryId
            )
        }
        return getPayTypeEntryFormDataUseCase.invoke(
            payPeriodId,
            employeeAndCompanyId,
            fetchType,
            isMyTimeCardView,
        ).fold(
            onSuccess = { formData ->
                if (formData is PayTypeEntryFormData.Edit) {
                    // Only edit form data sets this. An add load leaves any earlier value in place
                    // rather than clearing it.
                    originalPayTypeEntry = formData.payTypeEntry
                }

                Result.success(
                    FormUiState.createUiState(
                        screenType = screen,
                        formData = formData,
                        isMyTimeCardView = isMyTimeCardView,
                    )
                )
            },
            onFailure = { error ->
                Result.failure(error)
            }
        )
    }

    private suspend fun fetchFlatRateAdjustmentFormData(
        screen: ScreenType.FlatRate,
        payPeriodId: String,
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
    ): Result<FormUiState> {
        // On an add screen the safe cast yields null, so the request goes out with no cost centers
        // and a null type id.
        val costCenterIds = (screen as? ScreenType.FlatRate.Edit)?.costCenterIds.orEmpty()
        val typeId = (screen as? ScreenType.FlatRate.Edit)?.typeId
        val parameters = GetRateAdjustmentFormDataUseCase.Parameters(
            payPeriodId = payPeriodId,
            employeeAndCompanyId = employeeAndCompanyId,
            costCenterIds = costCenterIds,
            typeId,
            isEditingEntry = screen.isEdit(),
        )
        // The use case must return a RateAdjustment.Flat as the selected type. Any other type
        // makes the cast throw out of this function instead of coming back as a failure Result.
        return getFlatRateAdjustmentFormDataUseCase
            .invoke(
                parameters = parameters,
                isMyTimeCardView = isMyTimeCardView,
            ).fold(
                onSuccess = { formData ->
                    Result.success(
                        FormUiState.createUiState(
                            screenType = screen,
                            noteCharacterLimit = formData.noteMaxLength,
                            isNoteRequired = formData.isNoteRequired,
                            selectedCostCenters = formData.costCenters,
                            selectedType = formData.selectedType as RateAdjustment.Flat,
                            isMyTimeCardView = isMyTimeCardView,
                        )
                    )
                }, onFailure = { error ->
                    Result.failure(error)
                }
            )
    }

    private suspend fun fetchPieceRateAdjustmentFormData(
        screen: ScreenType.PieceRate,
        payPeriodId: String,
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
    ): Result<FormUiState> {
        // This mirrors the flat rate fetch: add screens send no cost centers and a null type id.
        val costCenterIds = (screen as? ScreenType.PieceRate.Edit)?.costCenterIds.orEmpty()
        val typeId = (screen as? ScreenType.PieceRate.Edit)?.typeId
        val parameters = GetRateAdjustmentFormDataUseCase.Parameters(
            payPeriodId = payPeriodId,
            employeeAndCompanyId = employeeAndCompanyId,
            costCenterIds = costCenterIds,
            typeId,
            isEditingEntry = screen.isEdit(),
        )
        // The selected type must be RateAdjustment.Piece. Otherwise the cast throws rather than
        // producing a failure Result.
        return getPieceRateAdjustmentFormDataUseCase
            .invoke(
                parameters = parameters,
                isMyTimeCardView = isMyTimeCardView,
            ).fold(
                onSuccess = { formData ->
                    Result.success(
                        FormUiState.createUiState(
                            screenType = screen,
                            noteCharacterLimit = formData.noteMaxLength,
                            isNoteRequired = formData.isNoteRequired,
                            selectedCostCenters = formData.costCenters,
                            selectedType = formData.selectedType as RateAdjustment.Piece,
                            isMyTimeCardView = isMyTimeCardView,
                        )
                    )
                }, onFailure = { error ->
                    Result.failure(error)
                }
            )
    }

}
