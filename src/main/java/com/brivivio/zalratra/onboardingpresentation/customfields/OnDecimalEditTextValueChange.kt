/*
 * Passes a field name and its decimal value, possibly null, from a decimal text field to the view
 * model.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

import java.math.BigDecimal

class OnDecimalEditTextValueChange(private val viewModel: CustomFieldsViewModel) : (String, BigDecimal?) -> Unit {

    override fun invoke(name: String, decimal: BigDecimal?) {
        viewModel.onDecimalEditTextValueChange(name, decimal)
    }
}
