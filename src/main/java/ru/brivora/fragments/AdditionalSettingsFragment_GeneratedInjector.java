/*
 * Declares the one method through which a component injects a given AdditionalSettingsFragment.
 */
package ru.brivora.fragments;

public interface AdditionalSettingsFragment_GeneratedInjector {
  void injectAdditionalSettingsFragment(AdditionalSettingsFragment additionalSettingsFragment);
}
