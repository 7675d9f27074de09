/*
 * Maps each of three sample image shapes to a drawable resource id; Square is also used by the
 * sample avatar data.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import com.brivivio.zalratra.designsystem.R

enum class AvatarImage(val resId: Int) {
    Square(R.drawable.img_avatar_square),
    Wide(R.drawable.img_avatar_wide),
    Tall(R.drawable.img_avatar_tall),
}
