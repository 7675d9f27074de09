// Stand-in for Capacitor's Share plugin (@capacitor/share), not the library: no registry here
// serves it. The native plugin is not rebuilt: the class is only named in a Bridge's list.
package com.capacitorjs.plugins.share

import com.getcapacitor.Plugin

/**
 * The plugin that lets a web app share through the system's share sheet.
 */
class SharePlugin : Plugin()
