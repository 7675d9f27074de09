/*
 * Base type for argument-free onboarding destinations that also serve as their own navigation
 * Direction.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface OnboardingDirectionDestination : OnboardingTypedDestination<Unit>, DirectionDestinationSpec
