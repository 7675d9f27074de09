/*
 * Task data exposing its fields and status, and building a copy with replacement fields.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

sealed interface FormFieldTaskData<out T, out F : BaseFormField> {
    val fields: List<F>

    fun overrideFieldsWith(fields: List<@UnsafeVariance F>): T

    val status: TaskStatus
}
