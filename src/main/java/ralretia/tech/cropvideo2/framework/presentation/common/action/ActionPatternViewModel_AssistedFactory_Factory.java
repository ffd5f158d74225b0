/*
 * Supplies ActionPatternViewModel_AssistedFactory to the Dagger graph from nine providers of
 * pattern and pattern-category interactors. The constructor and the static create only store the
 * providers. get passes those same Provider objects through the static newInstance into the
 * assisted factory's injected constructor. Nothing is resolved here: the interactors are first
 * obtained when the assisted factory's create runs, once per view model.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import dagger.internal.Factory;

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

/**
 * Holds only final provider references fixed at construction, so one instance can serve repeated
 * get calls. Each call still returns a new assisted factory.
 */
public final class ActionPatternViewModel_AssistedFactory_Factory implements Factory<ActionPatternViewModel_AssistedFactory> {
  private final Provider<AddPattern> addPatternProvider;

  private final Provider<GetPatternByCategoryId> getPatternByCategoryIdProvider;

  private final Provider<GetPatternById> getPatternByIdProvider;

  private final Provider<RemovePattern> removePatternProvider;

  private final Provider<UpdatePattern> updatePatternProvider;

  private final Provider<AddPatternCategory> addPatternCategoryProvider;

  private final Provider<GetPatternCategoryById> getPatternCategoryByIdProvider;

  private final Provider<RemovePatternCategory> removePatternCategoryProvider;

  private final Provider<UpdatePatternCategory> updatePatternCategoryProvider;

  /**
   * Stores the providers as given, with no null checks. A null provider surfaces only later, when
   * the assisted factory's create calls get on it.
   */
  public ActionPatternViewModel_AssistedFactory_Factory(Provider<AddPattern> addPatternProvider,
      Provider<GetPatternByCategoryId> getPatternByCategoryIdProvider,
      Provider<GetPatternById> getPatternByIdProvider,
      Provider<RemovePattern> removePatternProvider,
      Provider<UpdatePattern> updatePatternProvider,
      Provider<AddPatternCategory> addPatternCategoryProvider,
      Provider<GetPatternCategoryById> getPatternCategoryByIdProvider,
      Provider<RemovePatternCategory> removePatternCategoryProvider,
      Provider<UpdatePatternCategory> updatePatternCategoryProvider) {
    this.addPatternProvider = addPatternProvider;
    this.getPatternByCategoryIdProvider = getPatternByCategoryIdProvider;
    this.getPatternByIdProvider = getPatternByIdProvider;
    this.removePatternProvider = removePatternProvider;
    this.updatePatternProvider = updatePatternProvider;
    this.addPatternCategoryProvider = addPatternCategoryProvider;
    this.getPatternCategoryByIdProvider = getPatternCategoryByIdProvider;
    this.removePatternCategoryProvider = removePatternCategoryProvider;
    this.updatePatternCategoryProvider = updatePatternCategoryProvider;
  }

  @Override
  public ActionPatternViewModel_AssistedFactory get() {
    // Passes the providers in the order the assisted factory's constructor declares. The five
    // pattern providers come first (add, read by category, read by id, remove, update), then the
    // four category providers (add, read by id, remove, update).
    return newInstance(addPatternProvider, getPatternByCategoryIdProvider, getPatternByIdProvider, removePatternProvider, updatePatternProvider, addPatternCategoryProvider, getPatternCategoryByIdProvider, removePatternCategoryProvider, updatePatternCategoryProvider);
  }

  /**
   * Static counterpart to the constructor: it wraps the providers in a fresh instance and does no
   * other work or validation.
   */
  public static ActionPatternViewModel_AssistedFactory_Factory create(
      Provider<AddPattern> addPatternProvider,
      Provider<GetPatternByCategoryId> getPatternByCategoryIdProvider,
      Provider<GetPatternById> getPatternByIdProvider,
      Provider<RemovePattern> removePatternProvider,
      Provider<UpdatePattern> updatePatternProvider,
      Provider<AddPatternCategory> addPatternCategoryProvider,
      Provider<GetPatternCategoryById> getPatternCategoryByIdProvider,
      Provider<RemovePatternCategory> removePatternCategoryProvider,
      Provider<UpdatePatternCategory> updatePatternCategoryProvider) {
    return new ActionPatternViewModel_AssistedFactory_Factory(addPatternProvider, getPatternByCategoryIdProvider, getPatternByIdProvider, removePatternProvider, updatePatternProvider, addPatternCategoryProvider, getPatternCategoryByIdProvider, removePatternCategoryProvider, updatePatternCategoryProvider);
  }

  /**
   * Lets a caller that holds providers build the assisted factory without this wrapper, reaching
   * its package-private constructor from the same package. Any change to that constructor's
   * parameters must be mirrored here and in get.
   */
  public static ActionPatternViewModel_AssistedFactory newInstance(
      Provider<AddPattern> addPattern, Provider<GetPatternByCategoryId> getPatternByCategoryId,
      Provider<GetPatternById> getPatternById, Provider<RemovePattern> removePattern,
      Provider<UpdatePattern> updatePattern, Provider<AddPatternCategory> addPatternCategory,
      Provider<GetPatternCategoryById> getPatternCategoryById,
      Provider<RemovePatternCategory> removePatternCategory,
      Provider<UpdatePatternCategory> updatePatternCategory) {
    return new ActionPatternViewModel_AssistedFactory(addPattern, getPatternByCategoryId, getPatternById, removePattern, updatePattern, addPatternCategory, getPatternCategoryById, removePatternCategory, updatePatternCategory);
  }
}
