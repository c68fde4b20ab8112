/*
 * Declares a single method for injecting a given ScreensaverSetupFragment through a component.
 */
package ru.brivora.fragments;

public interface ScreensaverSetupFragment_GeneratedInjector {
  void injectScreensaverSetupFragment(ScreensaverSetupFragment screensaverSetupFragment);
}
