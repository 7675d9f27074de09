/*
 * Holds composable lambdas that render sample content for the modifier extensions: two bordered
 * boxes, a text with tap and long-press handling, and two badged notification icons. Each lambda
 * reads the theme's borders and spacing values or LocalContext during composition and keeps no
 * state of its own. Because modifiers apply in chain order, each extension wraps whatever follows
 * it in the chain.
 */
package com.brivivio.zalratra.designsystem.utils

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue100
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Preview content for the modifier extensions, held as singleton composable lambdas.
 */
object ComposableSingletonsModifierExtensions {
    /**
     * The circle border comes before size and background, so it wraps a 30 by 30 dp white box.
     */
    internal val lambda1576631667: @Composable () -> Unit = {
        Box(
            Modifier
                .transparentCircleBorder(borders.weight.default)
                .size(30.dp)
                .background(Color.White),
        )
    }

    /**
     * The 15 dp corner radius on a 30 dp tall box makes the short sides fully rounded.
     */
    internal val lambda1129170715: @Composable () -> Unit = {
        Box(
            Modifier
                .transparentRoundedCornerBorder(15.dp, borders.weight.default)
                .height(30.dp)
                .width(40.dp)
                .background(Color.White),
        )
    }

    /**
     * The first space_4xl padding sits outside the blue background, and the second sits inside the
     * pointer area. Each gesture shows a toast with its DpOffset coordinates, captured from the
     * context read at composition.
     */
    internal val lambda1282780522: @Composable () -> Unit = {
        val context = LocalContext.current
        val modifier = Modifier
            .padding(spacing.space_4xl)
            .background(legacyBlue100)

        val onTap: (offset: DpOffset) -> Unit = { offset ->
            Toast.makeText(
                context,
                "onTap x=${offset.x}, y=${offset.y}",
                Toast.LENGTH_SHORT,
            ).show()
        }

        val onLongPress: (offset: DpOffset) -> Unit = { offset ->
            Toast.makeText(
                context,
                "onLongPress x=${offset.x}, y=${offset.y}",
                Toast.LENGTH_SHORT,
            ).show()
        }

        Text("Click or press me!", modifier = modifier.pointerInput(onTap, onLongPress).padding(spacing.space_4xl))
    }

    /**
     * The locals map to badge parameters as top 8 dp, right 16 dp, radius 3 dp and border 4 dp.
     */
    internal val lambda2058818120: @Composable () -> Unit = {
        val color = Color.Magenta
        val badgeSize = 8.dp
        val textSize = 16.dp
        val textBadgeBottomPadding = 3.dp
        val textBadgePadding = 4.dp

        val modifier = Modifier.badge(
            color = color,
            top = badgeSize,
            right = textSize,
            radius = textBadgeBottomPadding,
            border = textBadgePadding,
        )

        Icon(
            painterResource(id = R.drawable.ic_notifications),
            contentDescription = null,
            modifier = modifier,
            tint = Color.White,
        )
    }

    /**
     * Calls badge with all default arguments, to compare against the explicit version above.
     */
    internal val lambda819233575: @Composable () -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_notifications),
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.badge(),
        )
    }
}
