/*
 * Its only value, Undefined, makes PreviewIconProperties hide the size picker.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

enum class PreviewIconPropertiesSize {
    Undefined,
}
