/*
 * Extension functions let SplashFragment pass background create, read, update and delete requests
 * to its actionBackgroundViewModel. Each one hands the view model a callback that writes the value
 * it receives to the debug log under a tag for that operation, and nothing is returned to the
 * caller or kept in the fragment.
 */
package ralretia.tech.cropvideo2.framework.presentation.splash.ex

import android.util.Log
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.framework.presentation.splash.SplashFragment

fun SplashFragment.addBackground(background: Background) {
    actionBackgroundViewModel.addBackground(background) {
        Log.d("addBackground", it.toString())
    }
}
fun SplashFragment.getBackgroundById(idBackground: Int) {
    actionBackgroundViewModel.getBackgroundById(idBackground){
        Log.d("getBackgroundById", it.toString())
    }
}
/**
 * The log tag here is getBackgroundByProject, not the function name, so filter logcat by that tag.
 */
fun SplashFragment.getBackgroundByIdProject(idProject: Int) {
    actionBackgroundViewModel.getBackgroundByIdProject(idProject){
        Log.d("getBackgroundByProject", it.toString())
    }
}
fun SplashFragment.updateBackground(background: Background) {
    actionBackgroundViewModel.updateBackground(background){
        Log.d("updateBackground", it.toString())
    }
}
/**
 * The six arguments are handed to the view model in the same order they are received.
 */
fun SplashFragment.updateBackgroundDetail(idProject:Int, type:String,path:String, blur:Int, color:List<String>, idPattern: Int) {
    actionBackgroundViewModel.updateBackgroundDetail(idProject, type, path, blur, color, idPattern){
        Log.d("updateBackgroundDetail", it.toString())
    }
}
fun SplashFragment.removeBackground(idBackground: Int) {
    actionBackgroundViewModel.removeBackground(idBackground){
        Log.d("removeBackground", it.toString())
    }
}
