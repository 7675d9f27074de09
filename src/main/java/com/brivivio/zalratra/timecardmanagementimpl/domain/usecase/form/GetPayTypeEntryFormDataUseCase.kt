/*
 * Builds the data for the pay type entry form, either for adding a new entry or for editing an
 * existing one, and returns it as a Result. The Add path loads cost center assignments and the
 * employee's pay types at the same time, keeps the first pay type, and fails if none arrive. The
 * Edit path first fetches the stored entry, then loads cost center assignments for that entry's
 * cost center ids. Both paths end by reading the time card settings and copying the note, transfer
 * and acknowledgement fields into the matching form data variant. Failures reported by the
 * collaborators are passed on as failed Results, and exceptions from the settings lookup are
 * caught into one.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.error.GeneralDomainError
import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCenterAssignmentsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.form.PayTypeEntryFormData
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardFormRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetTimeCardSettingsOrThrowUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.GetPayTypesUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.firstOrNull

/**
 * Holds no mutable state, and each call works only from its arguments and the four injected
 * collaborators, so one instance can serve repeated calls.
 */
internal class GetPayTypeEntryFormDataUseCase(
    private val timeCardFormRepository: TimeCardFormRepository,
    private val getTimeCardSettingsOrThrowUseCase: GetTimeCardSettingsOrThrowUseCase,
    private val getPayTypesUseCase: GetPayTypesUseCase,
    private val getSelectedCostCenterAssignmentsUseCase: GetSelectedCostCenterAssignmentsUseCase,
) {
    /**
     * Selects which form to build: Add starts without a stored entry, while Edit carries the id of
     * the existing entry to load.
     */
    sealed interface FetchType {
        data object Add : FetchType
        data class Edit(val entryId: String) : FetchType
    }

    /**
     * isMyTimeCardView only affects the Edit path, where it is forwarded to the repository lookup;
     * the Add path ignores it.
     */
    suspend operator fun invoke(
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        fetchType: FetchType,
        isMyTimeCardView: Boolean,
    ): Result<PayTypeEntryFormData> {
        return when (fetchType) {
            FetchType.Add -> fetchDataForAdd(payPeriodId, employeeAndCompanyId)
            is FetchType.Edit -> fetchDataForEdit(
                entryId = fetchType.entryId,
                payPeriodId = payPeriodId,
                employeeAndCompanyId = employeeAndCompanyId,
                isMyTimeCardView = isMyTimeCardView,
            )
        }
    }

    /**
     * The two loads run in parallel inside coroutineScope, which does not return until both have
     * finished; if either async block throws, the scope cancels the other and the exception
     * propagates out of this function instead of becoming a failed Result.
     */
    private suspend fun fetchDataForAdd(
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
    ): Result<PayTypeEntryFormData.Add> = coroutineScope {
        val costCentersDeferred = async {
            getSelectedCostCenterAssignmentsUseCase(
                employeeId = employeeAndCompanyId.employeeId,
                companyId = employeeAndCompanyId.companyId,
                costCenterIds = emptyList(), // No cost centers are preselected for add
                isEditModeActive = false, // Edit mode is false for Add
            )
        }

        // Only the first emission of the pay types flow is taken, after which collection stops; a
        // flow that completes without emitting yields null.
        val payTypesDeferred = async {
            getPayTypesUseCase(
                payPeriodId = payPeriodId,
                employeeAndCompanyId = employeeAndCompanyId,
            ).firstOrNull()
        }

        // Wait for both to finish
        awaitAll(costCentersDeferred, payTypesDeferred)

        // getCompleted requires a finished Deferred; awaitAll above guarantees that both are
        // complete, and calling it before then would throw IllegalStateException.
        val costCentersAssignmentsResult = costCentersDeferred.getCompleted()
        val payTypes = payTypesDeferred.getCompleted()

        // Null and empty are both treated as missing: a flow emitting [Regular, Overtime] builds
        // the form with Regular, while an empty flow or an emitted empty list takes the error
        // branch.
        if (!payTypes.isNullOrEmpty()) {
            // Just pass the first pay type for add pay type
            processResultForAdd(
                costCentersResult = costCentersAssignmentsResult,
                payPeriodId = payPeriodId,
                employeeAndCompanyId = employeeAndCompanyId,
                payType = payTypes[0],
            )
        } else {
            Logger.error(
                message = "GetPayTypeEntryFormDataUseCase could not retrieve payTypes from GetPayTypesUseCase - they were null or empty for add/edit pay type",
                category = LogCategory.TimeCardManagement,
            )
            // Callers only see a generic domain error; the reason is recorded only in the log
            // message above.
            Result.failure(GeneralDomainError())
        }
    }

    /**
     * Unlike Add, these steps run one after another because the cost center lookup needs the ids
     * stored on the fetched entry.
     */
    private suspend fun fetchDataForEdit(
        entryId: String,
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
    ): Result<PayTypeEntryFormData> {
        val payTypeEntryResult =
            timeCardFormRepository.fetchPayTypeEntry(
                employeeAndCompanyId = employeeAndCompanyId,
                payTypeEntryId = entryId,
                isMyTimeCardView = isMyTimeCardView,
            )

        // A repository failure is returned unchanged, so the caller sees the original exception.
        payTypeEntryResult.exceptionOrNull()?.let {
            return Result.failure(it)
        }

        // Failures were already returned above, so getOrNull yields null here only for a success
        // carrying no entry, which becomes a generic domain error.
        val payTypeEntry =
            payTypeEntryResult.getOrNull() ?: return Result.failure(GeneralDomainError())

        val costCenterFormula = payTypeEntry.costCenterIds

        // Passing the entry's own ids with isEditModeActive set to true contrasts with Add, which
        // passes an empty list and false.
        val costCentersAssignmentsResult = getSelectedCostCenterAssignmentsUseCase(
            employeeId = employeeAndCompanyId.employeeId,
            companyId = employeeAndCompanyId.companyId,
            costCenterIds = costCenterFormula,
            isEditModeActive = true,
        )

        return processResultForEdit(
            costCentersResult = costCentersAssignmentsResult,
            payPeriodId = payPeriodId,
            employeeAndCompanyId = employeeAndCompanyId,
            payTypeEntry = payTypeEntry,
        )
    }

    /**
     * A failed cost center result is passed straight through, and the settings are then never
     * read. Otherwise the settings lookup runs inside runCatching, so any exception it throws
     * becomes a failed Result instead of escaping.
     */
    private fun processResultForAdd(
        costCentersResult: Result<SelectedCostCenterAssignments>,
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        payType: PayType,
    ): Result<PayTypeEntryFormData.Add> = costCentersResult.fold(
        onSuccess = { costCentersData ->
            runCatching {
                val formSettings = getTimeCardSettingsOrThrowUseCase(
                    employeeAndCompanyId = employeeAndCompanyId,
                    payPeriodId = payPeriodId,
                )
                // The settings fields map one to one onto the form: note length and requirement,
                // transfers, and the timesheet acknowledgement flag and text.
                PayTypeEntryFormData.Add(
                    costCenters = costCentersData,
                    noteMaxLength = formSettings.maxPayTypesNoteLength,
                    isNoteRequired = formSettings.payTypesNoteRequired,
                    allowTransfers = formSettings.allowTransfers,
                    isAcknowledgementRequired = formSettings.timesheetAcknowledgementRequired,
                    acknowledgementText = formSettings.timesheetAcknowledgementText,
                    payType = payType,
                )
            }
        },
        onFailure = { Result.failure(it) },
    )

    /**
     * Follows the same steps as processResultForAdd, differing only in building the Edit variant
     * around the fetched entry instead of a single pay type.
     */
    private fun processResultForEdit(
        costCentersResult: Result<SelectedCostCenterAssignments>,
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        payTypeEntry: PayTypeEntry,
    ): Result<PayTypeEntryFormData> = costCentersResult.fold(
        onSuccess = { costCentersData ->
            runCatching {
                val formSettings = getTimeCardSettingsOrThrowUseCase(
                    employeeAndCompanyId = employeeAndCompanyId,
                    payPeriodId = payPeriodId,
                )
                PayTypeEntryFormData.Edit(
                    costCenters = costCentersData,
                    noteMaxLength = formSettings.maxPayTypesNoteLength,
                    isNoteRequired = formSettings.payTypesNoteRequired,
                    allowTransfers = formSettings.allowTransfers,
                    isAcknowledgementRequired = formSettings.timesheetAcknowledgementRequired,
                    acknowledgementText = formSettings.timesheetAcknowledgementText,
                    payTypeEntry = payTypeEntry,
                )
            }
        },
        onFailure = { Result.failure(it) },
    )
}
