/*
 * Exposes one shared VisualPickerProperties instance to Java callers as VisualPickerPropertiesKt.
 */
@file:JvmName("VisualPickerPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.visualpicker

val visualPickerProperties: VisualPickerProperties = VisualPickerProperties()
