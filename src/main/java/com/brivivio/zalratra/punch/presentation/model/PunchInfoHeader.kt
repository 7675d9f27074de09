/*
 * Header state shown on punch screens: a loading marker, or an icon given as a drawable resource
 * ID.
 */
package com.brivivio.zalratra.punch.presentation.model

import androidx.annotation.DrawableRes

sealed interface PunchInfoHeader {
    data object Loading : PunchInfoHeader
    data class Icon(@param:DrawableRes val iconResId: Int) : PunchInfoHeader
}
