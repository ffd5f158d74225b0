/*
 * Declares suspend reads of Transition entries (all, by id or by category id) and suspend writes;
 * the reads of several entries return non-null lists.
 */
package ralretia.tech.cropvideo2.business.data.cache.abstraction

import ralretia.tech.cropvideo2.business.domain.Transition

interface TransitionCacheDataSource {
    suspend fun getTransitionAll(): List<Transition>
    suspend fun getTransitionById(id: Int): Transition?
    suspend fun getTransitionByCategoryId(idCategory: Int): List<Transition>
    suspend fun addTransition(transition: Transition)
    suspend fun removeTransition(transition: Transition)
    suspend fun updateTransition(transition: Transition)
}
