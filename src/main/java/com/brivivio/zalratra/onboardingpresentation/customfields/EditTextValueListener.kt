package com.brivivio.zalratra.onboardingpresentation.customfields

import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField

/** Forwards the entered text together with the id of the edit text field. */
private class EditTextValueListener(
    private val onEditTextValueChange: (String, String) -> Unit,
    private val customField: CustomField,
) : (String) -> Unit by { value -> onEditTextValueChange((customField as CustomField.EditText).id, value) }
