/*
 * Declares the one method through which an injector fills a SetupFragment's members.
 */
package ru.brivora.fragments;

public interface SetupFragment_GeneratedInjector {
  void injectSetupFragment(SetupFragment setupFragment);
}
