/*
 * Exposes every cached filter category as a flow: Loading is emitted first, then the list from a
 * single cache read is emitted as Success.
 */
package ralretia.tech.cropvideo2.business.interactors.filtercategory

import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.domain.FilterCategory

class GetFilterCategory @Inject constructor(
    private val filterCategoryCacheDataSource: FilterCategoryCacheDataSource
) {
    fun GetFilterCategory() = flow<DataState<List<FilterCategory>>> {
        emit(DataState.Loading())

        val list = filterCategoryCacheDataSource.getAllFilterCategory()

        emit(DataState.Success(list))
    }

}
