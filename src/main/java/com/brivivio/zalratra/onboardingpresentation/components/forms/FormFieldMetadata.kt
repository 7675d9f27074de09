package com.brivivio.zalratra.onboardingpresentation.components.forms

/**
 * Metadata of a form field.
 * Implemented by UI state classes backed by a State.
 */
sealed interface FormFieldMetadata {
    /**
     * Sealed, so all implementations stay in this module and package. Each one exposes its backing
     * state here.
     */
    val state: State
}
