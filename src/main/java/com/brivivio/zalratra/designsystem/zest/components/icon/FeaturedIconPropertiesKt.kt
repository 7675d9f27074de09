/*
 * Exposes one shared FeaturedIconProperties instance for callers to read.
 */
@file:JvmName("FeaturedIconPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.icon

val featuredIconProperties = FeaturedIconProperties()
