/*
 * Holds direct deposit task status with a nullable account and nullable instructions.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.onboardingpresentation.directdeposit.Account

data class OnboardingDirectDepositForm(
    val taskStatus: TaskStatus,
    val account: Account?,
    val taskInstructions: String?
)
