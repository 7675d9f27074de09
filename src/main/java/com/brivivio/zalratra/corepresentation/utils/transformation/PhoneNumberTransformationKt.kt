@file:JvmName("PhoneNumberTransformationKt")

package com.brivivio.zalratra.corepresentation.utils.transformation

/**
 * Default country code used for phone number transformation and formatting.
 * This is used when no specific country code is provided, particularly in the `PhoneNumberTransformation` class.
 */
const val COUNTRY_CODE = "US"

/**
 * Defines the valid length for a phone number.
 */
const val VALID_PHONE_NUMBER_LENGTH = 10
