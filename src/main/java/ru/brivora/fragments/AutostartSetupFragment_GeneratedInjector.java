package ru.brivora.fragments;

/**
 * Entry point through which the component fills this fragment's injected fields.
 */
public interface AutostartSetupFragment_GeneratedInjector {
  /**
   * Called from inject() in the fragment's Hilt base, at most once per instance.
   */
  void injectAutostartSetupFragment(AutostartSetupFragment autostartSetupFragment);
}
