/*
 * Adapts the view model into a function that takes a school and forwards each call to its
 * onSchoolClick.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import com.brivivio.zalratra.onboardingpresentation.domain.model.EducationData

private class EducationSchoolClickHandler(
    private val viewModel: EducationSearchBottomSheetViewModel,
) : (EducationData) -> Unit {
    override fun invoke(school: EducationData) {
        viewModel.onSchoolClick(school)
    }
}
