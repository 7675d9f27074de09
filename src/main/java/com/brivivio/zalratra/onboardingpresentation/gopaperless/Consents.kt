/*
 * Holds the two Go Paperless consent checkbox values plus flags for enabling the controls and
 * showing an error.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

data class Consents(val isConsentToPaperless: Boolean, val isConsentToLegalSignature: Boolean, val enabled: Boolean, val showError: Boolean)
