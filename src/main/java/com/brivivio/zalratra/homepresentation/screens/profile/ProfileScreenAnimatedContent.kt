/*
 * Shows the QA screen at full size as the content of an animated-visibility block, passing on the
 * injector and navigator it was built with. It shares the debugMenuVisible state with whoever
 * created it.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.qapresentation.QaScreen

private class ProfileScreenAnimatedContent(
    private val injector: Injector,
    private val navigator: ScreenNavigator,
    private val debugMenuVisible: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        QaScreen(
            injector,
            navigator,
            { debugMenuVisible.value = false },
            Modifier.fillMaxSize(),
        )
    }
}
