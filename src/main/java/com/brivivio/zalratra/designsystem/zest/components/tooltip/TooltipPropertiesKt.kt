/*
 * Holds one shared TooltipProperties instance; JvmName keeps the Java-facing class name
 * TooltipPropertiesKt.
 */
@file:JvmName("TooltipPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.tooltip

val tooltipProperties = TooltipProperties()
