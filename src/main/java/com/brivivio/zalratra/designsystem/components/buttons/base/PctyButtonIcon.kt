/*
 * Models what icon a button carries: none, an ImageVector, or a Painter. The wrapped value is
 * visible only inside the module.
 */
package com.brivivio.zalratra.designsystem.components.buttons.base

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

sealed interface PctyButtonIcon {

    data object None : PctyButtonIcon

    class ImageVectorResource(
        internal val value: ImageVector
    ) : PctyButtonIcon

    class PainterResource(
        internal val value: Painter
    ) : PctyButtonIcon
}
