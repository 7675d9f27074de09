/*
 * Holds one shared InputProperties instance for this module's inputs.
 */
@file:JvmName("InputPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.inputs

internal val inputProperties: InputProperties = InputProperties()
