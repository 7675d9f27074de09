// Stand-in for Cordova's ConfigXmlParser (org.apache.cordova:framework), not the library: no
// registry here serves it. It reads the preferences and plugin features of res/xml/config.xml.
package org.apache.cordova

import android.content.Context
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the app's config.xml: `<preference name value>` and `<feature name>` with its
 * `<param name="android-package" value>`.
 */
class ConfigXmlParser {

    val preferences = CordovaPreferences()
    val pluginEntries = ArrayList<PluginEntry>()

    /**
     * Reads res/xml/config.xml of [context]'s package; an app without one has no preferences or
     * plugins.
     */
    fun parse(context: Context) {
        val id = context.resources.getIdentifier("config", "xml", context.packageName)
        if (id == 0) {
            return
        }
        val parser = context.resources.getXml(id)
        try {
            var feature: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> when (parser.name) {
                        "preference" -> {
                            val name = parser.getAttributeValue(null, "name")
                            val value = parser.getAttributeValue(null, "value")
                            if (name != null && value != null) preferences.set(name, value)
                        }
                        "feature" -> feature = parser.getAttributeValue(null, "name")
                        "param" -> {
                            val value = parser.getAttributeValue(null, "value")
                            if (feature != null && value != null && parser.getAttributeValue(null, "name") == "android-package") {
                                pluginEntries += PluginEntry(feature, value)
                            }
                        }
                    }
                    XmlPullParser.END_TAG -> if (parser.name == "feature") feature = null
                }
            }
        } finally {
            parser.close()
        }
    }
}
