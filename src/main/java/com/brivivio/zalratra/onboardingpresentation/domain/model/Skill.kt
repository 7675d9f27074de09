/*
 * Definition of a skill. Its flags control which form sections are shown or required, and it may
 * carry an optional expiration interval counted in date-based units.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import kotlinx.datetime.DateTimeUnit

data class Skill(
    val name: String,
    val description: String?,
    val key: String,
    val expirationInterval: ExpirationInterval?,
    val expirationVisible: Boolean,
    val certificationVisible: Boolean,
    val trainingVisible: Boolean,
    val documentsVisible: Boolean,
    val documentsRequired: Boolean,
    val proficiencyVisible: Boolean,
) {
    /**
     * Duration counts whole units; for example, 6 with MONTH means six months.
     */
    data class ExpirationInterval(
        val duration: Int,
        val units: DateTimeUnit.DateBased,
    )
}
