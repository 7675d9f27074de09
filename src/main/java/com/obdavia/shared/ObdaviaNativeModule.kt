/*
 * A React Native bridge contract that exposes one JavaScript-callable method taking screen, action
 * and JSON text and answering through a promise.
 */
package com.obdavia.shared

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = "ObdaviaNativeModule")
interface ObdaviaNativeModule : NativeModule {
    /**
     * Returns the same name given in the annotation, so both must be changed together.
     */
    override fun getName(): String = "ObdaviaNativeModule"

    @ReactMethod
    fun nativeCall(screenId: String, action: String, jsonData: String, promise: Promise)
}
