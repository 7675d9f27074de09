/*
 * Builds the fixed set of React Native packages for the default host. The optional config goes
 * only to MainReactPackage, and every other package is built with no arguments.
 */
package com.brivivio.zalratra.airbaseimpl.reactBridge

import com.ReactNativeBlobUtil.ReactNativeBlobUtilPackage
import com.actionsheet.ActionSheetPackage
import com.agontuk.RNFusedLocation.RNFusedLocationPackage
import com.dylanvann.fastimage.FastImageViewPackage
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainPackageConfig
import com.facebook.react.shell.MainReactPackage
import com.horcrux.svg.SvgPackage
import com.learnium.RNDeviceInfo.RNDeviceInfo
import com.lugg.RNCConfig.RNCConfigPackage
import com.plaid.PlaidPackage
import com.proyecto26.inappbrowser.RNInAppBrowserPackage
import com.reactcommunity.rndatetimepicker.RNDateTimePickerPackage
import com.reactnative.ivpusic.imagepicker.PickerPackage
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage
import com.reactnativecommunity.picker.RNCPickerPackage
import com.reactnativecommunity.webview.RNCWebViewPackage
import com.reactnativeimageresizer.ImageResizerPackage
import com.reactnativepagerview.PagerViewPackage
import com.rnappauth.RNAppAuthPackage
import com.rnmaps.maps.MapAirModulePackage
import com.swmansion.gesturehandler.RNGestureHandlerPackage
import com.swmansion.reanimated.ReanimatedPackage
import com.swmansion.rnscreens.RNScreensPackage
import com.th3rdwave.safeareacontext.SafeAreaContextPackage
import com.zoontek.rnlocalize.RNLocalizePackage
import com.zoontek.rnpermissions.RNPermissionsPackage
import expo.modules.ExpoModulesPackage
import org.linusu.RNGetRandomValuesPackage
import org.wonday.pdf.RNPDFPackage

/**
 * This class provides a list of packages that we register with our default RN host.
 */
class PackageListProvider(
    private val config: MainPackageConfig? = null
) {

    /**
     * Each call builds new package instances and a new list, so changes a caller makes to one
     * result never reach later calls. Order follows the literal below, with MainReactPackage
     * first. A null config is passed to MainReactPackage unchanged.
     */
    fun getPackages(): ArrayList<ReactPackage> {
        // Create default packages:
        val packages = arrayListOf<ReactPackage>(
            MainReactPackage(config),
            ImageResizerPackage(),
            AsyncStoragePackage(),
            RNDateTimePickerPackage(),
            RNCPickerPackage(),
            ExpoModulesPackage(),
            ActionSheetPackage(),
            RNAppAuthPackage(),
            ReactNativeBlobUtilPackage(),
            RNCConfigPackage(),
            RNDeviceInfo(),
            FastImageViewPackage(),
            RNFusedLocationPackage(),
            RNGestureHandlerPackage(),
            RNGetRandomValuesPackage(),
            PickerPackage(),
            RNInAppBrowserPackage(),
            RNLocalizePackage(),
            MapAirModulePackage(),
            PagerViewPackage(),
            RNPDFPackage(),
            RNPermissionsPackage(),
            PlaidPackage(),
            ReanimatedPackage(),
            SafeAreaContextPackage(),
            RNScreensPackage(),
            SvgPackage(),
            RNCWebViewPackage(),
        )

        // The list is returned as a mutable ArrayList, so a caller can add or remove packages
        // without copying it first.
        return packages
    }
}
