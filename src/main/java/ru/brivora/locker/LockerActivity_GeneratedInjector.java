package ru.brivora.locker;

/**
 * Entry point through which the component fills this activity's injected fields.
 */
public interface LockerActivity_GeneratedInjector {
  /**
   * The component implements this; the argument is the activity to fill.
   */
  void injectLockerActivity(LockerActivity lockerActivity);
}
