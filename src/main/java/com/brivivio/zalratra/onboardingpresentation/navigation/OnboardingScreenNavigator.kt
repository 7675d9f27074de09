/*
 * Binds the generic screen navigator's destination type to OnboardingDestination for onboarding
 * screens and adds no members of its own.
 */
package com.brivivio.zalratra.onboardingpresentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination

interface OnboardingScreenNavigator : AnyScreenNavigator<OnboardingDestination>
