package ru.brivora.services;

/**
 * Entry point through which the component fills this service's injected fields.
 */
public interface UpdaterService_GeneratedInjector {
  /**
   * Hilt_UpdaterService casts its component to this type to fill the service's injected fields.
   */
  void injectUpdaterService(UpdaterService updaterService);
}
