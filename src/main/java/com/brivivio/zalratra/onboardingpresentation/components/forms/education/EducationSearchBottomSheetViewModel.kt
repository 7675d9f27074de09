package com.brivivio.zalratra.onboardingpresentation.components.forms.education

/**
 * Debounce delay for search input, in milliseconds (300 ms).
 */
private const val SEARCH_DEBOUNCE_MILLIS = 300L
