/*
 * Declares the single method a component supplies to inject a WatchdogService.
 */
package ru.brivora.services;

public interface WatchdogService_GeneratedInjector {
  void injectWatchdogService(WatchdogService watchdogService);
}
