/*
 * Offers a one-constant size enum for avatar preview configuration.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

enum class PreviewAvatarPropertiesSize { Undefined }
