/*
 * Holds a task's view-only flag as an inline wrapper over Boolean.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

@JvmInline
value class TaskPermissions(val isViewOnly: Boolean)
