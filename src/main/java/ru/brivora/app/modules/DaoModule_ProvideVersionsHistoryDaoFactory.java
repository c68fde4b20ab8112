package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.VersionsHistoryDao;

/**
 * Hands out the VersionsHistoryDao that DatabaseHelper holds; the factory keeps no DAO of its own.
 */
public final class DaoModule_ProvideVersionsHistoryDaoFactory implements Factory<VersionsHistoryDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideVersionsHistoryDaoFactory(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public VersionsHistoryDao get() {
    // The helper is taken from its provider on each get() rather than kept in a field.
    return provideVersionsHistoryDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideVersionsHistoryDaoFactory create(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideVersionsHistoryDaoFactory(module, databaseHelperProvider);
  }

  public static VersionsHistoryDao provideVersionsHistoryDao(DaoModule instance, DatabaseHelper databaseHelper) {
    // A null from the module method fails here with NullPointerException, before it reaches the
    // class being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideVersionsHistoryDao(databaseHelper));
  }
}
