/*
 * Declares the one method a component implements to fill an OnboardingActivationFragment's
 * dependencies.
 */
package ru.brivora.fragments;

public interface OnboardingActivationFragment_GeneratedInjector {
  void injectOnboardingActivationFragment(OnboardingActivationFragment onboardingActivationFragment);
}
