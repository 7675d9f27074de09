/*
 * Gives each upload category a size cap in MB and in bytes.
 */
package com.brivivio.zalratra.onboardingdata.repository

enum class FileSizeLimit(val limitInMB: Int) {
    Standard(15),
    I9Files(5);

    /**
     * For Standard this is 15 × 1024 × 1024 = 15,728,640 bytes.
     */
    val limitInBytes: Long = limitInMB * 1024 * 1024L
}
