/*
 * Declares the Dagger component tree for the application: ApplicationC at the root, then
 * ActivityRetainedC, ActivityC and FragmentC, with ServiceC, ViewC and ViewWithFragmentC as
 * leaves. Each nested module lists one subcomponent and binds that subcomponent's Builder to the
 * matching Hilt builder interface, so a parent component can hand out a builder for its child. A
 * child component sees every binding of its parent, so the ViewModel modules in ActivityRetainedC
 * are reachable from ActivityC and FragmentC. Components must be built top-down, each from a
 * builder obtained from its parent through the entry-point interfaces the parent implements.
 */
package ralretia.tech.cropvideo2;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import ralretia.tech.cropvideo2.di.AppModule;
import ralretia.tech.cropvideo2.di.CacheImplModule;
import ralretia.tech.cropvideo2.di.NetworkImplModule;
import ralretia.tech.cropvideo2.di.RetrofitModule;
import ralretia.tech.cropvideo2.di.RoomModule;
import ralretia.tech.cropvideo2.framework.presentation.canvas.CanvasFragment_GeneratedInjector;
import ralretia.tech.cropvideo2.framework.presentation.canvas.CanvasViewModel_HiltModule;
import ralretia.tech.cropvideo2.framework.presentation.common.CommonViewModel_HiltModule;
import ralretia.tech.cropvideo2.framework.presentation.common.MainNavHostFragment_GeneratedInjector;
import ralretia.tech.cropvideo2.framework.presentation.common.action.ActionBackgroundViewModel_HiltModule;
import ralretia.tech.cropvideo2.framework.presentation.common.action.ActionFilterViewModel_HiltModule;
import ralretia.tech.cropvideo2.framework.presentation.common.action.ActionPatternViewModel_HiltModule;
import ralretia.tech.cropvideo2.framework.presentation.common.action.ActionProjectViewModel_HiltModule;
import ralretia.tech.cropvideo2.framework.presentation.common.action.ActionTransitionViewModel_HiltModule;
import ralretia.tech.cropvideo2.framework.presentation.common.action.ActionVideoViewModel_HiltModule;
import ralretia.tech.cropvideo2.framework.presentation.cut.CutViewModel_HiltModule;
import ralretia.tech.cropvideo2.framework.presentation.export.export_done.ExportDoneFragment_GeneratedInjector;
import ralretia.tech.cropvideo2.framework.presentation.export.export_service.ExportService_GeneratedInjector;
import ralretia.tech.cropvideo2.framework.presentation.home.HomeFragment_GeneratedInjector;
import ralretia.tech.cropvideo2.framework.presentation.merge.MergeFragment_GeneratedInjector;
import ralretia.tech.cropvideo2.framework.presentation.merge.MergeViewModel_HiltModule;
import ralretia.tech.cropvideo2.framework.presentation.select_video.ChooseVideoFragment_GeneratedInjector;
import ralretia.tech.cropvideo2.framework.presentation.select_video.SelectVideoFragment_GeneratedInjector;
import ralretia.tech.cropvideo2.framework.presentation.select_video.SelectVideoViewModel_HiltModule;
import ralretia.tech.cropvideo2.framework.presentation.splash.SplashFragment_GeneratedInjector;

public final class MyApplication_HiltComponents {
  /**
   * Private constructor keeps the class a holder for nested types only; it is never instantiated.
   */
  private MyApplication_HiltComponents() {
  }

  /**
   * Only FragmentC installs this module, so a view-with-fragment component always hangs off a
   * fragment component.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Code asking for the Hilt ViewWithFragmentComponentBuilder receives this subcomponent's own
     * Builder, with no provider method needed.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        MyApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed only in ActivityC, making ViewC a child of the activity component.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Lets ActivityC hand out ViewC.Builder under the Hilt ViewComponentBuilder type.
     */
    @Binds
    ViewComponentBuilder bind(MyApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ApplicationC, so service components sit directly under the application component
   * and see its bindings, not activity ones.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * ApplicationC exposes this builder through the ServiceComponentBuilderEntryPoint it
     * implements.
     */
    @Binds
    ServiceComponentBuilder bind(MyApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a fragment component is always built from an activity component and
   * inherits its bindings.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Maps FragmentC.Builder to the Hilt FragmentComponentBuilder type.
     */
    @Binds
    FragmentComponentBuilder bind(MyApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in ApplicationC, placing the activity-retained level directly under the application
   * level.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * ApplicationC hands this builder out through the lifecycle entry point it implements, which
     * is how the activity-retained component is reached.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        MyApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so an ActivityC is built from an activity-retained component
   * rather than from the application.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Maps ActivityC.Builder to the Hilt ActivityComponentBuilder type.
     */
    @Binds
    ActivityComponentBuilder bind(MyApplication_HiltComponents.ActivityC.Builder builder);
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          CacheImplModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NetworkImplModule.class,
          RetrofitModule.class,
          RoomModule.class
      }
  )
  @Singleton
  public abstract static class ApplicationC implements MyApplication_GeneratedInjector,
      ApplicationComponent,
      GeneratedComponent,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint {
  }

  /**
   * Fragment-level component carrying the inject method of each of the eight fragment injector
   * interfaces it implements; its ViewModel factory modules supply the factory fragments use, and
   * ViewWithFragmentCBuilderModule makes the view-with-fragment level its child.
   */
  @Subcomponent(
      modules = {
          DefaultViewModelFactories.FragmentModule.class,
          ViewWithFragmentCBuilderModule.class,
          ViewModelFactoryModules.FragmentModule.class
      }
  )
  public abstract static class FragmentC implements CanvasFragment_GeneratedInjector,
      MainNavHostFragment_GeneratedInjector,
      ExportDoneFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      MergeFragment_GeneratedInjector,
      ChooseVideoFragment_GeneratedInjector,
      SelectVideoFragment_GeneratedInjector,
      SplashFragment_GeneratedInjector,
      GeneratedComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      FragmentComponent {
    // Bound to FragmentComponentBuilder by FragmentCBuilderModule; ActivityC hands it out via
    // FragmentComponentBuilderEntryPoint.
    @Subcomponent.Builder
    abstract static interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Holds the ViewModel modules, so ViewModel bindings come from this level and are visible to
   * every activity and fragment component below it; its only child is ActivityC, via
   * ActivityCBuilderModule.
   */
  @Subcomponent(
      modules = {
          CanvasViewModel_HiltModule.class,
          CommonViewModel_HiltModule.class,
          CutViewModel_HiltModule.class,
          MergeViewModel_HiltModule.class,
          ActivityCBuilderModule.class,
          SelectVideoViewModel_HiltModule.class,
          ActionBackgroundViewModel_HiltModule.class,
          ActionFilterViewModel_HiltModule.class,
          ActionPatternViewModel_HiltModule.class,
          ActionProjectViewModel_HiltModule.class,
          ActionTransitionViewModel_HiltModule.class,
          ActionVideoViewModel_HiltModule.class
      }
  )
  public abstract static class ActivityRetainedC implements GeneratedComponent,
      ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint {
    // Reached from ApplicationC through the lifecycle entry point bound in
    // ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    abstract static interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Activity component: injects MainActivity, supplies the activity-level ViewModel factory, and
   * is parent to both FragmentC and ViewC.
   */
  @Subcomponent(
      modules = {
          DefaultViewModelFactories.ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          ViewModelFactoryModules.ActivityModule.class
      }
  )
  public abstract static class ActivityC implements GeneratedComponent,
      MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint {
    // Handed out by ActivityRetainedC through ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    abstract static interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Leaf component with no modules of its own; all of its bindings come from the FragmentC above
   * it.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements GeneratedComponent,
      ViewWithFragmentComponent {
    /**
     * FragmentC exposes this through ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    abstract static interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Leaf under ActivityC with no modules; it sees activity bindings but not fragment ones.
   */
  @Subcomponent
  public abstract static class ViewC implements GeneratedComponent, ViewComponent {
    /**
     * ActivityC exposes this through ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    abstract static interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Leaf under ApplicationC that injects ExportService; having no modules, it offers only
   * application-level bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ExportService_GeneratedInjector,
      GeneratedComponent,
      ServiceComponent {
    /**
     * Bound to ServiceComponentBuilder by ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    abstract static interface Builder extends ServiceComponentBuilder {
    }
  }
}
