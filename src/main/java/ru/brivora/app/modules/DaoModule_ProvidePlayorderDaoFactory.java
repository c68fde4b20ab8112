package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.PlayorderDao;

/**
 * Hands out the PlayorderDao that DatabaseHelper holds; the first call also creates its
 * ContentDao.
 */
public final class DaoModule_ProvidePlayorderDaoFactory implements Factory<PlayorderDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvidePlayorderDaoFactory(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public PlayorderDao get() {
    // The helper is taken from its provider on each get() rather than kept in a field.
    return providePlayorderDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvidePlayorderDaoFactory create(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvidePlayorderDaoFactory(module, databaseHelperProvider);
  }

  public static PlayorderDao providePlayorderDao(DaoModule instance, DatabaseHelper databaseHelper) {
    // A null from the module method fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePlayorderDao(databaseHelper));
  }
}
