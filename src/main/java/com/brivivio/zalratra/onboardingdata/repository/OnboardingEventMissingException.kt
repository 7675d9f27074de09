/*
 * A singleton exception, so every throw shares one instance and its stack trace.
 */
package com.brivivio.zalratra.onboardingdata.repository

object OnboardingEventMissingException :
    Exception("User transition happened, token should be refreshed")
