// Stand-in for Cordova's PluginManager (org.apache.cordova:framework), not the library: no
// registry here serves it. Plugins are not run: it holds their entries.
package org.apache.cordova

/**
 * The Cordova plugins of a web view, by their [entries].
 */
class PluginManager(private val entries: List<PluginEntry>)
