/*
 * Exposes one shared MultiStepProperties instance; the theme choice still happens on every colour
 * read.
 */
@file:JvmName("MultiStepPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.multistep

val multiStepProperties = MultiStepProperties()
