/*
 * Holds the return URL sent with every fillable-forms redirect request.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

internal const val onboardingReturnUrl = "https://onboarding.example/Mobile/ReturnToNativePage"
