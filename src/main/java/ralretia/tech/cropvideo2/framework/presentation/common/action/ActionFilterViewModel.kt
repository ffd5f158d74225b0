/*
 * Bridges a UI to filter, filter-category and filter-cross use cases by starting one coroutine per
 * call in viewModelScope, so work stops when the ViewModel is cleared. Each method hands its
 * arguments to the matching injected use case, collects the Flow of DataState it returns and
 * passes only Success data to the caller's onComplete callback. Every method returns the launched
 * Job, which a caller can cancel or join. The methods share no mutable state, so calls need no set
 * order.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Filter
import ralretia.tech.cropvideo2.business.domain.FilterCategory
import ralretia.tech.cropvideo2.business.domain.FilterCross
import ralretia.tech.cropvideo2.business.interactors.filter.AddFilter
import ralretia.tech.cropvideo2.business.interactors.filter.GetFilterById
import ralretia.tech.cropvideo2.business.interactors.filter.GetFilterByIdCategory
import ralretia.tech.cropvideo2.business.interactors.filter.RemoveFilter
import ralretia.tech.cropvideo2.business.interactors.filter.UpdateFilter
import ralretia.tech.cropvideo2.business.interactors.filtercategory.AddFilterCategory
import ralretia.tech.cropvideo2.business.interactors.filtercategory.GetFilterCategory
import ralretia.tech.cropvideo2.business.interactors.filtercategory.RemoveFilterCategory
import ralretia.tech.cropvideo2.business.interactors.filtercategory.UpdateFilterCategory
import ralretia.tech.cropvideo2.business.interactors.filtercross.AddFilterCross
import ralretia.tech.cropvideo2.business.interactors.filtercross.GetFilterCrossByIdProject
import ralretia.tech.cropvideo2.business.interactors.filtercross.RemoveFilterCross
import ralretia.tech.cropvideo2.business.interactors.filtercross.UpdateFilterCross

/**
 * The constructor properties share names with the methods, so inside a method body a bare name
 * such as addFilter resolves to the injected use case, which is why calls read
 * addFilter.addFilter(...).
 */
class ActionFilterViewModel @ViewModelInject constructor(
    @Assisted private val savedStateHandler: SavedStateHandle,
    internal val addFilter: AddFilter,
    internal val getFilterById: GetFilterById,
    internal val getFilterByIdCategory: GetFilterByIdCategory,
    internal val getFilterCategory: GetFilterCategory,
    internal val removeFilter: RemoveFilter,
    internal val updateFilter: UpdateFilter,
    internal val addFilterCategory: AddFilterCategory,
    internal val removeFilterCategory: RemoveFilterCategory,
    internal val updateFilterCategory: UpdateFilterCategory,
    internal val addFilterCross: AddFilterCross,
    internal val getFilterCrossByIdProject: GetFilterCrossByIdProject,
    internal val removeFilterCross: RemoveFilterCross,
    internal val updateFilterCross: UpdateFilterCross,
) : ViewModel() {

    /**
     * Persists a list of filters and reports the stored result, which may be null.
     */
    fun addFilter(filter: List<Filter>, onComplete: (List<Filter>?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
            // Collecting inside the Main context makes the collect block, and so onComplete, run
            // on the main thread, unlike most methods here, whose callbacks run on an IO thread.
            withContext(Dispatchers.Main) {
                // Any state that is not Success is dropped without notice, so onComplete may never
                // run if the use case fails; it runs once per Success emission, so a flow emitting
                // Success twice calls it twice.
                addFilter.addFilter(filter).collect { state ->
                    if (state is DataState.Success) {
                        onComplete(state.data)
                    }
                }
            }
        }

    /**
     * Collects on Dispatchers.IO, so onComplete runs off the main thread and must switch threads
     * itself before touching views.
     */
    fun getFilterById(id: Int, onComplete: (Filter?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
            getFilterById.getFilterById(id).collect { state ->
                if (state is DataState.Success) {
                    onComplete(state.data)
                }
            }
        }

    /**
     * Hands the work to a helper named for the main thread, inside a coroutine started on
     * Dispatchers.IO.
     */
    fun getFilterByIdCategory(idCategory: Int, onComplete: (List<Filter>?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
            getFilterByIdCategoryOnMain(idCategory, onComplete)
        }

    /**
     * Removal is keyed by id alone; the callback receives whatever Filter the use case returns on
     * Success, possibly null.
     */
    fun removeFilter(idFilter: Int, onComplete: (Filter?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
            removeFilter.removeFilter(idFilter).collect { state ->
                if (state is DataState.Success) {
                    onComplete(state.data)
                }
            }
        }

    fun updateFilter(filter: Filter, onComplete: (Filter?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
            updateFilter.updateFilter(filter).collect { state ->
                if (state is DataState.Success) {
                    onComplete(state.data)
                }
            }
        }

    /**
     * Same shape as addFilter: a list goes in, and the stored list comes back on the main thread
     * through onComplete.
     */
    fun addFilterCategory(filterCategory: List<FilterCategory>, onComplete: (List<FilterCategory>?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
            // As in addFilter, this switch makes the category callback safe to update views from
            // directly.
            withContext(Dispatchers.Main) {
                addFilterCategory.addFilterCategory(filterCategory).collect { state ->
                    if (state is DataState.Success) {
                        onComplete(state.data)
                    }
                }
            }
        }

    /**
     * Takes no arguments; the category list comes through a helper named for the main thread.
     */
    fun getFilterCategory(onComplete: (List<FilterCategory>?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
            getFilterCategoryOnMain(onComplete)
        }

    fun removeFilterCategory(idFilterCategory: Int, onComplete: (FilterCategory?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
            removeFilterCategory.removeFilterCategory(idFilterCategory).collect { state ->
                if (state is DataState.Success) {
                    onComplete(state.data)
                }
            }
        }

    fun updateFilterCategory(filterCategory: FilterCategory, onComplete: (FilterCategory?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
            updateFilterCategory.updateFilterCategory(filterCategory).collect { state ->
                if (state is DataState.Success) {
                    onComplete(state.data)
                }
            }
        }

    /**
     * Unlike the other cross methods, this one goes through a helper named for the main thread
     * rather than collecting here on IO.
     */
    fun addFilterCross(filterCross: FilterCross, onComplete: (FilterCross?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
            addFilterCrossOnMain(filterCross, onComplete)
        }

    /**
     * The id is a project id, so this looks up the single FilterCross linked to that project.
     */
    fun getFilterCrossByIdProject(id: Int, onComplete: (FilterCross?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
            getFilterCrossByIdProject.getFilterCrossByIdProject(id).collect { state ->
                if (state is DataState.Success) {
                    onComplete(state.data)
                }
            }
        }

    /**
     * The parameter is a project id, not a cross id, so the removal is keyed by project.
     */
    fun removeFilterCross(idProject: Int, onComplete: (FilterCross?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
            removeFilterCross.removeFilterCross(idProject).collect { state ->
                if (state is DataState.Success) {
                    onComplete(state.data)
                }
            }
        }

    /**
     * Collects on Dispatchers.IO like the other update methods, so onComplete runs on an IO
     * thread.
     */
    fun updateFilterCross(filterCross: FilterCross, onComplete: (FilterCross?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
            updateFilterCross.updateFilterCross(filterCross).collect { state ->
                if (state is DataState.Success) {
                    onComplete(state.data)
                }
            }
        }

}
