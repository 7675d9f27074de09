/*
 * Exposes one shared ScrollControlProperties instance for callers.
 */
@file:JvmName("ScrollControlPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.scrollcontrol

/**
 * One instance is enough because the class keeps no state.
 */
val scrollControlProperties = ScrollControlProperties()
