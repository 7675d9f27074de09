/*
 * Drives a form for adding or editing one school, seeding its state from the navigation arguments.
 * Year picks, description edits and search results update that state, which the screen reads as a
 * StateFlow. One-shot navigation requests go out separately through an event channel. Analytics
 * are tracked when the form is created and on each tap. Saving sends the edited school back as
 * arguments, together with the field id and the original school id.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.analytics.EducationFormAnalytics
import com.brivivio.zalratra.onboardingpresentation.domain.model.School
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class EducationFormFlowViewModel(
    args: EducationFormFlowArgs,
    timeProvider: TimeProvider,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<EducationFormFlowArgs>(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * With no school in the arguments, the form starts from schoolEmpty with a null
     * originalSchoolId. Save starts disabled, and the texts show the add variant. With a school
     * whose name is non-blank, Save starts enabled and that school's year is preselected.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            fieldId = args.fieldId,
            originalSchoolId = args.toSchool()?.id,
            school = args.toSchool() ?: schoolEmpty,
            isSaveButtonEnabled = args.school?.name?.isNotBlank() ?: false,
            availableYears = getYearPickerOptions(timeProvider, args.school?.year),
            isInitialSchoolNull = args.school == null
        )
    )

    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        trackAnalyticsActionUseCase.invoke(EducationFormAnalytics.addSchoolScreenPresentation)
    }

    /**
     * Selecting a year that is already selected clears the selection.
     */
    fun onYearSelect(year: Int?) {
        _uiState.update {
            // The option matching the tapped year tells whether that year was already selected.
            // For example, with 2010 selected, tapping 2010 sets the year to null and unselects
            // every option. Tapping 2012 instead stores 2012 and selects only that option. A null
            // year matches no option, so it clears both the year and every option.
            val yearPlaceholder = year?.let { y -> it.availableYears.firstOrNull { option -> option.year == y } }
            it.copy(
                school = it.school.copy(
                    year = if (yearPlaceholder?.isSelected == true) null else year
                ),
                availableYears = it.availableYears.map { yearOption ->
                    yearOption.copy(isSelected = yearOption.isSelected.not() && yearOption.year == year)
                }
            )
        }
    }

    fun onCertificationChange(text: String) {
        _uiState.update {
            it.copy(
                school = it.school.copy(description = text)
            )
        }
    }

    fun onAddSchoolClick() {
        // The state is read once so that the enabled check and the sent arguments come from the
        // same snapshot.
        val state = uiState.value
        // The tap is tracked even when Save is disabled and nothing is sent.
        trackAnalyticsActionUseCase.invoke(EducationFormAnalytics.addSchoolTapped)

        if (state.isSaveButtonEnabled.not()) {
            return
        } else {
            launch {
                _uiEvent.send(
                    UiEvent.AddSchool(
                        args = state.school.toEducationFormFlowArgs(state.fieldId, state.originalSchoolId)
                    )
                )
            }
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase.invoke(EducationFormAnalytics.addSchoolCloseTapped)
        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    fun onEducationInputClick() {
        trackAnalyticsActionUseCase.invoke(EducationFormAnalytics.searchSchoolTapped)
        launch {
            _uiEvent.send(UiEvent.OpenEducationSearch)
        }
    }

    fun processSearchResult(result: EducationSearchResultNavArgs) {
        // A closing result closes the form whether or not it carries a school.
        when (result.closeFlow) {
            true -> {
                launch {
                    _uiEvent.send(UiEvent.Close)
                }
            }

            false -> {
                // A result without a school leaves the state unchanged. Only this path recomputes
                // isSaveButtonEnabled, so editing the year or description never toggles it.
                result.school?.let { school ->
                    _uiState.update {
                        it.copy(
                            school = it.school.copy(id = school.id, name = school.name),
                            isSaveButtonEnabled = school.name.isNotBlank()
                        )
                    }
                }
            }
        }
    }

    data class UiState(
        val fieldId: String,
        val originalSchoolId: Int?,
        val school: School,
        val isSaveButtonEnabled: Boolean,
        val availableYears: List<Year>,
        private val isInitialSchoolNull: Boolean,
    ) {
        /**
         * The title and button texts depend only on whether the arguments carried a school, not on
         * later edits.
         */
        val titleText = UiText.StringResource(
            if (isInitialSchoolNull) {
                R.string.onboarding_education_flow_add_school_title
            } else {
                R.string.onboarding_education_flow_edit_school_title
            }
        )

        val saveButtonText = UiText.StringResource(
            if (isInitialSchoolNull) {
                R.string.onboarding_self_service_profile_add_school_button
            } else {
                R.string.onboarding_self_service_profile_save_school_button
            }
        )
    }

    sealed interface UiEvent : PctyUiEvent {
        data class AddSchool(val args: EducationFormFlowArgs) : UiEvent
        data object Close : UiEvent
        data object OpenEducationSearch : UiEvent
    }
}

private const val YEAR_PICKER_START_YEAR = 1950

/**
 * Because the name is blank, a form starting from this value keeps Save disabled until a search
 * result supplies a non-blank name.
 */
internal val schoolEmpty = School(
    id = 0,
    name = "",
    description = "",
    year = null,
)

fun EducationFormFlowArgs.toSchool(): School? =
    school?.let {
        School(
            id = it.id,
            name = it.name,
            description = it.description,
            year = it.year,
        )
    }

/**
 * A null receiver yields arguments whose school is null, while fieldId and originalSchoolId are
 * still passed through.
 */
fun School?.toEducationFormFlowArgs(
    fieldId: String,
    originalSchoolId: Int?,
) = EducationFormFlowArgs(
    fieldId = fieldId,
    school = this?.let {
        EducationFormFlowArgs.School(
            id = it.id,
            name = it.name,
            description = it.description,
            year = it.year,
        )
    },
    originalSchoolId = originalSchoolId,
)

/**
 * The options run in descending order from the current year down to 1950, giving (current year −
 * 1950 + 1) entries. A selected year outside that range marks no option as selected.
 */
internal fun getYearPickerOptions(
    timeProvider: TimeProvider,
    selectedYear: Int?,
) = (timeProvider.getLocalDate().year downTo YEAR_PICKER_START_YEAR).map { year ->
    Year(
        year = year,
        isSelected = year == selectedYear,
    )
}
