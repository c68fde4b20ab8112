/*
 * Declares the single method a component implements to inject a DreamingService.
 */
package ru.brivora.services;

public interface DreamingService_GeneratedInjector {
  void injectDreamingService(DreamingService dreamingService);
}
