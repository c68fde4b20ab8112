package ru.brivora.fragments;

/**
 * Entry point through which the component fills this fragment's injected fields.
 */
public interface OverlaySetupFragment_GeneratedInjector {
  /**
   * Called once per fragment, guarded by the injected flag in Hilt_OverlaySetupFragment.
   */
  void injectOverlaySetupFragment(OverlaySetupFragment overlaySetupFragment);
}
