package com.brivivio.zalratra.corepresentation.navigation

/**
 * Interface for destinations that are part of the onboarding flow.
 *
 * Extends [AnyDestination] to represent screens shown during initial setup
 * or first-time user experience.
 */
interface OnboardingDestination : AnyDestination
