/*
 * Reads a bundled asset fully on the IO dispatcher and decodes it as UTF-8.
 */
package com.brivivio.zalratra.coredomain.usecases

import android.content.Context
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAssetAsStringUseCase(
    private val context: Context,
) {

    suspend operator fun invoke(fileName: String): String? = withContext(Dispatchers.IO) {
        try {
            // The whole file is loaded into memory at once.
            context.assets.open(fileName).readBytes().toString(Charsets.UTF_8)
        } catch (e: IOException) {
            Logger.warning(
                "GetAssetAsStringUseCase: Failed to open file '$fileName'. Message = ${e.message}",
                LogCategory.General,
            )
            // Only an IOException leads here, logged as a warning. Other exceptions propagate to
            // the caller.
            null
        }
    }
}
