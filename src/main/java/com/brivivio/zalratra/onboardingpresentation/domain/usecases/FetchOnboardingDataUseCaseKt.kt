/*
 * Thresholds, in days, used to classify the due-date countdown.
 */
@file:JvmName("FetchOnboardingDataUseCaseKt")

package com.brivivio.zalratra.onboardingpresentation.domain.usecases

const val WARNING_DUE_DATE_TODAY = 0

const val WARNING_DUE_DATE_DAYS = 3
