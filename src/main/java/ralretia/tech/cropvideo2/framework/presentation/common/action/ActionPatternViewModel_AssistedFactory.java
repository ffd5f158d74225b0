/*
 * Builds ActionPatternViewModel instances on demand from a SavedStateHandle plus nine interactors
 * for patterns and pattern categories. The injected constructor stores only providers. create
 * pulls one value from each provider and passes them, after the handle, to the view model
 * constructor. Because resolution happens at create time rather than at injection, no interactor
 * is built until a view model is actually requested.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.interactors.pattern.AddPattern;
import ralretia.tech.cropvideo2.business.interactors.pattern.GetPatternByCategoryId;
import ralretia.tech.cropvideo2.business.interactors.pattern.GetPatternById;
import ralretia.tech.cropvideo2.business.interactors.pattern.RemovePattern;
import ralretia.tech.cropvideo2.business.interactors.pattern.UpdatePattern;
import ralretia.tech.cropvideo2.business.interactors.patterncategory.AddPatternCategory;
import ralretia.tech.cropvideo2.business.interactors.patterncategory.GetPatternCategoryById;
import ralretia.tech.cropvideo2.business.interactors.patterncategory.RemovePatternCategory;
import ralretia.tech.cropvideo2.business.interactors.patterncategory.UpdatePatternCategory;

public final class ActionPatternViewModel_AssistedFactory implements ViewModelAssistedFactory<ActionPatternViewModel> {
  private final Provider<AddPattern> addPattern;

  private final Provider<GetPatternByCategoryId> getPatternByCategoryId;

  private final Provider<GetPatternById> getPatternById;

  private final Provider<RemovePattern> removePattern;

  private final Provider<UpdatePattern> updatePattern;

  private final Provider<AddPatternCategory> addPatternCategory;

  private final Provider<GetPatternCategoryById> getPatternCategoryById;

  private final Provider<RemovePatternCategory> removePatternCategory;

  private final Provider<UpdatePatternCategory> updatePatternCategory;

  /**
   * Package-private injected constructor.
   * ActionPatternViewModel_AssistedFactory_Factory.newInstance calls it with the same parameter
   * order, so the two must change together.
   */
  @Inject
  ActionPatternViewModel_AssistedFactory(Provider<AddPattern> addPattern,
      Provider<GetPatternByCategoryId> getPatternByCategoryId,
      Provider<GetPatternById> getPatternById, Provider<RemovePattern> removePattern,
      Provider<UpdatePattern> updatePattern, Provider<AddPatternCategory> addPatternCategory,
      Provider<GetPatternCategoryById> getPatternCategoryById,
      Provider<RemovePatternCategory> removePatternCategory,
      Provider<UpdatePatternCategory> updatePatternCategory) {
    this.addPattern = addPattern;
    this.getPatternByCategoryId = getPatternByCategoryId;
    this.getPatternById = getPatternById;
    this.removePattern = removePattern;
    this.updatePattern = updatePattern;
    this.addPatternCategory = addPatternCategory;
    this.getPatternCategoryById = getPatternCategoryById;
    this.removePatternCategory = removePatternCategory;
    this.updatePatternCategory = updatePatternCategory;
  }

  @Override
  public ActionPatternViewModel create(SavedStateHandle arg0) {
    // Calls get on every provider on each call, so view models from this factory share interactor
    // instances only if the providers are bound to return the same object. The argument order
    // after the handle must match the ActionPatternViewModel constructor.
    return new ActionPatternViewModel(arg0, addPattern.get(), getPatternByCategoryId.get(), getPatternById.get(), removePattern.get(), updatePattern.get(), addPatternCategory.get(), getPatternCategoryById.get(), removePatternCategory.get(), updatePatternCategory.get());
  }
}
