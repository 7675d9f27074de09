@file:JvmName("StepperPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.stepper

/**
 * Shared stepper properties.
 */
val stepperProperties = StepperProperties()
