/*
 * Marks a destination as both a Destination and an onboarding destination.
 */
package com.brivivio.zalratra.corepresentation.navigation

interface SecurityAreaDestination : Destination, AnyDestination, OnboardingDestination
