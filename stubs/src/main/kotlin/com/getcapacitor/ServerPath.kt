// Stand-in for Capacitor's ServerPath (com.capacitorjs:core), not the library: no registry here
// serves it.
package com.getcapacitor

/**
 * Where the web app's files are: a [path] of the given [type].
 */
class ServerPath(
    type: PathType,
    val path: String,
) {

    /** The kinds of [ServerPath]. */
    enum class PathType {
        /** A folder in the app's assets. */
        ASSET_PATH,
    }
}
