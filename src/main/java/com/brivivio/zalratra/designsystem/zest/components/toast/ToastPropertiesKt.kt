/*
 * Holds one shared ToastProperties instance; JvmName keeps the Java-facing class name
 * ToastPropertiesKt.
 */
@file:JvmName("ToastPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.toast

val toastProperties = ToastProperties()
