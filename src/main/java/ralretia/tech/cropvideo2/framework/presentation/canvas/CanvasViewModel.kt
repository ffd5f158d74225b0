/*
 * Declares an empty ViewModel for the canvas screen that holds no state.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas

import androidx.lifecycle.ViewModel

class CanvasViewModel : ViewModel()
