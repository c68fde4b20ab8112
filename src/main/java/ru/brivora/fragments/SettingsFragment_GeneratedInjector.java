package ru.brivora.fragments;

/**
 * Entry point through which the component fills this fragment's injected fields.
 */
public interface SettingsFragment_GeneratedInjector {
  /**
   * Called once per fragment, guarded by the injected flag in Hilt_SettingsFragment.
   */
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
