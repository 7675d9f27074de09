@file:JvmName("TagPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.tag

/**
 * Shared `TagProperties` instance.
 */
val tagProperties: TagProperties = TagProperties()
