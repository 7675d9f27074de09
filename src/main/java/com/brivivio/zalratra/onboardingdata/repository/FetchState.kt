package com.brivivio.zalratra.onboardingdata.repository

/**
 * Private, so it cannot be referenced outside this file.
 */
private enum class FetchState { Initial, Loading, Error, Success }
