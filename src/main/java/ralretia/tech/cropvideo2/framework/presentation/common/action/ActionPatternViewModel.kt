/*
 * Exposes create, read, update and delete operations for patterns and pattern categories to the UI
 * as callback-style calls, built on interactors that return flows. Every public method has the
 * same shape. It launches a coroutine in viewModelScope on Dispatchers.IO, switches to
 * Dispatchers.Main with withContext, collects the interactor's flow of DataState and passes the
 * data of each Success emission to onComplete. Any other DataState emission is dropped, so callers
 * learn nothing about errors or progress through these methods. The methods share no mutable state
 * and can be called in any order, and each one returns the Job of its coroutine.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import androidx.hilt.Assisted
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Pattern
import ralretia.tech.cropvideo2.business.domain.PatternCategory
import ralretia.tech.cropvideo2.business.interactors.pattern.AddPattern
import ralretia.tech.cropvideo2.business.interactors.pattern.GetPatternByCategoryId
import ralretia.tech.cropvideo2.business.interactors.pattern.GetPatternById
import ralretia.tech.cropvideo2.business.interactors.pattern.RemovePattern
import ralretia.tech.cropvideo2.business.interactors.pattern.UpdatePattern
import ralretia.tech.cropvideo2.business.interactors.patterncategory.AddPatternCategory
import ralretia.tech.cropvideo2.business.interactors.patterncategory.GetPatternCategoryById
import ralretia.tech.cropvideo2.business.interactors.patterncategory.RemovePatternCategory
import ralretia.tech.cropvideo2.business.interactors.patterncategory.UpdatePatternCategory

class ActionPatternViewModel(
    @Assisted private val savedStateHandler: SavedStateHandle,
    private val addPattern: AddPattern,
    private val getPatternByCategoryId: GetPatternByCategoryId,
    private val getPatternById: GetPatternById,
    private val removePattern: RemovePattern,
    private val updatePattern: UpdatePattern,
    private val addPatternCategory: AddPatternCategory,
    private val getPatternCategoryById: GetPatternCategoryById,
    private val removePatternCategory: RemovePatternCategory,
    private val updatePatternCategory: UpdatePatternCategory
): ViewModel() {
    /**
     * Inserts the given list of patterns. The returned Job can be cancelled, and viewModelScope
     * cancels it when the ViewModel is cleared, after which onComplete is no longer called.
     */
    fun addPattern(
        pattern: List<Pattern>,
        onComplete: (List<Pattern>?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        // Collection runs on the main thread, so onComplete can update views directly; the flow's
        // upstream work also runs here unless the interactor moves it with flowOn.
        withContext(Dispatchers.Main) {
            // return@collect skips only the current emission and does not end collection, so a
            // later Success still reaches onComplete, and a flow that emits Success twice runs the
            // callback twice.
            addPattern.addPattern(pattern).collect { addPattern ->
                when(addPattern){
                    is DataState.Success -> {
                        // data is nullable, so a Success carrying null still calls onComplete with
                        // null.
                        onComplete.invoke(addPattern.data)
                    }
                    else -> return@collect
                }
            }
        }
    }
    /**
     * Loads the patterns filed under idCategory and hands over whatever list, possibly null, the
     * interactor wraps in Success.
     */
    fun getPatternByCategoryId(
        idCategory: Int,
        onComplete: (List<Pattern>?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            // If this flow never emits Success, for example when it only reports an error,
            // onComplete is never called and the caller gets no signal.
            getPatternByCategoryId.getPatternByCategoryId(idCategory).collect { patterns ->
                when(patterns){
                    is DataState.Success -> {
                        onComplete.invoke(patterns.data)
                    }
                    else -> return@collect
                }
            }
        }
    }
    /**
     * Looks up one pattern by id; a missing pattern reaches the caller only as a null inside
     * Success, if the interactor emits it that way.
     */
    fun getPatternById(
        idPattern: Int,
        onComplete: (Pattern?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            getPatternById.getPatternById(idPattern).collect { pattern ->
                when(pattern){
                    is DataState.Success -> {
                        onComplete.invoke(pattern.data)
                    }
                    else -> return@collect
                }
            }
        }
    }
    /**
     * Deletes the pattern with idPattern and passes back the Pattern value the interactor reports
     * for the removal.
     */
    fun removePattern(
        idPattern: Int,
        onComplete: (Pattern?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            removePattern.removePattern(idPattern).collect { patternRemove ->
                when(patternRemove){
                    is DataState.Success -> {
                        onComplete.invoke(patternRemove.data)
                    }
                    else -> return@collect
                }
            }
        }
    }
    /**
     * Saves changes to an existing pattern and returns the interactor's resulting Pattern through
     * onComplete.
     */
    fun updatePattern(
        pattern: Pattern,
        onComplete: (Pattern?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            updatePattern.updatePattern(pattern).collect { patternUpdate ->
                when(patternUpdate){
                    is DataState.Success -> {
                        onComplete.invoke(patternUpdate.data)
                    }
                    else -> return@collect
                }
            }
        }
    }
    /**
     * Category counterpart of addPattern, but it takes a single PatternCategory instead of a list.
     */
    fun addPatternCategory(
        patternCategory: PatternCategory,
        onComplete: (PatternCategory?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            addPatternCategory.addPatternCategory(patternCategory).collect { addPatternCategory ->
                when(addPatternCategory){
                    is DataState.Success -> {
                        onComplete.invoke(addPatternCategory.data)
                    }
                    else -> return@collect
                }
            }
        }
    }
    /**
     * Reads one category by id with the same Success-only delivery as getPatternById.
     */
    fun getPatternCategoryById(
        id: Int,
        onComplete: (PatternCategory?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            getPatternCategoryById.getPatternCategoryById(id).collect { patternCategory ->
                when(patternCategory){
                    is DataState.Success -> {
                        onComplete.invoke(patternCategory.data)
                    }
                    else -> return@collect
                }
            }
        }
    }
    /**
     * Deletes a category by id. Whether its patterns are also affected depends on the interactor,
     * not on this method.
     */
    fun removePatternCategory(
        idPatternCategory: Int,
        onComplete: (PatternCategory?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            removePatternCategory.removePatternCategory(idPatternCategory)
                .collect { patternRemove ->
                    when(patternRemove){
                        is DataState.Success -> {
                            onComplete.invoke(patternRemove.data)
                        }
                        else -> return@collect
                    }
                }
        }
    }
    /**
     * Saves changes to a category and forwards the updated PatternCategory, or null, from the
     * Success emission.
     */
    fun updatePatternCategory(
        patternCategory: PatternCategory,
        onComplete: (PatternCategory?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            updatePatternCategory.updatePatternCategory(patternCategory)
                .collect { patternUpdate ->
                    when(patternUpdate){
                        is DataState.Success -> {
                            onComplete.invoke(patternUpdate.data)
                        }
                        else -> return@collect
                    }
                }
        }
    }




}
