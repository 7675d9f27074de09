/*
 * One search result row, with whether its interest is currently chosen.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

data class InterestUi(
    val id: Int,
    val name: String,
    val isSelected: Boolean,
)
