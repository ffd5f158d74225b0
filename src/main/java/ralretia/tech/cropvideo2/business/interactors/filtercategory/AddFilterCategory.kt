/*
 * Inserts categories into the cache one at a time and collects, for each one, the stored record
 * read back after its insert. It emits Loading first and the collected list as Success at the end.
 */
package ralretia.tech.cropvideo2.business.interactors.filtercategory

import android.util.Log
import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.domain.FilterCategory

class AddFilterCategory @Inject constructor(
    private val filterCategoryCacheDataSource: FilterCategoryCacheDataSource
) {
    fun addFilterCategory(filterCategoryList: List<FilterCategory>) = flow<DataState<List<FilterCategory>>> {
        emit(DataState.Loading())

        val listFilterCategory = arrayListOf<FilterCategory>()
        // Each read-back runs right after its own insert, so the result keeps the input order with
        // one entry per input category. An empty input gives an empty Success list.
        filterCategoryList.forEach { filterCategory ->
            filterCategoryCacheDataSource.addFilterCategory(filterCategory)

            // the category with the highest id is taken as the one just inserted
            val filterCategoryInserted =
                filterCategoryCacheDataSource.getAllFilterCategory().sortedByDescending {
                    it.id
                }[0]
            listFilterCategory.add(filterCategoryInserted)
        }
        Log.d("HHHHHHH", "addFilterCategory: ")
        emit(DataState.Success(listFilterCategory.toList()))
    }


}
