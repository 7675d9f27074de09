/*
 * Shared single instance of the slider properties for callers.
 */
@file:JvmName("SliderPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.slider

val sliderProperties: SliderProperties = SliderProperties()
