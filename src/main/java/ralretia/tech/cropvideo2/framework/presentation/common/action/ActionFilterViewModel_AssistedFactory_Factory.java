/*
 * Supplies ActionFilterViewModel_AssistedFactory instances to the Dagger graph from thirteen
 * interactor providers covering filters, filter categories and filter crosses. The constructor and
 * the static create only store the providers. get delegates to the static newInstance, which hands
 * the same Provider objects to the assisted factory's constructor, not values taken from them. No
 * interactor is obtained here, so building this object or calling get never constructs an
 * interactor. newInstance also lets a caller that already holds providers build the assisted
 * factory without this wrapper.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import dagger.internal.Factory;

import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.interactors.filter.AddFilter;
import ralretia.tech.cropvideo2.business.interactors.filter.GetFilterById;
import ralretia.tech.cropvideo2.business.interactors.filter.GetFilterByIdCategory;
import ralretia.tech.cropvideo2.business.interactors.filter.RemoveFilter;
import ralretia.tech.cropvideo2.business.interactors.filter.UpdateFilter;
import ralretia.tech.cropvideo2.business.interactors.filtercategory.AddFilterCategory;
import ralretia.tech.cropvideo2.business.interactors.filtercategory.GetFilterCategory;
import ralretia.tech.cropvideo2.business.interactors.filtercategory.RemoveFilterCategory;
import ralretia.tech.cropvideo2.business.interactors.filtercategory.UpdateFilterCategory;
import ralretia.tech.cropvideo2.business.interactors.filtercross.AddFilterCross;
import ralretia.tech.cropvideo2.business.interactors.filtercross.GetFilterCrossByIdProject;
import ralretia.tech.cropvideo2.business.interactors.filtercross.RemoveFilterCross;
import ralretia.tech.cropvideo2.business.interactors.filtercross.UpdateFilterCross;

/**
 * Implements Dagger's Factory so the graph can obtain the assisted factory through a single get
 * call. It holds no state beyond the final provider references set once in the constructor.
 */
public final class ActionFilterViewModel_AssistedFactory_Factory implements Factory<ActionFilterViewModel_AssistedFactory> {
  /**
   * Kept as a Provider and passed on unchanged rather than resolved, so resolution is left to the
   * assisted factory.
   */
  private final Provider<AddFilter> addFilterProvider;

  private final Provider<GetFilterById> getFilterByIdProvider;

  private final Provider<GetFilterByIdCategory> getFilterByIdCategoryProvider;

  private final Provider<GetFilterCategory> getFilterCategoryProvider;

  private final Provider<RemoveFilter> removeFilterProvider;

  private final Provider<UpdateFilter> updateFilterProvider;

  /**
   * Category providers are not contiguous: the category read provider sits among the filter
   * providers above. Every constructor, create and newInstance call repeats this same order.
   */
  private final Provider<AddFilterCategory> addFilterCategoryProvider;

  private final Provider<RemoveFilterCategory> removeFilterCategoryProvider;

  private final Provider<UpdateFilterCategory> updateFilterCategoryProvider;

  private final Provider<AddFilterCross> addFilterCrossProvider;

  private final Provider<GetFilterCrossByIdProject> getFilterCrossByIdProjectProvider;

  private final Provider<RemoveFilterCross> removeFilterCrossProvider;

  private final Provider<UpdateFilterCross> updateFilterCrossProvider;

  /**
   * Stores each provider without calling it or checking it for null, so a null provider goes
   * unnoticed here.
   */
  public ActionFilterViewModel_AssistedFactory_Factory(Provider<AddFilter> addFilterProvider,
      Provider<GetFilterById> getFilterByIdProvider,
      Provider<GetFilterByIdCategory> getFilterByIdCategoryProvider,
      Provider<GetFilterCategory> getFilterCategoryProvider,
      Provider<RemoveFilter> removeFilterProvider, Provider<UpdateFilter> updateFilterProvider,
      Provider<AddFilterCategory> addFilterCategoryProvider,
      Provider<RemoveFilterCategory> removeFilterCategoryProvider,
      Provider<UpdateFilterCategory> updateFilterCategoryProvider,
      Provider<AddFilterCross> addFilterCrossProvider,
      Provider<GetFilterCrossByIdProject> getFilterCrossByIdProjectProvider,
      Provider<RemoveFilterCross> removeFilterCrossProvider,
      Provider<UpdateFilterCross> updateFilterCrossProvider) {
    this.addFilterProvider = addFilterProvider;
    this.getFilterByIdProvider = getFilterByIdProvider;
    this.getFilterByIdCategoryProvider = getFilterByIdCategoryProvider;
    this.getFilterCategoryProvider = getFilterCategoryProvider;
    this.removeFilterProvider = removeFilterProvider;
    this.updateFilterProvider = updateFilterProvider;
    this.addFilterCategoryProvider = addFilterCategoryProvider;
    this.removeFilterCategoryProvider = removeFilterCategoryProvider;
    this.updateFilterCategoryProvider = updateFilterCategoryProvider;
    this.addFilterCrossProvider = addFilterCrossProvider;
    this.getFilterCrossByIdProjectProvider = getFilterCrossByIdProjectProvider;
    this.removeFilterCrossProvider = removeFilterCrossProvider;
    this.updateFilterCrossProvider = updateFilterCrossProvider;
  }

  @Override
  public ActionFilterViewModel_AssistedFactory get() {
    // Each call builds a new ActionFilterViewModel_AssistedFactory. The order is: filter add and
    // the two filter reads, then the category read, then filter remove and update, then category
    // add, remove and update, then cross add, read, remove and update.
    return newInstance(addFilterProvider, getFilterByIdProvider, getFilterByIdCategoryProvider, getFilterCategoryProvider, removeFilterProvider, updateFilterProvider, addFilterCategoryProvider, removeFilterCategoryProvider, updateFilterCategoryProvider, addFilterCrossProvider, getFilterCrossByIdProjectProvider, removeFilterCrossProvider, updateFilterCrossProvider);
  }

  /**
   * Static entry point that wraps the providers in a new instance of this class. It adds nothing
   * over the public constructor, and each call yields a separate object.
   */
  public static ActionFilterViewModel_AssistedFactory_Factory create(
      Provider<AddFilter> addFilterProvider, Provider<GetFilterById> getFilterByIdProvider,
      Provider<GetFilterByIdCategory> getFilterByIdCategoryProvider,
      Provider<GetFilterCategory> getFilterCategoryProvider,
      Provider<RemoveFilter> removeFilterProvider, Provider<UpdateFilter> updateFilterProvider,
      Provider<AddFilterCategory> addFilterCategoryProvider,
      Provider<RemoveFilterCategory> removeFilterCategoryProvider,
      Provider<UpdateFilterCategory> updateFilterCategoryProvider,
      Provider<AddFilterCross> addFilterCrossProvider,
      Provider<GetFilterCrossByIdProject> getFilterCrossByIdProjectProvider,
      Provider<RemoveFilterCross> removeFilterCrossProvider,
      Provider<UpdateFilterCross> updateFilterCrossProvider) {
    return new ActionFilterViewModel_AssistedFactory_Factory(addFilterProvider, getFilterByIdProvider, getFilterByIdCategoryProvider, getFilterCategoryProvider, removeFilterProvider, updateFilterProvider, addFilterCategoryProvider, removeFilterCategoryProvider, updateFilterCategoryProvider, addFilterCrossProvider, getFilterCrossByIdProjectProvider, removeFilterCrossProvider, updateFilterCrossProvider);
  }

  /**
   * Builds the assisted factory straight from providers, without needing an instance of this
   * class. get routes through here, so any change to the assisted factory's constructor must be
   * mirrored in this parameter list and in the call below.
   */
  public static ActionFilterViewModel_AssistedFactory newInstance(Provider<AddFilter> addFilter,
      Provider<GetFilterById> getFilterById, Provider<GetFilterByIdCategory> getFilterByIdCategory,
      Provider<GetFilterCategory> getFilterCategory, Provider<RemoveFilter> removeFilter,
      Provider<UpdateFilter> updateFilter, Provider<AddFilterCategory> addFilterCategory,
      Provider<RemoveFilterCategory> removeFilterCategory,
      Provider<UpdateFilterCategory> updateFilterCategory, Provider<AddFilterCross> addFilterCross,
      Provider<GetFilterCrossByIdProject> getFilterCrossByIdProject,
      Provider<RemoveFilterCross> removeFilterCross,
      Provider<UpdateFilterCross> updateFilterCross) {
    return new ActionFilterViewModel_AssistedFactory(addFilter, getFilterById, getFilterByIdCategory, getFilterCategory, removeFilter, updateFilter, addFilterCategory, removeFilterCategory, updateFilterCategory, addFilterCross, getFilterCrossByIdProject, removeFilterCross, updateFilterCross);
  }
}
