package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.ContentDao;

/**
 * Hands out the ContentDao that DatabaseHelper holds, the same one PlayorderDao is built on.
 */
public final class DaoModule_ProvideContentDaoFactory implements Factory<ContentDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideContentDaoFactory(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public ContentDao get() {
    // The helper is taken from its provider on each get() rather than kept in a field.
    return provideContentDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideContentDaoFactory create(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideContentDaoFactory(module, databaseHelperProvider);
  }

  public static ContentDao provideContentDao(DaoModule instance, DatabaseHelper databaseHelper) {
    // A null from the module method stops here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideContentDao(databaseHelper));
  }
}
