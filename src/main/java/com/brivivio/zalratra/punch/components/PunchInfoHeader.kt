/*
 * Describes a punch info header as either a loading state or a drawable icon.
 */
package com.brivivio.zalratra.punch.components

import androidx.annotation.DrawableRes

sealed interface PunchInfoHeader {

    data object Loading : PunchInfoHeader

    data class Icon(@DrawableRes val iconResId: Int) : PunchInfoHeader
}
