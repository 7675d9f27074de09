/*
 * Pairs a form field id with its validation error message text.
 */
package com.brivivio.zalratra.onboardingdata.models.data

data class FormFieldValidationError(val id: String, val errorMessage: String)
