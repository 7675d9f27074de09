/*
 * Exposes one shared ProgressProperties instance as a top-level value.
 */
@file:JvmName("ProgressPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.progressbar

val progressProperties = ProgressProperties()
