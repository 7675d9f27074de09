/*
 * Saved-state keys and length caps for the bank account form, and a new-account check.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

private const val ACCOUNT_KEY = "account_key"
private const val ACCOUNT_MAX_LENGTH = 17
private const val ACCOUNT_NUMBER_CONFIRMATION_KEY = "account_number_confirmation_key"
private const val ACCOUNT_NUMBER_KEY = "account_number_key"
private const val ROUTING_NUMBER_MAX_LENGTH = 9

/**
 * True when the account is null or its id is null.
 */
internal fun Account?.isNewAccount() = this?.id == null
