/*
 * Declares an empty ViewModel for the cut screen, holding no state.
 */
package ralretia.tech.cropvideo2.framework.presentation.cut.cutnew

import androidx.lifecycle.ViewModel

class CutNewViewModel : ViewModel()
