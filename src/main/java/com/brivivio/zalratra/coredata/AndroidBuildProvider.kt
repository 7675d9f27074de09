/*
 * Exposes the device brand, model and OS release as strings.
 */
package com.brivivio.zalratra.coredata

interface AndroidBuildProvider {
    val brand: String
    val model: String
    val release: String
}
