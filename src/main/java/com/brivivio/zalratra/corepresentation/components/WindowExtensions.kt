package com.brivivio.zalratra.corepresentation.components

import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Hides the status and navigation bars, e.g. while a video plays in full screen.
 */
fun Window.hideSystemBars() {
    val insetsController = WindowCompat.getInsetsController(this, decorView)
    // Hidden bars can still be revealed briefly by a swipe.
    insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    insetsController.hide(WindowInsetsCompat.Type.systemBars())
}

/**
 * Shows the system bars again with the default behaviour.
 */
fun Window.showSystemBars() {
    val insetsController = WindowCompat.getInsetsController(this, decorView)
    insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
    insetsController.show(WindowInsetsCompat.Type.systemBars())
}
