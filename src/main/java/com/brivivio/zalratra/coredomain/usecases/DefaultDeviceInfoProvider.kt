/*
 * Reports the running device's Android API level by reading Build.VERSION.SDK_INT on each access.
 */
package com.brivivio.zalratra.coredomain.usecases

import android.os.Build
import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
class DefaultDeviceInfoProvider : DeviceInfoProvider {
    override val sdkInt: Int
        get() = Build.VERSION.SDK_INT
}
