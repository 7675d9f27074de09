package com.brivivio.zalratra.onboardingpresentation.domain.model

/**
 * The id of a form field, as [BaseFormField.id] gives it: the key of the field's metadata and
 * errors.
 */
typealias FormFieldId = String
