package ru.brivora.receivers;

/**
 * Entry point through which the component fills this receiver's injected fields.
 */
public interface LocalWaker_GeneratedInjector {
  void injectLocalWaker(LocalWaker localWaker);
}
