/*
 * Pairs an integer id with a name; generated equality compares both fields.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

data class Interest(
    val id: Int,
    val name: String
)
