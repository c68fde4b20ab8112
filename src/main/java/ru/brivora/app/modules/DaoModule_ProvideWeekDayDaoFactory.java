/*
 * Supplies a WeekDayDao by handing the DatabaseHelper from its provider to the held DaoModule's
 * provideWeekDayDao. Every get repeats both the provider lookup and the module call, and this
 * class caches no result.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.WeekDayDao;

public final class DaoModule_ProvideWeekDayDaoFactory implements Factory<WeekDayDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideWeekDayDaoFactory(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public WeekDayDao get() {
    // The helper is fetched at each get, not at construction, so creating the factory does not
    // resolve the helper.
    return provideWeekDayDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideWeekDayDaoFactory create(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideWeekDayDaoFactory(module, databaseHelperProvider);
  }

  public static WeekDayDao provideWeekDayDao(DaoModule instance, DatabaseHelper databaseHelper) {
    // A null returned by the module becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideWeekDayDao(databaseHelper));
  }
}
