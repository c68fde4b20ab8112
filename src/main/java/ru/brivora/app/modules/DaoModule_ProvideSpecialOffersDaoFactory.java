package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.SpecialOffersDao;

/**
 * Hands out the SpecialOffersDao that DatabaseHelper holds; the factory keeps no DAO of its own.
 */
public final class DaoModule_ProvideSpecialOffersDaoFactory implements Factory<SpecialOffersDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideSpecialOffersDaoFactory(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public SpecialOffersDao get() {
    // The helper is taken from its provider on each get() rather than kept in a field.
    return provideSpecialOffersDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideSpecialOffersDaoFactory create(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideSpecialOffersDaoFactory(module, databaseHelperProvider);
  }

  public static SpecialOffersDao provideSpecialOffersDao(DaoModule instance, DatabaseHelper databaseHelper) {
    // A null from the module method fails here with NullPointerException, before it reaches the
    // class being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSpecialOffersDao(databaseHelper));
  }
}
