/*
 * Builds ActionTransitionViewModel instances on demand from a SavedStateHandle plus fourteen use
 * cases covering transitions, transition crosses and transition categories. The constructor only
 * stores a Provider for each use case, and nothing is resolved until create runs. At that point
 * every provider is asked for its value, and the results are handed to the view model together
 * with the handle. The object holds no mutable state, so one instance can serve any number of
 * create calls.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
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
 * Implements the androidx.hilt ViewModelAssistedFactory contract, whose single create method
 * receives the SavedStateHandle for the view model being built and returns the new instance.
 */
public final class ActionTransitionViewModel_AssistedFactory implements ViewModelAssistedFactory<ActionTransitionViewModel> {
  /**
   * Each field holds a Provider rather than a use case, so lookup is deferred to create and
   * repeats on every call; whether repeated calls yield the same object depends on how that type
   * is bound elsewhere.
   */
  private final Provider<AddTransition> addTransition;

  private final Provider<GetTransitionByCategoryId> getTransitionByCategoryId;

  private final Provider<GetTransitionById> getTransitionById;

  private final Provider<RemoveTransition> removeTransition;

  private final Provider<UpdateTransition> updateTransition;

  private final Provider<AddTransitionCross> addTransitionCross;

  private final Provider<GetTransitionCrossById> getTransitionCrossById;

  private final Provider<GetTransitionCrossByVideoId> getTransitionCrossByVideoId;

  private final Provider<RemoveTransitionCross> removeTransitionCross;

  private final Provider<UpdateTransitionCross> updateTransitionCross;

  private final Provider<AddTransitionCategory> addTransitionCategory;

  private final Provider<GetTransitionCategoryById> getTransitionCategoryById;

  private final Provider<RemoveTransitionCategory> removeTransitionCategory;

  private final Provider<UpdateTransitionCategory> updateTransitionCategory;

  @Inject
  ActionTransitionViewModel_AssistedFactory(Provider<AddTransition> addTransition,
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
    this.addTransition = addTransition;
    this.getTransitionByCategoryId = getTransitionByCategoryId;
    this.getTransitionById = getTransitionById;
    this.removeTransition = removeTransition;
    this.updateTransition = updateTransition;
    this.addTransitionCross = addTransitionCross;
    this.getTransitionCrossById = getTransitionCrossById;
    this.getTransitionCrossByVideoId = getTransitionCrossByVideoId;
    this.removeTransitionCross = removeTransitionCross;
    this.updateTransitionCross = updateTransitionCross;
    this.addTransitionCategory = addTransitionCategory;
    this.getTransitionCategoryById = getTransitionCategoryById;
    this.removeTransitionCategory = removeTransitionCategory;
    this.updateTransitionCategory = updateTransitionCategory;
  }

  @Override
  public ActionTransitionViewModel create(SavedStateHandle arg0) {
    // Calls get on all fourteen providers, passing arg0 first and the use cases in
    // ActionTransitionViewModel's constructor parameter order; if any provider throws, the
    // exception reaches the caller of create and no view model is returned.
    return new ActionTransitionViewModel(arg0, addTransition.get(), getTransitionByCategoryId.get(), getTransitionById.get(), removeTransition.get(), updateTransition.get(), addTransitionCross.get(), getTransitionCrossById.get(), getTransitionCrossByVideoId.get(), removeTransitionCross.get(), updateTransitionCross.get(), addTransitionCategory.get(), getTransitionCategoryById.get(), removeTransitionCategory.get(), updateTransitionCategory.get());
  }
}
