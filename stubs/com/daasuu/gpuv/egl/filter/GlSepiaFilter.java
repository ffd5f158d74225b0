// Stand-in for the gpuv video library (an app fork of GPUVideo-android), which no registry serves: a colour filter. The GL shader is not rebuilt; the filter names the matching ffmpeg filter, which composer2.Mp4Composer applies on export.
package com.daasuu.gpuv.egl.filter;

public class GlSepiaFilter extends GlFilter {
    @Override
    public String getFfmpegFilter() {
        return "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
    }
}
