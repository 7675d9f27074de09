/*
 * Holds the app version string as a compile-time constant.
 */
package com.brivivio.zalratra.base

const val APP_VERSION = "26.3.5"
