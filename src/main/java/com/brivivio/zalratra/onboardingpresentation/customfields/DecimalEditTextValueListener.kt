package com.brivivio.zalratra.onboardingpresentation.customfields

import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import java.math.BigDecimal

/** Forwards the entered decimal together with the id of the decimal edit text field. */
private class DecimalEditTextValueListener(
    private val onDecimalEditTextValueChange: (String, BigDecimal?) -> Unit,
    private val customField: CustomField,
) : (BigDecimal?) -> Unit by { value ->
    onDecimalEditTextValueChange((customField as CustomField.DecimalEditText).id, value)
}
