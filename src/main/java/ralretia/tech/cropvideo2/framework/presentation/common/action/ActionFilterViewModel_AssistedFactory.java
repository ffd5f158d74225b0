/*
 * Builds ActionFilterViewModel for Hilt's ViewModel factory map from thirteen interactor
 * providers, covering filters, filter categories and filter crosses. The injected constructor only
 * stores them. create then resolves every provider once and passes the results, after the
 * SavedStateHandle, in field order. Because interactors are fetched per call rather than at
 * injection, each new ViewModel gets whatever instances the providers' bindings hand out at that
 * moment.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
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

public final class ActionFilterViewModel_AssistedFactory implements ViewModelAssistedFactory<ActionFilterViewModel> {
  /**
   * Filter interactors run from here to updateFilter: add, get by id, get by category id, remove
   * and update.
   */
  private final Provider<AddFilter> addFilter;

  private final Provider<GetFilterById> getFilterById;

  private final Provider<GetFilterByIdCategory> getFilterByIdCategory;

  /**
   * Declared among the filter fields rather than with the other category interactors because it is
   * fourth in the constructor and in create.
   */
  private final Provider<GetFilterCategory> getFilterCategory;

  private final Provider<RemoveFilter> removeFilter;

  private final Provider<UpdateFilter> updateFilter;

  /**
   * Category interactors for add, remove and update; the category getter sits above.
   */
  private final Provider<AddFilterCategory> addFilterCategory;

  private final Provider<RemoveFilterCategory> removeFilterCategory;

  private final Provider<UpdateFilterCategory> updateFilterCategory;

  /**
   * Filter-cross interactors; the only lookup they offer is by project id.
   */
  private final Provider<AddFilterCross> addFilterCross;

  private final Provider<GetFilterCrossByIdProject> getFilterCrossByIdProject;

  private final Provider<RemoveFilterCross> removeFilterCross;

  private final Provider<UpdateFilterCross> updateFilterCross;

  /**
   * Resolves nothing here; a failing binding surfaces only when create calls get().
   */
  @Inject
  ActionFilterViewModel_AssistedFactory(Provider<AddFilter> addFilter,
      Provider<GetFilterById> getFilterById, Provider<GetFilterByIdCategory> getFilterByIdCategory,
      Provider<GetFilterCategory> getFilterCategory, Provider<RemoveFilter> removeFilter,
      Provider<UpdateFilter> updateFilter, Provider<AddFilterCategory> addFilterCategory,
      Provider<RemoveFilterCategory> removeFilterCategory,
      Provider<UpdateFilterCategory> updateFilterCategory, Provider<AddFilterCross> addFilterCross,
      Provider<GetFilterCrossByIdProject> getFilterCrossByIdProject,
      Provider<RemoveFilterCross> removeFilterCross,
      Provider<UpdateFilterCross> updateFilterCross) {
    this.addFilter = addFilter;
    this.getFilterById = getFilterById;
    this.getFilterByIdCategory = getFilterByIdCategory;
    this.getFilterCategory = getFilterCategory;
    this.removeFilter = removeFilter;
    this.updateFilter = updateFilter;
    this.addFilterCategory = addFilterCategory;
    this.removeFilterCategory = removeFilterCategory;
    this.updateFilterCategory = updateFilterCategory;
    this.addFilterCross = addFilterCross;
    this.getFilterCrossByIdProject = getFilterCrossByIdProject;
    this.removeFilterCross = removeFilterCross;
    this.updateFilterCross = updateFilterCross;
  }

  @Override
  public ActionFilterViewModel create(SavedStateHandle arg0) {
    // A new ViewModel per call, with each provider asked exactly once. Keep this argument order in
    // step with ActionFilterViewModel's parameter list whenever an interactor is added or removed.
    return new ActionFilterViewModel(arg0, addFilter.get(), getFilterById.get(), getFilterByIdCategory.get(), getFilterCategory.get(), removeFilter.get(), updateFilter.get(), addFilterCategory.get(), removeFilterCategory.get(), updateFilterCategory.get(), addFilterCross.get(), getFilterCrossByIdProject.get(), removeFilterCross.get(), updateFilterCross.get());
  }
}
