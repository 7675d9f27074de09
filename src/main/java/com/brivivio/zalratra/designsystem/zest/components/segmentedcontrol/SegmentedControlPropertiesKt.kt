/*
 * Shared single instance of the segmented control properties for callers.
 */
@file:JvmName("SegmentedControlPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.segmentedcontrol

val segmentedControlProperties: SegmentedControlProperties = SegmentedControlProperties()
