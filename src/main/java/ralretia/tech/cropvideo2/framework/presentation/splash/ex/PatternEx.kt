/*
 * Gives SplashFragment access to pattern and pattern-category operations. Each extension passes
 * its argument unchanged to the fragment's actionPatternViewModel, along with a callback that
 * writes the received value's toString() to Logcat. None of them returns anything, so a result can
 * only be seen in the log, under a tag that matches the extension's own name. The functions share
 * no state beyond that view model and need no particular call order.
 */
package ralretia.tech.cropvideo2.framework.presentation.splash.ex

import android.util.Log
import ralretia.tech.cropvideo2.business.domain.Pattern
import ralretia.tech.cropvideo2.business.domain.PatternCategory
import ralretia.tech.cropvideo2.framework.presentation.splash.SplashFragment

fun SplashFragment.addPatternCategory(patternCategory: PatternCategory) {
    actionPatternViewModel.addPatternCategory(patternCategory) {
        Log.d("addPatternCategory", it.toString())
    }
}


fun SplashFragment.getPatternCategoryById(id: Int) {
    actionPatternViewModel.getPatternCategoryById(id) {
        Log.d("getPatternCategoryById", it.toString())
    }
}

fun SplashFragment.updatePatternCategory(patternCategory: PatternCategory) {
    actionPatternViewModel.updatePatternCategory(patternCategory) {
        Log.d("updatePatternCategory", it.toString())
    }
}

fun SplashFragment.removePatternCategory(idPatternCategory: Int) {
    actionPatternViewModel.removePatternCategory(idPatternCategory) {
        Log.d("removePatternCategory", it.toString())
    }
}


/**
 * The whole list goes to the view model in one call, and an empty list is forwarded as it is.
 */
fun SplashFragment.addPattern(pattern: List<Pattern>) {
    actionPatternViewModel.addPattern(pattern) {
        Log.d("addPattern", it.toString())
    }
}

fun SplashFragment.getPatternByCategoryId(idCategory: Int) {
    actionPatternViewModel.getPatternByCategoryId(idCategory) {
        Log.d("getPatternByCategoryId", it.toString())
    }
}

fun SplashFragment.getPatternById(idPattern: Int) {
    actionPatternViewModel.getPatternById(idPattern) {
        Log.d("getPatternById", it.toString())
    }
}

fun SplashFragment.updatePattern(pattern: Pattern) {
    actionPatternViewModel.updatePattern(pattern) {
        Log.d("updatePattern", it.toString())
    }
}

fun SplashFragment.removePattern(idPattern: Int) {
    actionPatternViewModel.removePattern(idPattern) {
        Log.d("removePattern", it.toString())
    }
}
