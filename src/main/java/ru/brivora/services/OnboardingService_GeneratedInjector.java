/*
 * Declares the method a component implements to inject an OnboardingService.
 */
package ru.brivora.services;

public interface OnboardingService_GeneratedInjector {
  void injectOnboardingService(OnboardingService onboardingService);
}
