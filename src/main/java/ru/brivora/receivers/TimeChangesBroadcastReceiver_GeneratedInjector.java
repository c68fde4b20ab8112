package ru.brivora.receivers;

/**
 * Entry point through which the component fills this receiver's injected fields.
 */
public interface TimeChangesBroadcastReceiver_GeneratedInjector {
  void injectTimeChangesBroadcastReceiver(TimeChangesBroadcastReceiver timeChangesBroadcastReceiver);
}
