package ru.brivora.locker;

/**
 * Entry point through which the component fills this service's injected fields.
 */
public interface RetailRotorSettingsLocker_GeneratedInjector {
  /**
   * Called from Hilt_RetailRotorSettingsLocker.inject, at most once per service instance.
   */
  void injectRetailRotorSettingsLocker(RetailRotorSettingsLocker retailRotorSettingsLocker);
}
