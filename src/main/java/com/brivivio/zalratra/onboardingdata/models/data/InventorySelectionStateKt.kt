/*
 * Declares a module-internal string constant under the JVM class name InventorySelectionStateKt.
 */
@file:JvmName("InventorySelectionStateKt")

package com.brivivio.zalratra.onboardingdata.models.data

internal const val OPTED_OUT_ID = "opted-out"
