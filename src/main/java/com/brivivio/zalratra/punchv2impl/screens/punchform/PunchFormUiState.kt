package com.brivivio.zalratra.punchv2impl.screens.punchform

import androidx.annotation.StringRes
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.screens.model.CostCentersUiState
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Each field defaults to an empty value that is enabled and required, so a default instance shows
 * no errors.
 */
data class PunchFormUiState(
    // The (optional) top-level banner error message to display.
    val topBannerErrorMessage: UiText? = null,

    val punchType: Field<PunchType> = Field(null),

    val date: Field<LocalDate> = Field(null),
    val time: Field<LocalTime> = Field(null),

    val costCenters: Field<CostCentersUiState> = Field(null),
    val comment: Field<String> = Field(null),
    val note: Field<String> = Field(null),

    val is24HourFormat: Boolean = true,
) {

    /**
     * Whether the form has any field error messages to display.
     */
    val hasErrors: Boolean
        get() = topBannerErrorMessage != null || fields.any { it.hasError }

    /**
     * List of punch form fields.
     *
     * > Note: Make sure to update this list if any new fields are added!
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

    /**
     * A null value means the field is empty. hasError reads only errorMessageResource, so a
     * required empty field counts as an error only once a message is set.
     */
    data class Field<T>(
        val value: T?,
        val isEnabled: Boolean = true,
        val isRequired: Boolean = true,
        @StringRes
        val errorMessageResource: Int? = null,
    ) {

        /**
         * Whether the field has an error message to display.
         */
        val hasError: Boolean
            get() = errorMessageResource != null
    }

    companion object {

        /**
         * Create a punch form UI state pre-populated with disabled (and empty) fields.
         */
        fun createDisabledForm(): PunchFormUiState {
            // isRequired keeps its true default here and the banner stays null, so hasErrors is
            // false for this form.
            return PunchFormUiState(
                punchType = Field(value = null, isEnabled = false),
                date = Field(value = null, isEnabled = false),
                time = Field(value = null, isEnabled = false),
                costCenters = Field(value = null, isEnabled = false),
                comment = Field(value = null, isEnabled = false),
                note = Field(value = null, isEnabled = false),
            )
        }
    }
}
