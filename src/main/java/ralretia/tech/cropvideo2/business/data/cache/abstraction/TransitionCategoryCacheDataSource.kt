/*
 * Declares suspend reads of TransitionCategory entries, either all as a list or one by id,
 * followed by add, remove and update operations.
 */
package ralretia.tech.cropvideo2.business.data.cache.abstraction

import ralretia.tech.cropvideo2.business.domain.TransitionCategory

interface TransitionCategoryCacheDataSource {
    suspend fun getAllTransitionCategory(): List<TransitionCategory>
    /**
     * Nullable return: a missing category gives null.
     */
    suspend fun getTransitionCategoryById(id: Int): TransitionCategory?
    suspend fun addTransitionCategory(transitionCategory: TransitionCategory)
    /**
     * Takes the whole object rather than an id, so a caller needs the entry itself before it can
     * remove it.
     */
    suspend fun removeTransitionCategory(transitionCategory: TransitionCategory)
    suspend fun updateTransitionCategory(transitionCategory: TransitionCategory)
}
