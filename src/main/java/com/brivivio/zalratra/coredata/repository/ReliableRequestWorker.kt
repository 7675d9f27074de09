package com.brivivio.zalratra.coredata.repository

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult

abstract class ReliableRequestWorker(
	context: Context,
	workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

	/**
	 * determine if the worker should retry the endpoint or not.
	 *
	 * The **conditions** are
	 * - No network connection
	 * - Server failures
	 * - Emergency mode
	 */
	fun Throwable.shouldRetryWorker(): Boolean {
		// Retries on offline errors, any server status of 500 or above, or emergency mode. Lower
		// statuses and other failures are not retried.
		return this.isOfflineError() ||
			(this is ServerErrorResult && this.httpErrorCode >= 500) ||
			this.isInEmergencyMode()
	}
}
