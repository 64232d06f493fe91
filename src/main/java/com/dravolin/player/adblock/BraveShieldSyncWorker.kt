/*
 * Runs the shield list sync as a background WorkManager job: doWork switches to the IO dispatcher
 * and hands the worker to syncBraveShield, whose result becomes the job's Result.
 */
package com.dravolin.player.adblock

import adblock.BraveShieldSyncCoroutine
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class BraveShieldSyncWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Exposed as a plain Java field; a connect waits at most 15 s and each read at most 30 s
     * before the call fails.
     */
    @JvmField
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) { syncBraveShield(this@BraveShieldSyncWorker) }
}

/**
 * Runs BraveShieldSyncCoroutine's body on the calling thread: fetches both lists and updates the rules.
 */
private fun syncBraveShield(worker: BraveShieldSyncWorker): Result =
    BraveShieldSyncCoroutine(worker, null).invokeSuspend(Unit) as Result
