package ru.brivora.app

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The app's local events for the given actions as a Flow: each collector registers its own
 * receiver, which is disposed when the collection ends.
 */
class LocalEventFlow(context: Context, vararg actions: String) : Flow<Intent> by callbackFlow({
    val manager = LocalEventReceiverManager(context, arrayOf(*actions)) { trySend(it) }
    awaitClose { manager.dispose() }
})
