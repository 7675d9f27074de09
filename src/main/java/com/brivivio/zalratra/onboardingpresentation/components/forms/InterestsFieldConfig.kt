/*
 * Bundles two callbacks: one removes an interest identified by a string and an index, and one adds
 * an interest.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

data class InterestsFieldConfig(
    val onInterestRemoveClick: (String, Int) -> Unit,
    val onInterestsAddClick: (String) -> Unit,
)
