/*
 * Declares the Dagger component tree that Hilt uses for this application and lists which modules
 * and injectors belong to each level. SingletonC is the root. Builder modules nest
 * ActivityRetainedC and ServiceC under it, ActivityC and ViewModelC under ActivityRetainedC,
 * FragmentC and ViewC under ActivityC, and ViewWithFragmentC under FragmentC. A child component
 * can use the bindings of its ancestors, and each scope annotation ties cached objects to the life
 * of its component instance. A class is field-injected through the component that extends its
 * injector interface.
 */
package ru.brivora.app;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import ru.brivora.activities.RetailRotorActivity_GeneratedInjector;
import ru.brivora.app.modules.AppModule;
import ru.brivora.app.modules.Bindings;
import ru.brivora.app.modules.DaoModule;
import ru.brivora.app.modules.NetworkModule;
import ru.brivora.app.modules.ViewDeps;
import ru.brivora.fragments.AdditionalSettingsFragment_GeneratedInjector;
import ru.brivora.fragments.AutostartSetupFragment_GeneratedInjector;
import ru.brivora.fragments.OnboardingActivationFragment_GeneratedInjector;
import ru.brivora.fragments.OverlaySetupFragment_GeneratedInjector;
import ru.brivora.fragments.SettingsFragment_GeneratedInjector;
import ru.brivora.fragments.SetupFragment_GeneratedInjector;
import ru.brivora.fragments.VideoFragment_GeneratedInjector;
import ru.brivora.locker.LockerActivity_GeneratedInjector;
import ru.brivora.locker.RetailRotorSettingsLocker_GeneratedInjector;
import ru.brivora.receivers.BootUpBroadcastReceiver_GeneratedInjector;
import ru.brivora.receivers.LocalWaker_GeneratedInjector;
import ru.brivora.receivers.TimeChangesBroadcastReceiver_GeneratedInjector;
import ru.brivora.receivers.UpdaterServiceReceiver_GeneratedInjector;
import ru.brivora.services.ContentManagerService_GeneratedInjector;
import ru.brivora.services.OnboardingService_GeneratedInjector;
import ru.brivora.services.PowerConnectionService_GeneratedInjector;
import ru.brivora.services.UpdaterService_GeneratedInjector;
import ru.brivora.services.WatchdogService_GeneratedInjector;
import ru.brivora.viewmodels.AutostartManagerViewModel_HiltModules;
import ru.brivora.viewmodels.LockerSetupViewModel_HiltModules;
import ru.brivora.viewmodels.OnboardingViewModel_HiltModules;
import ru.brivora.viewmodels.RetailRotorViewModel_HiltModules;
import ru.brivora.worker.StartBrivoraWorker_HiltModule;

public final class RetailRotorApplication_HiltComponents {
  /**
   * With a private constructor and no call to it here, the class cannot be instantiated from
   * outside; it only groups the nested component types.
   */
  private RetailRotorApplication_HiltComponents() {
  }

  /**
   * Per-view-model component that holds the BindsModule of each of the four view models plus
   * Hilt's view-model factory module, so the ViewModelFactoriesEntryPoint it implements can hand
   * out those view models. Each of these view models also has its KeyModule in ActivityRetainedC,
   * so adding a view model means adding both of its modules.
   */
  @Subcomponent(
      modules = {
          AutostartManagerViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LockerSetupViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          RetailRotorViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // ViewModelCBuilderModule binds this builder as ViewModelComponentBuilder, which lets
    // ActivityRetainedC create this component.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component for views inside fragments, created under FragmentC. It has no modules of its own
   * and relies on bindings from FragmentC and above.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Singleton
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          Bindings.class,
          DaoModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          StartBrivoraWorker_HiltModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  public abstract static class SingletonC implements RetailRotorApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint, ViewDeps,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, LocalWaker_GeneratedInjector,
      TimeChangesBroadcastReceiver_GeneratedInjector, UpdaterServiceReceiver_GeneratedInjector,
      BootUpBroadcastReceiver_GeneratedInjector, SingletonComponent, GeneratedComponent {
  }

  /**
   * Per-service component and a child of SingletonC. The five services and
   * RetailRotorSettingsLocker are injected through it, so they can use service-scoped bindings as
   * well as everything from the root.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
      RetailRotorSettingsLocker_GeneratedInjector, ContentManagerService_GeneratedInjector,
      UpdaterService_GeneratedInjector, OnboardingService_GeneratedInjector,
      WatchdogService_GeneratedInjector, PowerConnectionService_GeneratedInjector {
    /**
     * ServiceCBuilderModule binds this builder as ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Component that survives configuration changes of an activity, as a child of SingletonC. It
   * carries each view model's KeyModule, the retained lifecycle module, and the builder modules
   * that make ActivityC and ViewModelC its children. Activities and view models under it therefore
   * share its retained-scoped objects.
   */
  @Subcomponent(
      modules = {
          AutostartManagerViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          LockerSetupViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          RetailRotorViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-activity component under ActivityRetainedC. RetailRotorActivity and LockerActivity are
   * injected here, and its builder modules make FragmentC and ViewC its children. The default
   * view-model factory entry point lets activities obtain factories that can create the Hilt view
   * models.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      RetailRotorActivity_GeneratedInjector,
      LockerActivity_GeneratedInjector, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Per-fragment component under ActivityC, through which the seven setup, settings, video and
   * onboarding fragments are injected. Its single module makes ViewWithFragmentC its child.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      AutostartSetupFragment_GeneratedInjector, OverlaySetupFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector, SetupFragment_GeneratedInjector,
      VideoFragment_GeneratedInjector, AdditionalSettingsFragment_GeneratedInjector,
      OnboardingActivationFragment_GeneratedInjector, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views whose parent is an activity, created under ActivityC and holding no
   * modules of its own.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Each builder module declares one subcomponent and binds that subcomponent's Builder to the
   * matching Hilt builder interface. Code that depends on the Hilt builder type then gets this
   * tree's concrete one. Installing the module in a parent component is what makes the
   * subcomponent a child of that parent.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a FragmentC is created under each activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so view-model components are children of the retained
   * component rather than of ActivityC.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Listed in SingletonC's modules, which places ActivityRetainedC directly under the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Also listed in SingletonC's modules, so service components hang off the root rather than off
   * any activity.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
