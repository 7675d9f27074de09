/*
 * Exposes three portal configuration values through top-level getter functions.
 */
package com.brivivio.zalratra.portalsdata.environment

fun getPortalDataDogRumAppId() = ""

fun getPortalDataDogClientToken() = ""

fun getGoogleMapsApiKeyForPortals() = ""
