/*
 * Decides whether a window counts as compact from its size classes.
 */
@file:JvmName("UtilsKt")

package com.brivivio.zalratra.designsystem.zest.components.navigation.base

import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass

/**
 * Either axis is enough: a window with a wide width class but a COMPACT height class still returns
 * true.
 */
fun WindowSizeClass.isCompact(): Boolean {
    return windowWidthSizeClass == WindowWidthSizeClass.COMPACT ||
            windowHeightSizeClass == WindowHeightSizeClass.COMPACT
}
