/*
 * Groups the test tags for the employment eligibility onboarding screen, each a NativeTestId.Tag
 * built from a fixed dot-separated string.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object EmploymentEligibilityTestIds {
    /**
     * The enabled and disabled states of each fill-out button get separate tags, so a test can
     * tell the button's state from which tag is present.
     */
    val employeeFillOutButtonEnabled = NativeTestId.Tag("onboarding.employment_eligibility.employee.fill_out_button.enabled")
    val employeeFillOutButtonDisabled = NativeTestId.Tag("onboarding.employment_eligibility.employee.fill_out_button.disabled")
    val translatorFillOutButtonEnabled = NativeTestId.Tag("onboarding.employment_eligibility.translator.fill_out_button.enabled")
    val translatorFillOutButtonDisabled = NativeTestId.Tag("onboarding.employment_eligibility.translator.fill_out_button.disabled")
    val preparerSelect = NativeTestId.Tag("onboarding.employment_eligibility.preparer_select")
    val scrollableContainer = NativeTestId.Tag("onboarding.employment_eligibility.scrollableContainer")
}
