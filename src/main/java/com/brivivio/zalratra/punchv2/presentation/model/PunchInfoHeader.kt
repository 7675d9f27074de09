/*
 * Models the card header as either a drawable icon or a loading placeholder.
 */
package com.brivivio.zalratra.punchv2.presentation.model

import androidx.annotation.DrawableRes

sealed interface PunchInfoHeader {

    data class Icon(@DrawableRes val iconResId: Int): PunchInfoHeader

    data object Loading: PunchInfoHeader
}
