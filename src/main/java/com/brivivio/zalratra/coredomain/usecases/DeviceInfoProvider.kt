/*
 * Exposes the SDK level as an interface property, so other implementations can stand in for Build.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
interface DeviceInfoProvider {
    val sdkInt: Int
}
