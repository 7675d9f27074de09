/*
 * Contract exposing the device's local IP address as text, or null.
 */
package com.brivivio.zalratra.coredata.utils

interface LocalIpAddressProvider {
    val localIpAddress: String?
}
