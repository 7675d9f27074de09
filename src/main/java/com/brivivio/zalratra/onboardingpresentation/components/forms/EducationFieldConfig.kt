/*
 * Bundles the education form's school edit, remove and add click callbacks into one value.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

data class EducationFieldConfig(
    val onSchoolEditClick: (String, Int) -> Unit,
    val onSchoolRemoveClick: (String, Int) -> Unit,
    val onSchoolAddClick: (String) -> Unit,
)
