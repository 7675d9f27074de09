package com.brivivio.zalratra.coredata.utils

/**
 * Who serves a file to download, which decides the auth headers sent with the request.
 */
enum class FileDownloadSource {
    NoAuthorization,
    Portals,
    Chat,
}
