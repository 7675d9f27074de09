/*
 * Two capture modes, video or photo, visible only inside this module.
 */
package com.brivivio.zalratra.portalspresentation.screens

internal enum class CameraType {
    Video,
    Photo,
}
