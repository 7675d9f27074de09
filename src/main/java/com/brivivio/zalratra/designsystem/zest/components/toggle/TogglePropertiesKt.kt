/*
 * Holds one shared ToggleProperties instance; JvmName keeps the Java-facing class name
 * TogglePropertiesKt.
 */
@file:JvmName("TogglePropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.toggle

val toggleProperties = ToggleProperties()
