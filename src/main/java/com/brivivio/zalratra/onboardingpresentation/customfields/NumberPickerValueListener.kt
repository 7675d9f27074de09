package com.brivivio.zalratra.onboardingpresentation.customfields

import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField

/** Forwards the picked number together with the id of the number picker field. */
private class NumberPickerValueListener(
    private val onNumberPickerValueChange: (String, Int) -> Unit,
    private val customField: CustomField,
) : (Int) -> Unit by { value -> onNumberPickerValueChange((customField as CustomField.NumberPicker).id, value) }
