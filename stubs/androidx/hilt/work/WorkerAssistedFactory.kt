// Stand-in for androidx.hilt.work.WorkerAssistedFactory (androidx.hilt:hilt-work, not served by
// any registry here): the assisted factory through which HiltWorkerFactory builds one worker type.
// Kotlin, so that kotlinc compiles it before the javac run of the committed *_AssistedFactory files.
package androidx.hilt.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

interface WorkerAssistedFactory<T : ListenableWorker> {
    fun create(appContext: Context, workerParameters: WorkerParameters): T
}
