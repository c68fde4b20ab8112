/*
 * Fills the dependency fields of a VideoFragment using Dagger's MembersInjector contract. It holds
 * one javax.inject Provider per dependency, given at construction or through create, and
 * injectMembers calls get on each and assigns the result through a matching static setter. The
 * static setters also work on their own, so a generated component can inject one field at a time
 * without an instance of this class. Fields are written directly, so VideoFragment must keep them
 * assignable from this package and not private.
 */
package ru.brivora.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.app.SharedProperties;
import ru.brivora.db.dao.CommandsDao;
import ru.brivora.db.dao.PricetagImagesDao;
import ru.brivora.providers.PricetagsProvider;
import ru.brivora.utils.EventsWriter;

public final class VideoFragment_MembersInjector implements MembersInjector<VideoFragment> {
  private final Provider<SharedProperties> prefsProvider;

  private final Provider<CommandsDao> commandDaoProvider;

  private final Provider<PricetagImagesDao> pricetagsDaoProvider;

  private final Provider<PricetagsProvider> pricetagsProvider;

  private final Provider<EventsWriter> eventsWriterProvider;

  private final Provider<RetailRotorApplication> applicationProvider;

  public VideoFragment_MembersInjector(Provider<SharedProperties> prefsProvider,
      Provider<CommandsDao> commandDaoProvider, Provider<PricetagImagesDao> pricetagsDaoProvider,
      Provider<PricetagsProvider> pricetagsProvider, Provider<EventsWriter> eventsWriterProvider,
      Provider<RetailRotorApplication> applicationProvider) {
    this.prefsProvider = prefsProvider;
    this.commandDaoProvider = commandDaoProvider;
    this.pricetagsDaoProvider = pricetagsDaoProvider;
    this.pricetagsProvider = pricetagsProvider;
    this.eventsWriterProvider = eventsWriterProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Factory with the same argument order as the constructor; callers must pass the providers in
   * exactly this order, since both SharedProperties-free types are matched by position.
   */
  public static MembersInjector<VideoFragment> create(Provider<SharedProperties> prefsProvider,
      Provider<CommandsDao> commandDaoProvider, Provider<PricetagImagesDao> pricetagsDaoProvider,
      Provider<PricetagsProvider> pricetagsProvider, Provider<EventsWriter> eventsWriterProvider,
      Provider<RetailRotorApplication> applicationProvider) {
    return new VideoFragment_MembersInjector(prefsProvider, commandDaoProvider, pricetagsDaoProvider, pricetagsProvider, eventsWriterProvider, applicationProvider);
  }

  @Override
  public void injectMembers(VideoFragment instance) {
    // Fields are set in this fixed order, one get call per dependency; an exception from any
    // provider stops the rest, leaving later fields unset.
    injectPrefs(instance, prefsProvider.get());
    injectCommandDao(instance, commandDaoProvider.get());
    injectPricetagsDao(instance, pricetagsDaoProvider.get());
    injectPricetagsProvider(instance, pricetagsProvider.get());
    injectEventsWriter(instance, eventsWriterProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Each setter just assigns one field and does no null check, so a null value is stored as is.
   */
  public static void injectPrefs(VideoFragment instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  public static void injectCommandDao(VideoFragment instance, CommandsDao commandDao) {
    instance.commandDao = commandDao;
  }

  public static void injectPricetagsDao(VideoFragment instance, PricetagImagesDao pricetagsDao) {
    instance.pricetagsDao = pricetagsDao;
  }

  public static void injectPricetagsProvider(VideoFragment instance,
      PricetagsProvider pricetagsProvider) {
    instance.pricetagsProvider = pricetagsProvider;
  }

  public static void injectEventsWriter(VideoFragment instance, EventsWriter eventsWriter) {
    instance.eventsWriter = eventsWriter;
  }

  /**
   * The application is injected last, after the DAOs, pricetag provider and events writer are
   * already in place.
   */
  public static void injectApplication(VideoFragment instance, RetailRotorApplication application) {
    instance.application = application;
  }
}
