/*
 * Extension functions on SplashFragment pass create, read, update and delete requests for filter
 * categories, filters and filter crosses to actionFilterViewModel. Each one hands over a callback
 * that writes the callback's value to the log under a tag. Only getFilterCategory returns anything
 * to its caller; the other readers only log what they get.
 */
package ralretia.tech.cropvideo2.framework.presentation.splash.ex

import android.util.Log
import ralretia.tech.cropvideo2.business.domain.Filter
import ralretia.tech.cropvideo2.business.domain.FilterCategory
import ralretia.tech.cropvideo2.business.domain.FilterCross
import ralretia.tech.cropvideo2.framework.presentation.splash.SplashFragment

fun SplashFragment.addFilterCategory(filterCategory: List<FilterCategory>) {
    actionFilterViewModel.addFilterCategory(filterCategory = filterCategory) {
        Log.d("addFilterCategory", it.toString())
    }
}

fun SplashFragment.updateFilterCategory(filterCategory: FilterCategory) {
    actionFilterViewModel.updateFilterCategory(filterCategory = filterCategory) {
        Log.d("updateFilterCategory", it.toString())
    }
}

fun SplashFragment.removeFilterCategory(idFilterCategory: Int) {
    actionFilterViewModel.removeFilterCategory(idFilterCategory = idFilterCategory) {
        Log.d("removeFilterCategory", it.toString())
    }
}

fun SplashFragment.getFilterCategory(): List<FilterCategory>? {
    // Starts as null, so the function returns null unless the callback below has set it.
    var listCategory: List<FilterCategory>? = null
    actionFilterViewModel.getFilterCategory {
        listCategory = it
    }
    // Returns the list only if actionFilterViewModel ran the callback before this line; a callback
    // that runs later changes a local nobody reads.
    return listCategory
}

//Filter
fun SplashFragment.addFilter(filter: List<Filter>) {
    actionFilterViewModel.addFilter(filter = filter) {
        Log.d("addFilter", it.toString())
    }
}

/**
 * The found filter goes only to the log, so callers that need it must ask actionFilterViewModel
 * directly.
 */
fun SplashFragment.getFilterById(id: Int) {
    actionFilterViewModel.getFilterById(id = id) {
        Log.d("getFilterById", it.toString())
    }
}

/**
 * The matching filters are only logged, just as in getFilterById.
 */
fun SplashFragment.getFilterByIdCategory(idCategory: Int) {
    actionFilterViewModel.getFilterByIdCategory(idCategory = idCategory) {
        Log.d("getFilterByIdCategory", it.toString())
    }
}

fun SplashFragment.updateFilter(filter: Filter) {
    actionFilterViewModel.updateFilter(filter = filter) {
        Log.d("updateFilter", it.toString())
    }
}

fun SplashFragment.removeFilter(idFilter: Int) {
    actionFilterViewModel.removeFilter(idFilter) {
        Log.d("removeFilter", it.toString())
    }
}
//FilterCross
fun SplashFragment.addFilterCross(filterCross: FilterCross) {
    actionFilterViewModel.addFilterCross(filterCross = filterCross) {
        Log.d("addFilterCross", it.toString())
    }
}

fun SplashFragment.getFilterCrossByIdProject(id: Int) {
    actionFilterViewModel.getFilterCrossByIdProject(id = id) {
        Log.d("getFilterCrossBy", it.toString())
    }
}

fun SplashFragment.updateFilterCross(filterCross: FilterCross) {
    actionFilterViewModel.updateFilterCross(filterCross = filterCross) {
        // Logs under the same tag as getFilterCrossByIdProject, so tell these two apart by the
        // logged value.
        Log.d("getFilterCrossBy", it.toString())
    }
}

fun SplashFragment.removeFilterCross(idProject:Int){
    // Removal is keyed by project id, the same key getFilterCrossByIdProject looks up.
    actionFilterViewModel.removeFilterCross(idProject = idProject){
        Log.d("removeFilterCross", it.toString())
    }
}
