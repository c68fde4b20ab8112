/*
 * Declares the one method a component supplies to inject a BootUpBroadcastReceiver.
 */
package ru.brivora.receivers;

public interface BootUpBroadcastReceiver_GeneratedInjector {
  void injectBootUpBroadcastReceiver(BootUpBroadcastReceiver bootUpBroadcastReceiver);
}
