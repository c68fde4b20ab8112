package ru.brivora.services;

/**
 * Entry point through which the component fills this service's injected fields.
 */
public interface PowerConnectionService_GeneratedInjector {
  /**
   * Hilt_PowerConnectionService casts its component to this type to fill the service's injected
   * fields.
   */
  void injectPowerConnectionService(PowerConnectionService powerConnectionService);
}
