package com.dalvoza.androidsdk.pdf.domain.models

/**
 * Enum class for page rotation
 * @property degrees Rotation in degrees
 */
public enum class DSMPageRotation(public val degrees: Float) {
    /**
     * Only quarter turns exist; degrees are always 0, 90, 180 or 270.
     */
    ROTATE_0(0f),
    ROTATE_90(90f),
    ROTATE_180(180f),
    ROTATE_270(270f),
}
