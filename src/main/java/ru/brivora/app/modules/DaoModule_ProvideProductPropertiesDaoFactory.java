package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.ProductPropertiesDao;

/**
 * Hands out the ProductPropertiesDao that DatabaseHelper holds; the factory keeps no DAO of its
 * own.
 */
public final class DaoModule_ProvideProductPropertiesDaoFactory implements Factory<ProductPropertiesDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideProductPropertiesDaoFactory(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public ProductPropertiesDao get() {
    // The helper is taken from its provider on each get() rather than kept in a field.
    return provideProductPropertiesDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideProductPropertiesDaoFactory create(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideProductPropertiesDaoFactory(module, databaseHelperProvider);
  }

  public static ProductPropertiesDao provideProductPropertiesDao(DaoModule instance, DatabaseHelper databaseHelper) {
    // A null from the module method fails here with NullPointerException, before it reaches the
    // class being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideProductPropertiesDao(databaseHelper));
  }
}
