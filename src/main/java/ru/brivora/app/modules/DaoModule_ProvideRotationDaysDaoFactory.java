/*
 * Supplies a RotationDaysDao to the dependency graph by passing the DatabaseHelper from its
 * provider to the held DaoModule's provideRotationDaysDao. Each get resolves the helper again and
 * calls the module again, so nothing is cached in this class. Any reuse of the DAO depends on the
 * provider and the module.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.RotationDaysDao;

public final class DaoModule_ProvideRotationDaysDaoFactory implements Factory<RotationDaysDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideRotationDaysDaoFactory(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public RotationDaysDao get() {
    // The helper is resolved here, at each get, rather than in the constructor, so building the
    // factory does not touch the database helper.
    return provideRotationDaysDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideRotationDaysDaoFactory create(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideRotationDaysDaoFactory(module, databaseHelperProvider);
  }

  public static RotationDaysDao provideRotationDaysDao(DaoModule instance,
      DatabaseHelper databaseHelper) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideRotationDaysDao(databaseHelper));
  }
}
