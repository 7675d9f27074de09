/*
 * Intent extra key carrying a shortcut's type raw value.
 */
package com.brivivio.zalratra.shortcutsimpl.manager

const val SHORTCUT_TYPE_KEY = "shortcutType"
