/*
 * Holds the punch form's state as one immutable value. Each input is a Field with its value, its
 * enabled and required flags and an optional error string resource. hasErrors folds the banner
 * message and every field's error into one flag for the whole form.
 */
package com.brivivio.zalratra.punch.screens.punchform

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.model.CostCentersUiState
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * The fields of the add / edit / fill-punch form, each with its own enabled, required and error
 * state.
 */
data class PunchFormUiState(
    val topBannerErrorMessage: UiText? = null,
    val punchType: Field<PunchState.PunchTypeCode> = Field(null),
    val date: Field<LocalDate> = Field(null),
    val time: Field<LocalTime> = Field(null),
    val costCenters: Field<CostCentersUiState> = Field(null),
    val comment: Field<String> = Field(null),
    val note: Field<String> = Field(null),
    val is24HourFormat: Boolean = true,
) {
    /**
     * value is nullable for every field type, so an empty field holds null. A field is in error
     * exactly when errorMessageResource is set.
     */
    data class Field<T>(
        val value: T?,
        val isEnabled: Boolean = true,
        val isRequired: Boolean = true,
        val errorMessageResource: Int? = null,
    ) {
        val hasError: Boolean
            get() = errorMessageResource != null
    }

    /**
     * Lists the six input fields that hasErrors checks; topBannerErrorMessage and is24HourFormat
     * are not among them. A new field must be added here for its error to count.
     */
    private val fields: List<Field<*>>
        get() = listOf(
            punchType,
            date,
            time,
            costCenters,
            comment,
            note,
        )

    val hasErrors: Boolean
        get() = topBannerErrorMessage != null || fields.any { it.hasError }

    companion object {
        /**
         * Every field starts null and disabled; each stays required and has no error.
         */
        fun createDisabledForm(): PunchFormUiState =
            PunchFormUiState(
                punchType = Field(null, isEnabled = false),
                date = Field(null, isEnabled = false),
                time = Field(null, isEnabled = false),
                costCenters = Field(null, isEnabled = false),
                comment = Field(null, isEnabled = false),
                note = Field(null, isEnabled = false),
            )
    }
}
