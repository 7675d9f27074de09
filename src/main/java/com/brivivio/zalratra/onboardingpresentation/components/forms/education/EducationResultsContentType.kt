/*
 * Maps a lazy-list index to a content type by applying the given function to the school at that
 * index.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import com.brivivio.zalratra.onboardingpresentation.domain.model.EducationData

internal class EducationResultsContentType(
    private val contentType: (EducationData) -> Any?,
    private val items: List<EducationData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
