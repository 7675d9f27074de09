package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.onboardingpresentation.domain.model.School

private const val YEAR_PICKER_START_YEAR = 1950

internal val schoolEmpty = School(
    id = 0,
    name = "",
    description = "",
    year = null,
)

/**
 * Returns null when the args carry no school.
 */
fun EducationFormFlowArgs.toSchool(): School? =
    school?.let {
        School(
            id = it.id,
            name = it.name,
            description = it.description,
            year = it.year,
        )
    }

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
 * Options run from the current year down to 1950 inclusive, newest first, so there are (current
 * year − 1949) entries. Only the entry equal to selectedYear is selected, and a null year selects
 * none.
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
