/*
 * Thin wrappers let SplashFragment drive the add, get, update and remove calls of
 * actionTransitionViewModel for transition categories, transitions and transition crosses. Each
 * function forwards its argument under the same parameter name and passes a trailing lambda that
 * writes, at debug level, whatever value the view model hands it. No function returns that value
 * or changes fragment state, so the log line is the only visible outcome of a call.
 */
package ralretia.tech.cropvideo2.framework.presentation.splash.ex

import android.util.Log
import ralretia.tech.cropvideo2.business.domain.Transition
import ralretia.tech.cropvideo2.business.domain.TransitionCategory
import ralretia.tech.cropvideo2.business.domain.TransitionCross
import ralretia.tech.cropvideo2.framework.presentation.splash.SplashFragment

/**
 * The lambda is the callback given to the view model, so when it runs, and on which thread, is
 * decided by the view model rather than here.
 */
fun SplashFragment.addTransitionCategory(transitionCategory: TransitionCategory){
    actionTransitionViewModel.addTransitionCategory(transitionCategory = transitionCategory){
        // Each function uses a fixed log tag, and several differ from their function names (for
        // example "updateTrtionCategory" and "removeTraonCategory"), so Logcat filters must use
        // the literal tag.
        Log.d(
            "addTransitionCategory",
            it.toString()
        )
    }
}

/**
 * Reads go through the same callback route as writes, so the fetched category shows up only in the
 * log and the caller gets nothing back.
 */
fun SplashFragment.getTransitionCategoryById(id : Int){
    actionTransitionViewModel.getTransitionCategoryById(id = id){
        Log.d(
            "getTransitionCategory",
            it.toString()
        )
    }
}

fun SplashFragment.updateTransitionCategory(transitionCategory: TransitionCategory){
    actionTransitionViewModel.updateTransitionCategory(transitionCategory = transitionCategory){
        Log.d(
            "updateTrtionCategory",
            it.toString()
        )
    }
}

fun SplashFragment.removeTransitionCategory(id : Int){
    actionTransitionViewModel.removeTransitionCategory(id = id){
        Log.d(
            "removeTraonCategory",
            it.toString()
        )
    }
}

fun SplashFragment.addTransition(transition: Transition){
    actionTransitionViewModel.addTransition(transition = transition){
        Log.d(
            "addTransition",
            it.toString()
        )
    }
}

/**
 * idCategory is passed unchanged, and whatever the view model reports for it is only logged
 * through toString.
 */
fun SplashFragment.getTransitionByCategoryId(idCategory : Int){
    actionTransitionViewModel.getTransitionByCategoryId(idCategory = idCategory){
        Log.d(
            "getTransitiCategoryId",
            it.toString()
        )
    }
}

fun SplashFragment.getTransitionById(id : Int){
    actionTransitionViewModel.getTransitionById(id = id){
        Log.d(
            "getTransitionById",
            it.toString()
        )
    }
}

fun SplashFragment.updateTransition(transition: Transition){
    actionTransitionViewModel.updateTransition(transition = transition){
        Log.d(
            "updateTransition",
            it.toString()
        )
    }
}

fun SplashFragment.removeTransition(id : Int){
    actionTransitionViewModel.removeTransition(id = id){
        Log.d(
            "removeTransition",
            it.toString()
        )
    }
}

fun SplashFragment.addTransitionCross(transitionCross: TransitionCross){
    actionTransitionViewModel.addTransitionCross(transitionCross = transitionCross){
        Log.d(
            "addTransitionCross",
            it.toString()
        )
    }
}

fun SplashFragment.getTransitionCrossById(id : Int){
    actionTransitionViewModel.getTransitionCrossById(id = id){
        Log.d(
            "getTransitionCrossById",
            it.toString()
        )
    }
}
/**
 * The function name refers to a video id, but the parameter is idCategory and is forwarded under
 * that same argument name.
 */
fun SplashFragment.getTransitionCrossByVideoId(idCategory : Int){
    actionTransitionViewModel.getTransitionCrossByVideoId(idCategory = idCategory){
        Log.d(
            "getTransitionCroVideoId",
            it.toString()
        )
    }
}
fun SplashFragment.updateTransitionCross(transitionCross: TransitionCross){
    actionTransitionViewModel.updateTransitionCross(transitionCross = transitionCross){
        Log.d(
            "updateTransitionCross",
            it.toString()
        )
    }
}

/**
 * Removing a cross takes only idTransitionCross, whereas add and update take a whole
 * TransitionCross object.
 */
fun SplashFragment.removeTransitionCross(idTransitionCross : Int){
    actionTransitionViewModel.removeTransitionCross(idTransitionCross = idTransitionCross){
        Log.d(
            "removeTransitionCross",
            it.toString()
        )
    }
}
