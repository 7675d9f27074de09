/*
 * Holds the list's shared rounded shape, built from the large border radius token.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

import androidx.compose.foundation.shape.RoundedCornerShape
import com.brivivio.zalratra.designsystem.zest.theme.borders

internal object Configuration {

    val shape = RoundedCornerShape(borders.radius.lg)
}
