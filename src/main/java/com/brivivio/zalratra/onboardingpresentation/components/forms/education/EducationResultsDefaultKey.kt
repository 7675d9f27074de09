/*
 * Maps every item to a null key, whatever its value.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

private object EducationResultsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
