package ru.brivora.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Receives the app's local events (LocalEventBus broadcasts, limited to this package) for the
 * given actions and hands each intent to [onEvent], from construction until [dispose].
 */
class LocalEventReceiverManager(
    private val context: Context,
    actions: Array<String>,
    private val onEvent: (Intent) -> Unit
) {
    private var receiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onEvent(intent)
        }
    }

    init {
        val filter = IntentFilter()
        actions.forEach { filter.addAction(it) }
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    fun dispose() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }
}
