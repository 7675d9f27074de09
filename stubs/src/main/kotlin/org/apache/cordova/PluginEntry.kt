// Stand-in for Cordova's PluginEntry (org.apache.cordova:framework), not the library: no registry
// here serves it.
package org.apache.cordova

/**
 * A Cordova plugin named in config.xml: the [service] it offers and the [pluginClass] that does it.
 */
class PluginEntry(
    val service: String,
    val pluginClass: String,
)
