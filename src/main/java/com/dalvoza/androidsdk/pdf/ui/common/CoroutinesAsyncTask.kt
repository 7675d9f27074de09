package com.dalvoza.androidsdk.pdf.ui.common

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/**
 * A background task in the shape of the platform's AsyncTask, run on coroutines:
 * [doInBackground] runs off the main thread, while [onProgressUpdate], [onPostExecute] and
 * [onCancelled] run on the main thread. A cancelled task gets [onCancelled] instead of
 * [onPostExecute] and no further progress updates.
 */
abstract class CoroutinesAsyncTask<Params, Progress, Result>(private val taskName: String) {

    @Volatile
    var isCancelled: Boolean = false
        private set

    private var job: Job? = null

    abstract fun doInBackground(vararg params: Params): Result?

    open fun onPreExecute() {
    }

    open fun onProgressUpdate(vararg values: Progress?) {
    }

    open fun onPostExecute(result: Result?) {
    }

    open fun onCancelled(result: Result?) {
    }

    fun execute(vararg params: Params) {
        onPreExecute()
        job = CoroutineScope(Dispatchers.Default + CoroutineName(taskName)).launch {
            val result = try {
                runInterruptible { doInBackground(*params) }
            } catch (e: CancellationException) {
                null
            }
            withContext(NonCancellable + Dispatchers.Main) {
                if (isCancelled) onCancelled(result) else onPostExecute(result)
            }
        }
    }

    fun publishProgress(vararg progress: Progress) {
        CoroutineScope(Dispatchers.Main + CoroutineName(taskName)).launch {
            if (!isCancelled) onProgressUpdate(*progress)
        }
    }

    /**
     * Marks the task cancelled; with [mayInterruptIfRunning] its background work is stopped too.
     */
    fun cancel(mayInterruptIfRunning: Boolean) {
        isCancelled = true
        if (mayInterruptIfRunning) job?.cancel()
    }
}
