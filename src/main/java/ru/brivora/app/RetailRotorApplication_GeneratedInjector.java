package ru.brivora.app;

/**
 * Entry point through which the component fills this application's injected fields.
 */
public interface RetailRotorApplication_GeneratedInjector {
  void injectRetailRotorApplication(RetailRotorApplication retailRotorApplication);
}
