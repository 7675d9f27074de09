/*
 * Configures the React Native host with the new architecture and Hermes turned on.
 * BuildConfig.METRO_ENABLED chooses between two sources: a Metro development server, with
 * developer support and the index entry module, or the prebuilt bundle in the app assets.
 * getPackages builds the native package list and takes the Obdavia package's dependencies from the
 * application's Koin scope.
 */
package com.brivivio.zalratra.airbaseimpl.reactBridge

import android.app.Application
import com.obdavia.shared.RootCheckPackage
import com.obdavia.shared.SecureStoragePackage
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.brivivio.zalratra.airbaseimpl.data.ObdaviaEventRepositoryImpl
import com.brivivio.zalratra.airbaseimpl.data.handlers.ObdaviaNativeCallHandler
import com.brivivio.zalratra.base.BuildConfig
import org.koin.android.ext.android.getKoinScope

class ObdaviaReactNativeHost(private val application: Application) :
    DefaultReactNativeHost(application) {

    override val isNewArchEnabled: Boolean = true
    override val isHermesEnabled: Boolean = true

    override fun getUseDeveloperSupport(): Boolean {
        return BuildConfig.METRO_ENABLED
    }

    override fun getJSBundleFile(): String? {
        return when {
            // With Metro the bundle is served by the bundler instead of the assets
            BuildConfig.METRO_ENABLED -> null
            else -> "assets://index.android.bundle"
        }
    }

    override fun getJSMainModuleName(): String {
        return when {
            BuildConfig.METRO_ENABLED -> "index"
            else -> super.getJSMainModuleName()
        }
    }

    /**
     * With Metro, this null and the null from getJSBundleFile leave no local bundle, so the
     * development server is the only source of JavaScript.
     */
    override fun getBundleAssetName(): String? {
        return when {
            BuildConfig.METRO_ENABLED -> null
            else -> super.getBundleAssetName()
        }
    }

    override fun getPackages(): List<ReactPackage> {
        val packages = mutableListOf<ReactPackage>()
        packages.addAll(
            listOf(
                ObdaviaReactPackage(
                    obdaviaNativeCallHandler = application.getKoinScope().get<ObdaviaNativeCallHandler>(),
                    obdaviaConstantsProvider = application.getKoinScope().get<ObdaviaConstantsProvider>(),
                    obdaviaEventRepositoryImpl = application.getKoinScope().get<ObdaviaEventRepositoryImpl>(),
                ),
                RootCheckPackage(),
                SecureStoragePackage(),
            ),
        )
        // The packages from PackageListProvider are appended after the Obdavia, RootCheck and
        // SecureStorage packages.
        packages.addAll(PackageListProvider().getPackages())

        return packages
    }
}
