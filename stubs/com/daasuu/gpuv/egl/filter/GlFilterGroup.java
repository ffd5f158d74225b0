// Stand-in for the gpuv video library (an app fork of GPUVideo-android), which no registry serves: a colour filter. The GL shader is not rebuilt; the filter names the matching ffmpeg filter, which composer2.Mp4Composer applies on export.
package com.daasuu.gpuv.egl.filter;

import java.util.ArrayList;
import java.util.List;

/** Applies its filters one after another. */
public class GlFilterGroup extends GlFilter {
    private final GlFilter[] filters;

    public GlFilterGroup(GlFilter... filters) {
        this.filters = filters;
    }

    @Override
    public String getFfmpegFilter() {
        List<String> parts = new ArrayList<>();
        for (GlFilter filter : filters) {
            String part = filter.getFfmpegFilter();
            if (part != null) parts.add(part);
        }
        return parts.isEmpty() ? null : String.join(",", parts);
    }
}
