/*
 * Exposes one shared NavProperties instance; the dark or light choice still happens on every
 * colour read.
 */
@file:JvmName("NavPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.nav

val navProperties = NavProperties()
