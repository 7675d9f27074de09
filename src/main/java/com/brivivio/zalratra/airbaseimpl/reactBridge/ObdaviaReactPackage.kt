package com.brivivio.zalratra.airbaseimpl.reactBridge

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.common.annotations.UnstableReactNativeAPI
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.brivivio.zalratra.airbaseimpl.data.ObdaviaEventRepositoryImpl
import com.brivivio.zalratra.airbaseimpl.data.handlers.ObdaviaNativeCallHandler
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

/**
 * Registers the Obdavia native module with React Native. The three constructor dependencies are
 * passed straight through to every module this package creates.
 */
internal class ObdaviaReactPackage(
    private val obdaviaNativeCallHandler: ObdaviaNativeCallHandler,
    private val obdaviaConstantsProvider: ObdaviaConstantsProvider,
    private val obdaviaEventRepositoryImpl: ObdaviaEventRepositoryImpl
): ReactPackage {


    @OptIn(UnstableReactNativeAPI::class)
    override fun getModule(name: String, context: ReactApplicationContext): NativeModule? {
        return super.getModule(name, context)
    }

    /**
     * Builds a new ObdaviaNativeModuleImpl on each call, so each React context gets its own
     * instance. The logged name is the one JavaScript uses to look the module up.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return ObdaviaNativeModuleImpl(
            reactContext = reactContext,
            obdaviaConstantsProvider = obdaviaConstantsProvider,
            obdaviaNativeCallHandler = obdaviaNativeCallHandler,
            obdaviaEventRepository = obdaviaEventRepositoryImpl
        ).also {
            Logger.debug("ObdaviaNativePackage#createNativeModules Creating module with name: ${it.name}", LogCategory.Obdavia)
        }.let {
            listOf(it)
        }
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        // Return an empty list if your package doesn't need custom view managers
        return emptyList()
    }

}
