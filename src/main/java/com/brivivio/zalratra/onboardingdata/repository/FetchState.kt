package com.brivivio.zalratra.onboardingdata.repository

/**
 * Internal to the data module; the repository keeps one per fetched list.
 */
internal enum class FetchState { Initial, Loading, Error, Success }
