/*
 * Holds the one shared BannerProperties instance used by the banner color lookups.
 */
@file:JvmName("BannerPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.banner

val bannerProperties = BannerProperties()
