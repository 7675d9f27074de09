/*
 * Holds one shared BadgeProperties instance for reading badge colors.
 */
package com.brivivio.zalratra.designsystem.zest.components.badge

val badgeProperties = BadgeProperties()
