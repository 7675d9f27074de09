/*
 * Enumerates three avatar styles, one for each PctyAvatarStyle kind that the sample avatar data
 * builds.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

enum class AvatarStyle {
    LocalPhoto,
    RemotePhoto,
    Initials
}
