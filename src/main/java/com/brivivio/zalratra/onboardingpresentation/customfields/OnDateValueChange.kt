/*
 * Passes a field name and its picked date, null when none, to the view model.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

import kotlinx.datetime.LocalDate

class OnDateValueChange(private val viewModel: CustomFieldsViewModel) : (String, LocalDate?) -> Unit {

    override fun invoke(name: String, date: LocalDate?) {
        viewModel.onDateValueChange(name, date)
    }
}
