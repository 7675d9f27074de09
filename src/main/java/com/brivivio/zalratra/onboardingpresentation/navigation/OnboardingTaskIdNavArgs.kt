/*
 * Inline value class that gives a task id string its own navigation-argument type.
 */
package com.brivivio.zalratra.onboardingpresentation.navigation

@JvmInline
value class OnboardingTaskIdNavArgs(val taskId: String)
