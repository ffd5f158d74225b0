package ralretia.tech.cropvideo2.framework.presentation.canvas.crop

import android.graphics.RectF
import android.util.Log
import ralretia.tech.cropvideo2.business.domain.Video
import kotlin.math.abs

object CropUtil {

    /**
     * Applies the crop [left, top, right, bottom] to the video at position and adapts it to every
     * other video. Fewer than 4 values or a position past the end returns the list untouched.
     */
    fun getCrop(listCrop:FloatArray, listVideo: List<Video>,position: Int):List<Video>{
        Log.d("cccc", "getCrop: "+listCrop.contentToString())
       if(listCrop.size<4||position>=listVideo.size)
       {
           return listVideo
       }

        val rectCrop = RectF(listCrop[0],listCrop[1],listCrop[2],listCrop[3])
        val crop = listVideo[position]
        var count = 0
        var i =0
        //đếm số tọa độ gần như không đổi so với crop cũ (sai số width/50)
        loop@ for (item in crop.crop.position)
        {
            if(count==4) break@loop
            if(abs(item.toFloat()-listCrop[i]) < crop.videoData.width/50)
            {
                count++
            }
            i++
        }

        // All four edges barely moved, so the original list is returned without copies.
        if(count==4) return listVideo

        val listNew = mutableListOf<Video>()
        //tỉ lệ video đang làm
        val ratio = crop.videoData.width.toFloat()/crop.videoData.height
        i=0
        for(video in listVideo)
        {
            // Each video is copied with its own crop, which is then replaced by a new list; the
            // caller's videos stay unchanged. The returned list keeps the input order.
            val v = video.copy(crop = video.crop.copy())
            if(i!=position){
                //nếu tỉ lệ video > tỉ lệ đang làm
                if(v.videoData.width.toFloat()/v.videoData.height>ratio)
                {
                    //nếu chiều cao crop < với chiều cao v và tọa độ y trong khảng chiều cao v
                    if(rectCrop.height()<v.videoData.height&& rectCrop.bottom<v.videoData.height&& rectCrop.right<v.videoData.width){
                        // The crop fits inside this video, so it is reused as is.
                        v.crop.position = arrayListOf(rectCrop.left,rectCrop.top,rectCrop.right,rectCrop.bottom)
                    }else{
                        //nếu lấy hết chiều cao thì chiều rộng crop vẫn nằm trong video
                        if(v.videoData.width > v.videoData.height*rectCrop.width()/rectCrop.height())
                        {
                            var x = rectCrop.left
                            // Fits the crop to the full height, keeping its aspect ratio, and
                            // moves x left so the right edge stays inside. For a 200x100 crop,
                            // height 300 and width 1000: the new width is 600, so left 500 becomes
                            // x = 400.
                            if(rectCrop.left+v.videoData.height*rectCrop.width()/rectCrop.height()>v.videoData.width)
                            {
                                x = v.videoData.width -v.videoData.height*rectCrop.width()/rectCrop.height()
                            }
                            v.crop.position = arrayListOf(x,0F,x+v.videoData.height*rectCrop.width()/rectCrop.height(),v.videoData.height.toFloat())
                        }
                        //chiều cao không vượt quá
                        else{
                            //nếu tọa độ y + chiều cao crop vượt quá chiều cao video thì đẩy y lên
                            var y = rectCrop.top
                            // Fits the crop to the full width and moves y up so the bottom edge
                            // stays inside.
                            if(rectCrop.top + v.videoData.width * rectCrop.height()/rectCrop.width() >v.videoData.height)
                            {
                                y = v.videoData.height - v.videoData.width * rectCrop.height()/rectCrop.width()
                            }
                            v.crop.position = arrayListOf(0F,y, v.videoData.width.toFloat(),y+v.videoData.width * rectCrop.height()/rectCrop.width())
                        }
                    }
                }
                //tỉ lệ video <= tỉ lệ đang sử lí
                else {
                    //kiểm tra tỉ lệ có vượt quá
                    if(rectCrop.width()<v.videoData.width&& rectCrop.right<v.videoData.width&& rectCrop.bottom<v.videoData.height){
                        v.crop.position = arrayListOf(rectCrop.left,rectCrop.top,rectCrop.right,rectCrop.bottom)
                    }
                    else{
                        //dựa vào rộng để tính chiều cao (co dựa trên chiều rộng)
                        if(v.videoData.width * rectCrop.height()/rectCrop.width()<v.videoData.height){
                            Log.d("cccc", "getCrop1: $rectCrop")
                            var y = rectCrop.top
                            if(rectCrop.top + v.videoData.width * rectCrop.height()/rectCrop.width() >v.videoData.height)
                            {
                                y = v.videoData.height - v.videoData.width * rectCrop.height()/rectCrop.width()
                            }
                            v.crop.position = arrayListOf(0F,y, v.videoData.width.toFloat(),y+v.videoData.width * rectCrop.height()/rectCrop.width())
                        }
                        //dựa vào chiều cao để tính chiều rộng (co dựa trên chiều cao)
                        else{
                            Log.d("cccc", "getCrop2: $rectCrop")
                            var x = rectCrop.left
                            if(rectCrop.left+v.videoData.height*rectCrop.width()/rectCrop.height()>v.videoData.width)
                            {
                                x = v.videoData.width -v.videoData.height*rectCrop.width()/rectCrop.height()
                            }
                            v.crop.position = arrayListOf(x,0F,x+v.videoData.height*rectCrop.width()/rectCrop.height(),v.videoData.height.toFloat())
                        }
                    }
                }
            } else v.crop.position = arrayListOf(rectCrop.left,rectCrop.top,rectCrop.right,rectCrop.bottom)
            listNew.add(v)
            i++
        }
        return listNew
    }
}
