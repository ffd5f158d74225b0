/*
 * Seeds default patterns and filters from the splash screen through the fragment's view models.
 * insertPattern hands a fixed list of eleven patterns to actionPatternViewModel and logs what
 * comes back. insertFilterCate first reads the stored filter categories and adds four categories
 * only when there are none. Filters are built after that insert returns, since each one needs its
 * category's id, and they collect in the fragment's arrFilter before being saved in one call.
 * arrFilter is appended to and never cleared here.
 */
package ralretia.tech.cropvideo2.framework.presentation.splash

import android.util.Log
import ralretia.tech.cropvideo2.business.domain.Filter
import ralretia.tech.cropvideo2.business.domain.FilterCategory
import ralretia.tech.cropvideo2.business.domain.Pattern
import ralretia.tech.cropvideo2.util.FilterUtils

fun SplashFragment.insertPattern() {
    val patternList = mutableListOf<Pattern>()
    patternList.add(Pattern(0, 1, "pattern_1", 0))
    patternList.add(Pattern(0, 1, "pattern_16", 0))
    patternList.add(Pattern(0, 1, "pattern_3", 0))
    patternList.add(Pattern(0, 1, "pattern_33", 0))
    patternList.add(Pattern(0, 1, "pattern_35", 0))
    patternList.add(Pattern(0, 1, "pattern_4", 0))
    patternList.add(Pattern(0, 1, "pattern_44", 0))
    patternList.add(Pattern(0, 1, "pattern_46", 0))
    patternList.add(Pattern(0, 1, "pattern_51", 0))
    patternList.add(Pattern(0, 1, "pattern_53", 0))
    patternList.add(Pattern(0, 1, "pattern_8", 0))

    actionPatternViewModel.addPattern(patternList) {
        Log.d("initDataBack", it.toString())
    }
}


fun SplashFragment.insertFilterCate() {
    actionFilterViewModel.getFilterCategory { cateList ->
        if (cateList.isNullOrEmpty()) {
            val listFilterCate = arrayListOf<FilterCategory>()
            listFilterCate.add(FilterCategory(name = FilterUtils.filCateVintage))
            listFilterCate.add(FilterCategory(name = FilterUtils.filCateLight))
            listFilterCate.add(FilterCategory(name = FilterUtils.filCateModern))
            listFilterCate.add(FilterCategory(name = FilterUtils.filCateHoliday))

            actionFilterViewModel.addFilterCategory(listFilterCate) { cateListBack ->
                if (!cateListBack.isNullOrEmpty()) {
                    // Ids come from the categories returned by the insert, not from
                    // listFilterCate.
                    cateListBack.forEach {
                        addFilter(it.id, it.name)
                    }
                }
                // This save runs even when the insert returns nothing, and then saves whatever
                // arrFilter already holds.
                actionFilterViewModel.addFilter(arrFilter) {}
            }
        }
    }
}

private fun SplashFragment.addFilter(idCate: Int, filterCateName: String) {
    // Every category starts with an Original entry; a name that matches none of the branches gets
    // only this one.
    arrFilter.add(Filter(0, FilterUtils.noFilter, "Original", idCate))
    if (filterCateName == FilterUtils.filCateModern) {
        // 1 until 9 gives 8 curve filters, Modern 1 to 8, so the category holds 9 entries with
        // Original.
        for (i in 1 until 9) {
            arrFilter.add(
                Filter(
                    0,
                    FilterUtils.filterCurve,
                    "Modern $i",
                    idCate,
                    "acv/Modern_$i.acv"
                )
            )
        }
    } else if (filterCateName == FilterUtils.filCateHoliday) {
        for (i in 1 until 9) {
            arrFilter.add(
                Filter(
                    0,
                    FilterUtils.filterCurve,
                    "Holiday $i",
                    idCate,
                    "acv/Holiday_$i.acv"
                )
            )
        }
    } else if (filterCateName == FilterUtils.filCateVintage) {
        for (i in 1 until 9) {
            arrFilter.add(
                Filter(
                    0,
                    FilterUtils.filterCurve,
                    "Vintage $i",
                    idCate,
                    "acv/Vintage_$i.acv"
                )
            )
        }
        // Vintage ends with two non-curve filters, for 11 entries in all.
        arrFilter.add(Filter(0, FilterUtils.filterGray, "Vintage 9", idCate))
        arrFilter.add(Filter(0, FilterUtils.filterGroup, "Vintage 10", idCate))
    } else if (filterCateName == FilterUtils.filCateLight) {
        for (i in 1 until 5) {
            arrFilter.add(
                Filter(
                    0,
                    FilterUtils.filterCurve,
                    "Light $i",
                    idCate,
                    "acv/Light_$i.acv"
                )
            )
        }
        // The second four reuse the Dark curve files but continue the Light numbering: Dark_1
        // becomes Light 5, up to Light 8.
        for (i in 1 until 5) {
            arrFilter.add(
                Filter(
                    0,
                    FilterUtils.filterCurve,
                    "Light ${i + 4}",
                idCate,
                    "acv/Dark_$i.acv"
                )
            )
        }
    }
}
