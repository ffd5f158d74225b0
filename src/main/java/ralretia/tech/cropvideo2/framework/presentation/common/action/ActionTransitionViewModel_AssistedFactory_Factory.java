/*
 * A Dagger Factory that produces ActionTransitionViewModel_AssistedFactory objects from the same
 * fourteen use case providers. The static create method just calls the constructor. Each later get
 * call forwards the stored providers, unchanged and unresolved, to the static newInstance, which
 * constructs a fresh assisted factory. No value is taken from any provider here, so neither
 * building this factory nor calling get constructs a use case; that happens only when the
 * resulting assisted factory's create runs.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import dagger.internal.Factory;

import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.interactors.transition.AddTransition;
import ralretia.tech.cropvideo2.business.interactors.transition.GetTransitionByCategoryId;
import ralretia.tech.cropvideo2.business.interactors.transition.GetTransitionById;
import ralretia.tech.cropvideo2.business.interactors.transition.RemoveTransition;
import ralretia.tech.cropvideo2.business.interactors.transition.UpdateTransition;
import ralretia.tech.cropvideo2.business.interactors.transitioncross.AddTransitionCross;
import ralretia.tech.cropvideo2.business.interactors.transitioncross.GetTransitionCrossById;
import ralretia.tech.cropvideo2.business.interactors.transitioncross.GetTransitionCrossByVideoId;
import ralretia.tech.cropvideo2.business.interactors.transitioncross.RemoveTransitionCross;
import ralretia.tech.cropvideo2.business.interactors.transitioncross.UpdateTransitionCross;
import ralretia.tech.cropvideo2.business.interactors.trasitioncategory.AddTransitionCategory;
import ralretia.tech.cropvideo2.business.interactors.trasitioncategory.GetTransitionCategoryById;
import ralretia.tech.cropvideo2.business.interactors.trasitioncategory.RemoveTransitionCategory;
import ralretia.tech.cropvideo2.business.interactors.trasitioncategory.UpdateTransitionCategory;

/**
 * Implements dagger.internal.Factory, whose get method is called whenever an
 * ActionTransitionViewModel_AssistedFactory is needed; this class adds no caching, so any reuse of
 * the result must come from the caller.
 */
public final class ActionTransitionViewModel_AssistedFactory_Factory implements Factory<ActionTransitionViewModel_AssistedFactory> {
  /**
   * These fields mirror the assisted factory's fields one for one, under names ending in Provider;
   * they are kept as Providers so they can be handed on without calling get.
   */
  private final Provider<AddTransition> addTransitionProvider;

  private final Provider<GetTransitionByCategoryId> getTransitionByCategoryIdProvider;

  private final Provider<GetTransitionById> getTransitionByIdProvider;

  private final Provider<RemoveTransition> removeTransitionProvider;

  private final Provider<UpdateTransition> updateTransitionProvider;

  private final Provider<AddTransitionCross> addTransitionCrossProvider;

  private final Provider<GetTransitionCrossById> getTransitionCrossByIdProvider;

  private final Provider<GetTransitionCrossByVideoId> getTransitionCrossByVideoIdProvider;

  private final Provider<RemoveTransitionCross> removeTransitionCrossProvider;

  private final Provider<UpdateTransitionCross> updateTransitionCrossProvider;

  private final Provider<AddTransitionCategory> addTransitionCategoryProvider;

  private final Provider<GetTransitionCategoryById> getTransitionCategoryByIdProvider;

  private final Provider<RemoveTransitionCategory> removeTransitionCategoryProvider;

  private final Provider<UpdateTransitionCategory> updateTransitionCategoryProvider;

  /**
   * Only stores the providers; a null one is kept as is, and the failure shows up later as a
   * NullPointerException when the assisted factory's create calls get on it.
   */
  public ActionTransitionViewModel_AssistedFactory_Factory(
      Provider<AddTransition> addTransitionProvider,
      Provider<GetTransitionByCategoryId> getTransitionByCategoryIdProvider,
      Provider<GetTransitionById> getTransitionByIdProvider,
      Provider<RemoveTransition> removeTransitionProvider,
      Provider<UpdateTransition> updateTransitionProvider,
      Provider<AddTransitionCross> addTransitionCrossProvider,
      Provider<GetTransitionCrossById> getTransitionCrossByIdProvider,
      Provider<GetTransitionCrossByVideoId> getTransitionCrossByVideoIdProvider,
      Provider<RemoveTransitionCross> removeTransitionCrossProvider,
      Provider<UpdateTransitionCross> updateTransitionCrossProvider,
      Provider<AddTransitionCategory> addTransitionCategoryProvider,
      Provider<GetTransitionCategoryById> getTransitionCategoryByIdProvider,
      Provider<RemoveTransitionCategory> removeTransitionCategoryProvider,
      Provider<UpdateTransitionCategory> updateTransitionCategoryProvider) {
    this.addTransitionProvider = addTransitionProvider;
    this.getTransitionByCategoryIdProvider = getTransitionByCategoryIdProvider;
    this.getTransitionByIdProvider = getTransitionByIdProvider;
    this.removeTransitionProvider = removeTransitionProvider;
    this.updateTransitionProvider = updateTransitionProvider;
    this.addTransitionCrossProvider = addTransitionCrossProvider;
    this.getTransitionCrossByIdProvider = getTransitionCrossByIdProvider;
    this.getTransitionCrossByVideoIdProvider = getTransitionCrossByVideoIdProvider;
    this.removeTransitionCrossProvider = removeTransitionCrossProvider;
    this.updateTransitionCrossProvider = updateTransitionCrossProvider;
    this.addTransitionCategoryProvider = addTransitionCategoryProvider;
    this.getTransitionCategoryByIdProvider = getTransitionCategoryByIdProvider;
    this.removeTransitionCategoryProvider = removeTransitionCategoryProvider;
    this.updateTransitionCategoryProvider = updateTransitionCategoryProvider;
  }

  @Override
  public ActionTransitionViewModel_AssistedFactory get() {
    // Every call builds a new ActionTransitionViewModel_AssistedFactory, so two get calls give two
    // distinct objects sharing the same fourteen providers; since each newInstance parameter has a
    // distinct Provider type, a swapped argument here fails to compile rather than misrouting a
    // use case.
    return newInstance(addTransitionProvider, getTransitionByCategoryIdProvider, getTransitionByIdProvider, removeTransitionProvider, updateTransitionProvider, addTransitionCrossProvider, getTransitionCrossByIdProvider, getTransitionCrossByVideoIdProvider, removeTransitionCrossProvider, updateTransitionCrossProvider, addTransitionCategoryProvider, getTransitionCategoryByIdProvider, removeTransitionCategoryProvider, updateTransitionCategoryProvider);
  }

  /**
   * Static entry point with the same effect as calling the public constructor: the providers are
   * wrapped in a new factory and none of them is resolved.
   */
  public static ActionTransitionViewModel_AssistedFactory_Factory create(
      Provider<AddTransition> addTransitionProvider,
      Provider<GetTransitionByCategoryId> getTransitionByCategoryIdProvider,
      Provider<GetTransitionById> getTransitionByIdProvider,
      Provider<RemoveTransition> removeTransitionProvider,
      Provider<UpdateTransition> updateTransitionProvider,
      Provider<AddTransitionCross> addTransitionCrossProvider,
      Provider<GetTransitionCrossById> getTransitionCrossByIdProvider,
      Provider<GetTransitionCrossByVideoId> getTransitionCrossByVideoIdProvider,
      Provider<RemoveTransitionCross> removeTransitionCrossProvider,
      Provider<UpdateTransitionCross> updateTransitionCrossProvider,
      Provider<AddTransitionCategory> addTransitionCategoryProvider,
      Provider<GetTransitionCategoryById> getTransitionCategoryByIdProvider,
      Provider<RemoveTransitionCategory> removeTransitionCategoryProvider,
      Provider<UpdateTransitionCategory> updateTransitionCategoryProvider) {
    return new ActionTransitionViewModel_AssistedFactory_Factory(addTransitionProvider, getTransitionByCategoryIdProvider, getTransitionByIdProvider, removeTransitionProvider, updateTransitionProvider, addTransitionCrossProvider, getTransitionCrossByIdProvider, getTransitionCrossByVideoIdProvider, removeTransitionCrossProvider, updateTransitionCrossProvider, addTransitionCategoryProvider, getTransitionCategoryByIdProvider, removeTransitionCategoryProvider, updateTransitionCategoryProvider);
  }

  public static ActionTransitionViewModel_AssistedFactory newInstance(
      Provider<AddTransition> addTransition,
      Provider<GetTransitionByCategoryId> getTransitionByCategoryId,
      Provider<GetTransitionById> getTransitionById,
      Provider<RemoveTransition> removeTransition, Provider<UpdateTransition> updateTransition,
      Provider<AddTransitionCross> addTransitionCross,
      Provider<GetTransitionCrossById> getTransitionCrossById,
      Provider<GetTransitionCrossByVideoId> getTransitionCrossByVideoId,
      Provider<RemoveTransitionCross> removeTransitionCross,
      Provider<UpdateTransitionCross> updateTransitionCross,
      Provider<AddTransitionCategory> addTransitionCategory,
      Provider<GetTransitionCategoryById> getTransitionCategoryById,
      Provider<RemoveTransitionCategory> removeTransitionCategory,
      Provider<UpdateTransitionCategory> updateTransitionCategory) {
    // Passes the providers straight through, so this factory and every assisted factory it creates
    // hold references to the same Provider objects.
    return new ActionTransitionViewModel_AssistedFactory(addTransition, getTransitionByCategoryId, getTransitionById, removeTransition, updateTransition, addTransitionCross, getTransitionCrossById, getTransitionCrossByVideoId, removeTransitionCross, updateTransitionCross, addTransitionCategory, getTransitionCategoryById, removeTransitionCategory, updateTransitionCategory);
  }
}
