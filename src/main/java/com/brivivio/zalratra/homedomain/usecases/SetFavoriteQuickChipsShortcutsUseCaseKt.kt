/*
 * Caps how many favorite quick chips become app shortcuts.
 */
@file:JvmName("SetFavoriteQuickChipsShortcutsUseCaseKt")

package com.brivivio.zalratra.homedomain.usecases

/**
 * Chips beyond the first four are dropped, so shortcut indices run 0–3.
 */
const val MAX_SHORTCUT_COUNT = 4
