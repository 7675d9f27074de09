// Stand-in for Firebase Performance's FirebasePerfOkHttpClient (com.google.firebase:firebase-perf),
// not the library: no registry here serves it. It runs the call; no network metrics are recorded.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response

/**
 * Runs OkHttp calls on the caller's thread.
 */
object FirebasePerfOkHttpClient {

    /**
     * Executes [call] and returns its response; an I/O failure is thrown as OkHttp throws it.
     */
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
