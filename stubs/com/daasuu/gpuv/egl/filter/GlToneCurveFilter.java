// Stand-in for the gpuv video library (an app fork of GPUVideo-android), which no registry serves: a colour filter. The GL shader is not rebuilt; the filter names the matching ffmpeg filter, which composer2.Mp4Composer applies on export.
package com.daasuu.gpuv.egl.filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Tone curves from a Photoshop .acv file; ffmpeg's curves filter reads that file as is. */
public class GlToneCurveFilter extends GlFilter {
    private String acvPath;

    public GlToneCurveFilter(InputStream acv) {
        try {
            File file = File.createTempFile("curve", ".acv");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = acv.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            acvPath = file.getAbsolutePath();
        } catch (IOException e) {
            acvPath = null;
        } finally {
            try {
                acv.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public String getFfmpegFilter() {
        return acvPath == null ? null : "curves=psfile='" + acvPath + "'";
    }
}
