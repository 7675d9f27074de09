// Stand-in for androidx.compose.material:material-navigation's ModalBottomSheetLayout and
// rememberBottomSheetNavigator, not the library: no registry here serves it. Both hand on to the
// served accompanist-navigation-material 0.34.0, which does the same work.
@file:OptIn(ExperimentalMaterialNavigationApi::class)

package androidx.compose.material.navigation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwipeableDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout as AccompanistModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator as accompanistRememberBottomSheetNavigator

/**
 * Remembers a [BottomSheetNavigator] whose sheet moves with [animationSpec].
 */
@Composable
fun rememberBottomSheetNavigator(
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
): BottomSheetNavigator = accompanistRememberBottomSheetNavigator(animationSpec)

/**
 * Lays [content] out under the sheet that shows [bottomSheetNavigator]'s destinations.
 */
@Composable
fun ModalBottomSheetLayout(
    bottomSheetNavigator: BottomSheetNavigator,
    modifier: Modifier = Modifier,
    sheetShape: Shape = MaterialTheme.shapes.large,
    content: @Composable () -> Unit,
) {
    AccompanistModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        modifier = modifier,
        sheetShape = sheetShape,
        content = content,
    )
}
