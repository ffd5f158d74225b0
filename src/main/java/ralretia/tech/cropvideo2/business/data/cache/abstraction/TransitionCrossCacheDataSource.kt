/*
 * Declares suspend operations on TransitionCross entries: reads of all entries, of one by id, or
 * of a list by video id, plus add, remove and update.
 */
package ralretia.tech.cropvideo2.business.data.cache.abstraction

import ralretia.tech.cropvideo2.business.domain.TransitionCross

interface TransitionCrossCacheDataSource {
    suspend fun getAllTransitionCross(): List<TransitionCross>
    /**
     * Nullable return: a lookup by id may find nothing.
     */
    suspend fun getTransitionCrossById(id: Int): TransitionCross?
    suspend fun getTransitionCrossByVideoId(idCategory: Int): List<TransitionCross>
    suspend fun addTransitionCross(transitionCross: TransitionCross)
    suspend fun removeTransitionCross(transitionCross: TransitionCross)
    suspend fun updateTransitionCross(transitionCross: TransitionCross)
}
