// Stand-in for Capacitor's Plugin (com.capacitorjs:core), not the library: no registry here serves
// it. Native plugin services are not rebuilt: a plugin is a type that a Bridge is given.
package com.getcapacitor

/**
 * The base class of the native plugins a [Bridge] offers to its web page.
 */
open class Plugin
