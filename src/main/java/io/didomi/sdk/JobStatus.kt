/*
 * Tracks one coroutine job so another caller can cancel it and wait for it. start records the job
 * with a fresh deferred and a cleared flag, and the job must call complete to release any waiter.
 */
package io.didomi.sdk

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

internal class JobStatus {
    var currentJob: Job? = null
        private set
    private var cancelled = false
    var currentDeferred = CompletableDeferred<Unit>()
        private set
    val isCancelled: Boolean
        get() = cancelled

    fun start(job: Job?) {
        // New job started
        currentJob = job
        cancelled = false
        currentDeferred = CompletableDeferred()
    }

    fun complete(): Boolean {
        return currentDeferred.complete(Unit)
    }

    /**
     * Cancel a job
     */
    fun cancel() {
        cancelled = true
        // Blocks the calling thread until complete is called, but only while the recorded job is
        // still active; with no job it returns at once.
        runBlocking {
            val currentJobValue = currentJob
            if (currentJobValue != null && currentJobValue.isActive) {
                currentDeferred.await()
            }
        }
    }

}
