// Stand-in for Capacitor's Filesystem plugin (@capacitor/filesystem), not the library: no registry
// here serves it. The native plugin is not rebuilt: the class is only named in a Bridge's list.
package com.capacitorjs.plugins.filesystem

import com.getcapacitor.Plugin

/**
 * The plugin that gives a web app the device's files.
 */
class FilesystemPlugin : Plugin()
