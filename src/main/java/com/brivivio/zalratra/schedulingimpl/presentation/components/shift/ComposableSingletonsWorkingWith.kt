/*
 * Holds two fixed composable lambdas stored once on an object: an initials avatar that also
 * carries the shimmerable modifier, and a call to WorkingWithMockData. Neither lambda takes input
 * or shares state with the other. The avatar matches the one in the AssigneeShift singletons
 * except for the added shimmer modifier.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatar
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarUtils
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.borders.PctyBorder
import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape

// Static composable content used by the WorkingWith previews.
internal object `ComposableSingletons$WorkingWithKt` {
  /**
   * The modifier chain applies the white border at the default weight in the circle shape first,
   * then adds shimmerable with the Content shimmer shape. The content description is derived from
   * the full name rather than the initials.
   */
  internal val `lambda$1170876778`: @Composable () -> Unit = {
    PctyAvatar(
      avatarStyle = PctyAvatarStyle.Initials(
        initials = "ER",
        contentDescription = PctyAvatarUtils.contentDescriptionFromName(name = "Eva Ross")
      ),
      modifier = Modifier.border(PctyBorder.Weight.default, Color.Companion.White, PctyShape.Circle.value)
          .shimmerable(
        shape = PctyShimmerShape.Content
      ),
      size = PctyAvatarSize.Small
    )
  }

  /**
   * Delegates entirely to WorkingWithMockData with no arguments, so everything shown comes from
   * that function.
   */
  internal val `lambda$323143062`: @Composable () -> Unit = {
    WorkingWithMockData()
  }
}
