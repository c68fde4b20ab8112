package ru.brivora.receivers;

/**
 * Entry point through which the component fills this receiver's injected fields.
 */
public interface UpdaterServiceReceiver_GeneratedInjector {
  void injectUpdaterServiceReceiver(UpdaterServiceReceiver updaterServiceReceiver);
}
