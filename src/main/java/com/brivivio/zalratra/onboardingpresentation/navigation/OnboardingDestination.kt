/*
 * Marker interface that groups onboarding destinations under the shared AnyDestination type.
 */
package com.brivivio.zalratra.onboardingpresentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.AnyDestination

interface OnboardingDestination : AnyDestination
