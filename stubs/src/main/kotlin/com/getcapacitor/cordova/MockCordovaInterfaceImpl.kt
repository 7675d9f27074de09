// Stand-in for Capacitor's MockCordovaInterfaceImpl (com.capacitorjs:core), not the library: no
// registry here serves it. It is Cordova's own CordovaInterfaceImpl (org.apache.cordova:framework)
// for the activity, which restores the saved state and takes the plugin manager.
package com.getcapacitor.cordova

import androidx.appcompat.app.AppCompatActivity
import org.apache.cordova.CordovaInterfaceImpl

/**
 * What Cordova plugins see of the [activity] they run in.
 */
class MockCordovaInterfaceImpl(activity: AppCompatActivity) : CordovaInterfaceImpl(activity)
