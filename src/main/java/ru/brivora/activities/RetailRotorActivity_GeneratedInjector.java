package ru.brivora.activities;

/**
 * Entry point through which the component fills this activity's injected fields.
 */
public interface RetailRotorActivity_GeneratedInjector {
  void injectRetailRotorActivity(RetailRotorActivity retailRotorActivity);
}
