package ru.brivora.services;

/**
 * Entry point through which the component fills this service's injected fields.
 */
public interface ContentManagerService_GeneratedInjector {
  /**
   * Hilt_ContentManagerService casts its component to this type to fill the service's injected
   * fields.
   */
  void injectContentManagerService(ContentManagerService contentManagerService);
}
