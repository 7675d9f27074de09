package com.brivivio.zalratra.onboardingpresentation.domain.model

/**
 * Education data.
 */
data class EducationData(
    val id: Int,
    val name: String,
)
