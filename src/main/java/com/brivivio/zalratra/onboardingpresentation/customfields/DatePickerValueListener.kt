package com.brivivio.zalratra.onboardingpresentation.customfields

import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import kotlinx.datetime.LocalDate

/** Forwards the picked date together with the id of the date picker field. */
private class DatePickerValueListener(
    private val onDateValueChange: (String, LocalDate?) -> Unit,
    private val customField: CustomField,
) : (LocalDate?) -> Unit by { value -> onDateValueChange((customField as CustomField.DatePicker).id, value) }
