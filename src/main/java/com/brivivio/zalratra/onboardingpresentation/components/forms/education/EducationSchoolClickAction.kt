/*
 * Binds one school to a callback, so that a call with no arguments passes that school on.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import com.brivivio.zalratra.onboardingpresentation.domain.model.EducationData

private class EducationSchoolClickAction(
    private val onSchoolClick: (EducationData) -> Unit,
    private val school: EducationData,
) : () -> Unit {
    override fun invoke() {
        onSchoolClick(school)
    }
}
