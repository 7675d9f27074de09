/*
 * Builds the data for a rate adjustment form by running a caller-supplied adjustment fetch and the
 * selected cost center assignment lookup concurrently, then picking one adjustment type and
 * reading the note rules from the time card settings. Failed Results from either fetch, and any
 * exception from picking the type or loading settings, come back as a failed Result. The
 * assignment failure is checked first.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.error.GeneralDomainError
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCenterAssignmentsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PaginatedItems
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.form.RateAdjustmentFormData
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetTimeCardSettingsOrThrowUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class GetRateAdjustmentFormDataUseCase(
    private val getTimeCardSettingsOrThrowUseCase: GetTimeCardSettingsOrThrowUseCase,
    private val getSelectedCostCenterAssignmentsUseCase: GetSelectedCostCenterAssignmentsUseCase
) {

    suspend operator fun <T : RateAdjustment> invoke(
        parameters: Parameters,
        typeForLogMessage: String,
        rateAdjustmentsFetchBlock: suspend () -> Result<PaginatedItems<T>>
    ): Result<RateAdjustmentFormData<T>> = coroutineScope {
        // Both lookups start before either is awaited, so they run concurrently inside this scope.
        val rateAdjustmentDeferred = async { rateAdjustmentsFetchBlock.invoke() }
        val selectedCostCenterAssignmentsDeferred = async {
            getSelectedCostCenterAssignmentsUseCase.invoke(
                parameters.employeeAndCompanyId.employeeId,
                parameters.employeeAndCompanyId.companyId,
                parameters.costCenterIds,
                parameters.isEditModeActive
            )
        }

        // Waits for both to finish, because getCompleted below needs a Deferred that has already
        // completed.
        awaitAll(rateAdjustmentDeferred, selectedCostCenterAssignmentsDeferred)
        val rateAdjustmentResult = rateAdjustmentDeferred.getCompleted()
        val selectedCostCenterAssignmentsResult =
            selectedCostCenterAssignmentsDeferred.getCompleted()

        // If both fetches failed, this returns the assignment error and drops the adjustment
        // error.
        if (selectedCostCenterAssignmentsResult.isSuccess) {
            runCatching {
                val assignments = selectedCostCenterAssignmentsResult.getOrThrow()
                val adjustment = getSelectedRateAdjustmentOrThrow(
                    rateAdjustmentResult,
                    parameters.typeId,
                    typeForLogMessage
                )
                // Settings are fetched only after an adjustment was picked, so a failed adjustment
                // fetch skips this call. Any exception thrown here is caught by runCatching.
                val settings = getTimeCardSettingsOrThrowUseCase.invoke(
                    parameters.employeeAndCompanyId,
                    parameters.payPeriodId
                )
                val maxAdjustmentsNoteLength = settings.maxAdjustmentsNoteLength
                val adjustmentsNoteRequired = settings.adjustmentsNoteRequired
                RateAdjustmentFormData(
                    adjustment,
                    assignments,
                    maxAdjustmentsNoteLength,
                    adjustmentsNoteRequired
                )
            }
        } else {
            // exceptionOrNull is non-null here because the result is not a success.
            Result.failure(selectedCostCenterAssignmentsResult.exceptionOrNull()!!)
        }
    }

    @Suppress("ThrowsCount")
    private fun <T : RateAdjustment> getSelectedRateAdjustmentOrThrow(
        result: Result<PaginatedItems<T>>,
        typeId: String?,
        typeForLogMessage: String
    ): T {
        // A failed fetch is rethrown unchanged, so the surrounding runCatching returns the
        // original error.
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            throw throwable
        }

        val items = result.getOrThrow().items
        // An empty list is logged with typeForLogMessage and turned into a GeneralDomainError.
        if (items.isEmpty()) {
            Logger.warning(
                "There were no types to select from for $typeForLogMessage rate adjustment",
                LogCategory.TimeCardManagement
            )
            throw GeneralDomainError()
        }
        // Prefers the item whose id equals typeId. If typeId is null or matches nothing, it falls
        // back to the first item; for example, ids [a, b] with typeId c gives a.
        return items.firstOrNull { it.id == typeId }
            ?: items.firstOrNull()
            ?: throw GeneralDomainError()
    }

    /**
     * Inputs for one form load. costCenterIds and isEditModeActive go straight to the assignment
     * lookup, and typeId picks the preselected adjustment.
     */
    data class Parameters(
        val payPeriodId: PayPeriodId,
        val employeeAndCompanyId: EmployeeAndCompanyId,
        val costCenterIds: List<String>,
        val typeId: String?,
        val isEditModeActive: Boolean
    )
}
