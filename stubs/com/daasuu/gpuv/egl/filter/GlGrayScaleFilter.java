// Stand-in for the gpuv video library (an app fork of GPUVideo-android), which no registry serves: a colour filter. The GL shader is not rebuilt; the filter names the matching ffmpeg filter, which composer2.Mp4Composer applies on export.
package com.daasuu.gpuv.egl.filter;

public class GlGrayScaleFilter extends GlFilter {
    @Override
    public String getFfmpegFilter() {
        return "hue=s=0";
    }
}
