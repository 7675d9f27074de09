/*
 * Loads one skill's detail from an employee record and turns it into screen state. The skill id is
 * read once from the navigation arguments in the saved state. Each fetch stores the repository's
 * Result in a nullable state flow, and uiState maps null to Loading, success to Loaded and failure
 * to Error. Loading starts at construction and again on each retry. Renewals are sorted by issue
 * date, and every date becomes formatted text or a placeholder.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkillDetail
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkillStatus
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordSkillsRepository
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordSkillDetailScreenDestination
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.LocalDate
import kotlin.comparisons.compareByDescending
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsFirst

class SingleEmployeeRecordSkillDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val singleEmployeeRecordSkillsRepository: SingleEmployeeRecordSkillsRepository,
) : ViewModel(),
    UserSessionViewModel {
    private val navArgs: SingleEmployeeRecordSkillDetailNavArgs =
        SingleEmployeeRecordSkillDetailScreenDestination.argsFrom(savedStateHandle)
    /**
     * Null means no result is held yet, either before the first request finishes or while a retry
     * runs.
     */
    private val skillDetailResult = MutableStateFlow<Result<SingleEmployeeRecordSkillDetail>?>(null)

    val uiState: StateFlow<UiState> =
        skillDetailResult
            .map { result ->
                when {
                    // This check comes first, so the later branches can treat result as non-null.
                    result == null -> {
                        UiState.Loading
                    }
                    result.isSuccess -> {
                        // This cannot throw, because the branch is reached only when the result is
                        // a success.
                        val detail = result.getOrThrow()
                        // Renewals are sorted newest issue date first. Wrapping nullsFirst in
                        // compareByDescending reverses it, so undated renewals end up last: a
                        // later date, then an earlier date, then undated.
                        UiState.Loaded(
                            skillName = detail.name,
                            notes = detail.notes,
                            status = detail.status?.toUiState(),
                            issuedDate = detail.issuedDate.formatAsDateOrMissing(),
                            expirationDate = detail.expirationDate.formatAsDateOrMissing(),
                            renewals =
                                detail.renewals
                                    .sortedWith(compareByDescending(nullsFirst(naturalOrder())) { it.issuedDate })
                                    .map { renewal ->
                                        UiState.Loaded.RenewalUiState(
                                            id = renewal.id,
                                            issuedDate = renewal.issuedDate.formatAsDateOrMissing(),
                                            expirationDate = renewal.expirationDate.formatAsDateOrMissing(),
                                        )
                                    }.toImmutableList(),
                        )
                    }
                    else -> UiState.Error
                }
            }.stateInWhileSubscribed(initialValue = UiState.Loading)

    /**
     * Fetching here means the state starts loading as soon as the view model exists, without any
     * call from the screen.
     */
    init {
        fetch()
    }

    /**
     * Retry runs the same fetch, so it also passes through Loading before the new result arrives.
     */
    fun onRetryButtonClick() = fetch()

    private fun fetch() =
        launch {
            // The value is reset before the request so a retry after Error or Loaded shows
            // Loading. Without it, the old state would stay on screen until the repository
            // answers.
            skillDetailResult.value = null
            skillDetailResult.value = singleEmployeeRecordSkillsRepository.fetchSkillDetail(navArgs.skillId)
        }

    /**
     * The when has no else, so adding a domain status fails to compile until a UI status is mapped
     * for it.
     */
    private fun SingleEmployeeRecordSkillStatus.toUiState(): UiState.Loaded.Status =
        when (this) {
            SingleEmployeeRecordSkillStatus.Active -> UiState.Loaded.Status.Active
            SingleEmployeeRecordSkillStatus.Renewal -> UiState.Loaded.Status.Renewal
            SingleEmployeeRecordSkillStatus.Expired -> UiState.Loaded.Status.Expired
        }

    /**
     * A null date becomes DATE_NONE, and any other date uses the medium date style. Both are
     * wrapped as a dynamic string, so the UI never has to handle null dates.
     */
    private fun LocalDate?.formatAsDateOrMissing(): UiText.DynamicString = UiText.DynamicString(this?.format(DateStyle.Medium) ?: DATE_NONE)

    sealed interface UiState {
        data object Loading : UiState

        data object Error : UiState

        data class Loaded(
            val skillName: String,
            val notes: String?,
            val status: Status?,
            val issuedDate: UiText,
            val expirationDate: UiText,
            val renewals: ImmutableList<RenewalUiState>,
        ) : UiState {
            /**
             * Each status carries the string resource that the screen shows as its label.
             */
            enum class Status(
                @StringRes val textId: Int,
            ) {
                Active(R.string.single_employee_record_skill_detail_status_active),
                Renewal(R.string.single_employee_record_skill_detail_status_renewal),
                Expired(R.string.single_employee_record_skill_detail_status_expired),
            }

            /**
             * A renewal's dates are already formatted here, so a missing date shows as DATE_NONE.
             */
            data class RenewalUiState(
                val id: String,
                val issuedDate: UiText,
                val expirationDate: UiText,
            )
        }
    }

    companion object {
        // Em-dash used to represent missing dates
        const val DATE_NONE = "—"
    }
}
