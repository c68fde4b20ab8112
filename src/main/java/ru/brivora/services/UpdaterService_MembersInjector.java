/*
 * Fills thirteen fields of an UpdaterService: shared properties, the application, the REST API,
 * the events writer, the update scheduler, six DAOs, the content holder and a device-info
 * provider. The constructor or create stores one javax.inject Provider per field. injectMembers
 * reads every provider once, in declaration order, and routes each value through its own static
 * setter. The setters assign the fields directly, so those fields must stay visible to this
 * package, and each field is written by exactly one setter.
 */
package ru.brivora.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.app.SharedProperties;
import ru.brivora.content.ContentHolder;
import ru.brivora.db.dao.CommandsDao;
import ru.brivora.db.dao.ContentDao;
import ru.brivora.db.dao.EventStatDao;
import ru.brivora.db.dao.PricetagImagesDao;
import ru.brivora.db.dao.ProductPropertiesDao;
import ru.brivora.db.dao.SpecialOffersDao;
import ru.brivora.providers.DeviceInfoProvider;
import ru.brivora.rest.RetailRotorRestApi;
import ru.brivora.utils.EventsWriter;
import ru.brivora.utils.UpdateScheduler;

public final class UpdaterService_MembersInjector implements MembersInjector<UpdaterService> {
  private final Provider<SharedProperties> prefsProvider;

  private final Provider<RetailRotorApplication> applicationProvider;

  private final Provider<RetailRotorRestApi> apiProvider;

  private final Provider<EventsWriter> eventsWriterProvider;

  private final Provider<UpdateScheduler> updateSchedulerProvider;

  /**
   * Supplies the field productProperties; only the provider's type shows that the value is a DAO.
   */
  private final Provider<ProductPropertiesDao> productPropertiesProvider;

  private final Provider<PricetagImagesDao> pricetagImagesProvider;

  private final Provider<ContentHolder> contentHolderProvider;

  private final Provider<ContentDao> contentDaoProvider;

  private final Provider<EventStatDao> eventStatDaoProvider;

  /**
   * comDao and soDao are the service's names for its CommandsDao and SpecialOffersDao fields, and
   * the setters use the same short names.
   */
  private final Provider<CommandsDao> comDaoProvider;

  private final Provider<SpecialOffersDao> soDaoProvider;

  /**
   * Named like the field it feeds, but this is the javax.inject Provider wrapping a
   * DeviceInfoProvider; deviceInfoProvider.get() yields the DeviceInfoProvider itself.
   */
  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  /**
   * Each of the thirteen parameters has a distinct type, so passing two of them out of order fails
   * to compile rather than wiring a value into the wrong field.
   */
  public UpdaterService_MembersInjector(
      Provider<SharedProperties> prefsProvider,
      Provider<RetailRotorApplication> applicationProvider,
      Provider<RetailRotorRestApi> apiProvider,
      Provider<EventsWriter> eventsWriterProvider,
      Provider<UpdateScheduler> updateSchedulerProvider,
      Provider<ProductPropertiesDao> productPropertiesProvider,
      Provider<PricetagImagesDao> pricetagImagesProvider,
      Provider<ContentHolder> contentHolderProvider,
      Provider<ContentDao> contentDaoProvider,
      Provider<EventStatDao> eventStatDaoProvider,
      Provider<CommandsDao> comDaoProvider,
      Provider<SpecialOffersDao> soDaoProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.prefsProvider = prefsProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
    this.eventsWriterProvider = eventsWriterProvider;
    this.updateSchedulerProvider = updateSchedulerProvider;
    this.productPropertiesProvider = productPropertiesProvider;
    this.pricetagImagesProvider = pricetagImagesProvider;
    this.contentHolderProvider = contentHolderProvider;
    this.contentDaoProvider = contentDaoProvider;
    this.eventStatDaoProvider = eventStatDaoProvider;
    this.comDaoProvider = comDaoProvider;
    this.soDaoProvider = soDaoProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Forwards the thirteen providers unchanged to the constructor, in the same order.
   */
  public static MembersInjector<UpdaterService> create(
      Provider<SharedProperties> prefsProvider,
      Provider<RetailRotorApplication> applicationProvider,
      Provider<RetailRotorRestApi> apiProvider,
      Provider<EventsWriter> eventsWriterProvider,
      Provider<UpdateScheduler> updateSchedulerProvider,
      Provider<ProductPropertiesDao> productPropertiesProvider,
      Provider<PricetagImagesDao> pricetagImagesProvider,
      Provider<ContentHolder> contentHolderProvider,
      Provider<ContentDao> contentDaoProvider,
      Provider<EventStatDao> eventStatDaoProvider,
      Provider<CommandsDao> comDaoProvider,
      Provider<SpecialOffersDao> soDaoProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new UpdaterService_MembersInjector(prefsProvider, applicationProvider, apiProvider, eventsWriterProvider, updateSchedulerProvider, productPropertiesProvider, pricetagImagesProvider, contentHolderProvider, contentDaoProvider, eventStatDaoProvider, comDaoProvider, soDaoProvider, deviceInfoProvider);
  }

  @Override
  public void injectMembers(UpdaterService instance) {
    injectPrefs(instance, prefsProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectApi(instance, apiProvider.get());
    injectEventsWriter(instance, eventsWriterProvider.get());
    injectUpdateScheduler(instance, updateSchedulerProvider.get());
    injectProductProperties(instance, productPropertiesProvider.get());
    injectPricetagImages(instance, pricetagImagesProvider.get());
    injectContentHolder(instance, contentHolderProvider.get());
    injectContentDao(instance, contentDaoProvider.get());
    injectEventStatDao(instance, eventStatDaoProvider.get());
    injectComDao(instance, comDaoProvider.get());
    injectSoDao(instance, soDaoProvider.get());
    // This is the last step; the value from deviceInfoProvider.get() goes into the service field
    // of the same name.
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
  }

  /**
   * Can be called on its own to set only prefs, with no provider involved.
   */
  public static void injectPrefs(UpdaterService instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  public static void injectApplication(UpdaterService instance,
      RetailRotorApplication application) {
    instance.application = application;
  }

  public static void injectApi(UpdaterService instance, RetailRotorRestApi api) {
    instance.api = api;
  }

  public static void injectEventsWriter(UpdaterService instance, EventsWriter eventsWriter) {
    instance.eventsWriter = eventsWriter;
  }

  public static void injectUpdateScheduler(UpdaterService instance,
      UpdateScheduler updateScheduler) {
    instance.updateScheduler = updateScheduler;
  }

  public static void injectProductProperties(UpdaterService instance,
      ProductPropertiesDao productProperties) {
    instance.productProperties = productProperties;
  }

  public static void injectPricetagImages(UpdaterService instance,
      PricetagImagesDao pricetagImages) {
    instance.pricetagImages = pricetagImages;
  }

  public static void injectContentHolder(UpdaterService instance, ContentHolder contentHolder) {
    instance.contentHolder = contentHolder;
  }

  public static void injectContentDao(UpdaterService instance, ContentDao contentDao) {
    instance.contentDao = contentDao;
  }

  public static void injectEventStatDao(UpdaterService instance, EventStatDao eventStatDao) {
    instance.eventStatDao = eventStatDao;
  }

  public static void injectComDao(UpdaterService instance, CommandsDao comDao) {
    instance.comDao = comDao;
  }

  public static void injectSoDao(UpdaterService instance, SpecialOffersDao soDao) {
    instance.soDao = soDao;
  }

  /**
   * Receives the unwrapped DeviceInfoProvider, not a Provider, and stores it without a null check.
   */
  public static void injectDeviceInfoProvider(UpdaterService instance,
      DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }
}
