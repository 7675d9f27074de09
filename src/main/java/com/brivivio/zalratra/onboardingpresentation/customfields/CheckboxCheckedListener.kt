package com.brivivio.zalratra.onboardingpresentation.customfields

import com.brivivio.zalratra.onboardingpresentation.components.forms.CustomFieldUi

/** Forwards the checked state of a checkbox together with the id of its field. */
private class CheckboxCheckedListener(
    private val onCheckboxCheckedChange: (String, Boolean) -> Unit,
    private val fieldUi: CustomFieldUi,
) : (Boolean) -> Unit by { checked -> onCheckboxCheckedChange(fieldUi.id, checked) }
