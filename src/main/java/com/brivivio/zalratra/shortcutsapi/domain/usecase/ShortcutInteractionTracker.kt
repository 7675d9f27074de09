package com.brivivio.zalratra.shortcutsapi.domain.usecase

import android.content.Intent

/**
 * Tracks user interactions with shortcuts, such as when a shortcut is tapped.
 */
interface ShortcutInteractionTracker : (Intent) -> Unit
