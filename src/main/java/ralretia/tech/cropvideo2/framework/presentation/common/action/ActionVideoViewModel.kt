/*
 * Connects UI screens to the video interactors. Each public method takes ids or video data plus an
 * onComplete callback and starts a coroutine in viewModelScope. It collects the DataState flow
 * returned by the matching injected interactor and passes the data of every Success state to the
 * callback; other states are dropped, so callers get no signal for them. The methods share no
 * state and need no call order, and each returns the launched Job, which the caller may cancel and
 * which is cancelled when the ViewModel is cleared. The file-level opt-in covers collecting with
 * an explicit FlowCollector object.
 */
@file:OptIn(InternalCoroutinesApi::class)

package ralretia.tech.cropvideo2.framework.presentation.common.action

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.business.domain.VideoData
import ralretia.tech.cropvideo2.business.interactors.video.AddListVideo
import ralretia.tech.cropvideo2.business.interactors.video.AddVideo
import ralretia.tech.cropvideo2.business.interactors.video.DuplicationVideo
import ralretia.tech.cropvideo2.business.interactors.video.GetVideoById
import ralretia.tech.cropvideo2.business.interactors.video.GetVideoByIdProject
import ralretia.tech.cropvideo2.business.interactors.video.RemoveVideo
import ralretia.tech.cropvideo2.business.interactors.video.SetListCutVideo
import ralretia.tech.cropvideo2.business.interactors.video.UpdateListCutVideo
import ralretia.tech.cropvideo2.business.interactors.video.UpdateVideo
import ralretia.tech.cropvideo2.business.interactors.video.VideoCutData

/**
 * Hilt builds this through the ViewModelInject constructor, passing the SavedStateHandle as an
 * assisted argument and the interactors from the graph. Several properties share their name with a
 * method here, so inside a method a call like setListCutVideo.setListCutVideo(...) goes to the
 * injected interactor, not back into this class.
 */
class ActionVideoViewModel @ViewModelInject constructor(
    @Assisted private val savedStateHandler: SavedStateHandle,
    private val addVideo: AddVideo,
    private val addListVideo: AddListVideo,
    private val setListCutVideo: SetListCutVideo,
    private val updateListCutVideo: UpdateListCutVideo,
    private val duplicationVideo: DuplicationVideo,
    private val getVideoById: GetVideoById,
    private val getVideoByIdProject: GetVideoByIdProject,
    private val removeVideo: RemoveVideo,
    private val updateVideo: UpdateVideo
) : ViewModel() {

    // Each action is launched on IO and then collects its flow on the main thread.
    fun setListCutVideo(
        idProject: Int,
        videoCutData: List<VideoCutData>,
        onComplete: (List<Video>?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        // The whole collect runs inside withContext(Dispatchers.Main), so the interactor's
        // upstream code also runs on the main thread unless its flow switches dispatcher itself;
        // the IO launch only sets where the coroutine starts before it moves to Main.
        withContext(Dispatchers.Main) {
            setListCutVideo.setListCutVideo(idProject, videoCutData).collect(object :
                FlowCollector<DataState<List<Video>>> {
                override suspend fun emit(value: DataState<List<Video>>) {
                    // Only Success is forwarded and any other state is ignored without a callback.
                    // A flow that emits Success twice invokes onComplete twice.
                    if (value is DataState.Success) {
                        onComplete.invoke(value.data)
                    }
                }

            })
        }
    }

    /**
     * Works like setListCutVideo but starts from existing Video objects instead of VideoCutData;
     * the callback gets the list carried by the Success state.
     */
    fun updateListCutVideo(
        idProject: Int,
        videos: List<Video>,
        onComplete: (List<Video>?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            updateListCutVideo.updateListCutVideo(idProject, videos).collect(object :
                FlowCollector<DataState<List<Video>>> {
                override suspend fun emit(value: DataState<List<Video>>) {
                    if (value is DataState.Success) {
                        onComplete.invoke(value.data)
                    }
                }

            })
        }
    }

    /**
     * Adds one VideoData under idProject; the callback receives the Video from the Success state,
     * which may be null, as the callback type allows.
     */
    fun addVideo(
        idProject: Int,
        videoData: VideoData,
        onComplete: (Video?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            addVideo.addVideo(idProject, videoData).collect(object :
                FlowCollector<DataState<Video>> {
                override suspend fun emit(value: DataState<Video>) {
                    if (value is DataState.Success) {
                        onComplete.invoke(value.data)
                    }
                }

            })
        }
    }

    /**
     * The interactor receives only idVideo, and the callback gets whatever Video its Success state
     * holds.
     */
    fun duplicationVideo(
        idVideo: Int,
        onComplete: (Video?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            duplicationVideo.duplicationVideo(idVideo).collect(object :
                FlowCollector<DataState<Video>> {
                override suspend fun emit(value: DataState<Video>) {
                    if (value is DataState.Success) {
                        onComplete.invoke(value.data)
                    }
                }

            })
        }
    }

    /**
     * Fetches a single Video by id; the callback fires once per Success state and not at all if
     * the interactor emits none.
     */
    fun getVideoById(id: Int, onComplete: (Video?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                getVideoById.getVideoById(id).collect(object :
                    FlowCollector<DataState<Video>> {
                    override suspend fun emit(value: DataState<Video>) {
                        if (value is DataState.Success) {
                            onComplete.invoke(value.data)
                        }
                    }

                })
            }
        }

    /**
     * Lists the videos of one project; an empty list still reaches the callback if the interactor
     * reports it as Success.
     */
    fun getVideoByIdProject(idProject: Int, onComplete: (List<Video>?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                getVideoByIdProject.getVideoByIdProject(idProject).collect(object :
                    FlowCollector<DataState<List<Video>>> {
                    override suspend fun emit(value: DataState<List<Video>>) {
                        if (value is DataState.Success) {
                            onComplete.invoke(value.data)
                        }
                    }

                })
            }
        }

    /**
     * The callback receives the Video held by the Success state, so it runs only after the
     * interactor reports success.
     */
    fun removeVideo(idVideo: Int, onComplete: (Video?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                removeVideo.removeVideo(idVideo).collect(object :
                    FlowCollector<DataState<Video>> {
                    override suspend fun emit(value: DataState<Video>) {
                        if (value is DataState.Success) {
                            onComplete.invoke(value.data)
                        }
                    }

                })
            }
        }

    /**
     * Passes the whole Video object to the interactor; the callback gets the Video from its
     * Success state.
     */
    fun updateVideo(video: Video, onComplete: (Video?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                updateVideo.updateVideo(video).collect(object :
                    FlowCollector<DataState<Video>> {
                    override suspend fun emit(value: DataState<Video>) {
                        if (value is DataState.Success) {
                            onComplete.invoke(value.data)
                        }
                    }

                })
            }
        }

    /**
     * Batch version of addVideo: all VideoData items go to the interactor in one call, and the
     * callback gets one list per Success instead of one call per item.
     */
    fun addListVideo(
        idProject: Int,
        listVideoData: List<VideoData>,
        onComplete: (List<Video>?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            addListVideo.addListVideo(idProject, listVideoData).collect(object :
                FlowCollector<DataState<List<Video>>> {
                override suspend fun emit(value: DataState<List<Video>>) {
                    if (value is DataState.Success) {
                        onComplete.invoke(value.data)
                    }
                }

            })
        }
    }

}
