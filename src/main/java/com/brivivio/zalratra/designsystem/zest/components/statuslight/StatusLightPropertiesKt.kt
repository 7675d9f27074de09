@file:JvmName("StatusLightPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.statuslight

/**
 * Shared status light properties.
 */
val statusLightProperties = StatusLightProperties()
