/*
 * Receives decoded video frames through a Surface backed by an external GL texture and redraws
 * each one into offscreen framebuffers, applying crop, fit scaling, rotation, flips and a chosen
 * background (solid color, white, a blurred copy of the video or an image). When a filter is set,
 * it then runs over the scene before the result is copied to the currently bound EGL surface. The
 * constructor runs setup, which issues GL calls and so needs a current context. Then come the
 * setters, then completeParams to size buffers and the projection. Per frame, awaitNewImage must
 * precede drawImage. onFrameAvailable and awaitNewImage share the frameAvailable flag under
 * frameSyncObject.
 */
package com.daasuu.gpuv.composer2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.daasuu.gpuv.FillMode;
import com.daasuu.gpuv.FillModeCustomItem;
import com.daasuu.gpuv.ProjectProperty;
import com.daasuu.gpuv.Rotation;
import com.daasuu.gpuv.egl.GlBackgroundBlur;
import com.daasuu.gpuv.egl.GlFramebufferObject;
import com.daasuu.gpuv.egl.GlPreviewBlur;
import com.daasuu.gpuv.egl.GlPreviewFilter;
import com.daasuu.gpuv.egl.GlSurfaceTexture;
import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.logger.Logger;
import com.daasuu.gpuv.player.GPUPlayerRenderer;
import com.daasuu.gpuv.utils.EglUtil;
import com.daasuu.gpuv.utils.PreviewConstant;

/**
 * Acts as the SurfaceTexture's frame listener so that each buffer arriving on the Surface wakes
 * the thread blocked in awaitNewImage.
 */
class DecoderSurface implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "DecoderSurface";
    private static final boolean VERBOSE = false;
    private final Logger logger;
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private int texName;
    private Surface surface;
    private GlSurfaceTexture previewTexture;
    /**
     * Set by onFrameAvailable and cleared by awaitNewImage, both while holding frameSyncObject; at
     * most one unconsumed frame is tracked.
     */
    private boolean frameAvailable;
    private GlFramebufferObject framebufferObject;
    private GlFilter normalShader;
    private Object frameSyncObject = new Object();     // guards frameAvailable
    private GlPreviewFilter previewFilter;
    private GlPreviewBlur previewFilterBlur;
    private GlFramebufferObject filterFramebufferObject;
    private GlFilter filter;
    private GlBackgroundBlur glBackground = new GlBackgroundBlur();
    /**
     * Three MVP variants share the same projection-view base each frame: MVPMatrix for the video,
     * MVPMatrixBlur for the blurred fill and MVPMatrixBackground for the image background;
     * STMatrix holds the SurfaceTexture's per-frame texture transform.
     */
    private float[] MVPMatrixBlur = new float[16];
    private float[] MVPMatrix = new float[16];
    private float[] ProjMatrix = new float[16];
    private float[] MMatrix = new float[16];
    private float[] VMatrix = new float[16];
    private float[] STMatrix = new float[16];
    private float[] MVPMatrixBackground = new float[16];
    private Rotation rotation = Rotation.NORMAL;
    private Size inputResolution;
    private Size outputResolution;
    private FillMode fillMode = FillMode.PRESERVE_ASPECT_FIT;
    private boolean flipVertical = false;
    private boolean flipHorizontal = false;
    private int color = Color.WHITE;
    /**
     * Multiplied into the x scale in drawImage, so 1 leaves the picture as is and -1 mirrors it;
     * the vertical value works the same on y.
     */
    private float flipHorizontalNew = 1;
    private float flipVerticalNew = 1;
    private GPUPlayerRenderer.TypeBackground typeBackground = GPUPlayerRenderer.TypeBackground.NONE;
    private int blur = PreviewConstant.BLUR_1;
    private float colorA = 0;
    private float colorR = 0;
    private float colorG = 0;
    private float colorB = 0;
    private FillModeCustomItem fillModeCustomItem;
    /**
     * Crop in normalized device coordinates with top above bottom, so height() is negative; the
     * default spans the whole frame, width 2 and height -2.
     */
    private RectF cropRectF = new RectF(-1, 1, 1, -1);
    /**
     * Width/height ratios: ratioVideoReal comes from the input size, ratioScreen from the output
     * size.
     */
    private float ratioVideoReal = 2f;
    private float ratioScreen = 1f;
    private float ratioVideo = 2f;
    private float scaleVideoX = 1;
    private float scaleVideoY = 1;
    private float scaleVideoBlurX = 1;
    private float scaleVideoBlurY = 1;
    private float scaleBackgroundX = 1;
    private float scaleBackgroundY = 1;
    private float translateX = 0f;
    private float translateY = 0f;
    private float rotateVideo = 0f;
    private float rotateVideoDefault = 0f;
    private ProjectProperty projectProperty;
    private Bitmap backgroundImage;

    DecoderSurface(GlFilter filter, Logger logger) {
        this.filter = filter;
        this.logger = logger;
        setup();
    }

    /**
     * A null property leaves every current setting untouched; otherwise each value goes through
     * its setter so that side effects such as pushing blur to the shaders also happen.
     */
    public void setProjectProperty(ProjectProperty projectProperty) {
        this.projectProperty = projectProperty;
        if (projectProperty != null) {
            setBlur(projectProperty.getBlur());
            setBackgroundImage(projectProperty.getBackgroundImage());
            setColor(projectProperty.getColor());
            setFlipHorizontal(projectProperty.getFlipHorizontal());
            setFlipVertical(projectProperty.getFlipVertical());
            setTypeBackground(projectProperty.getTypeBackground());
            setCropRectF(projectProperty.getCropRectF());
        }
    }

    public void setColor(int color) {
        this.color = color;

        // Channels are normalized from 0..255 to 0..1 for glClearColor; for example 0x80FF0000
        // gives A≈0.502, R=1, G=0, B=0.
        colorA = Color.alpha(color) / 255f;
        colorR = Color.red(color) / 255f;
        colorG = Color.green(color) / 255f;
        colorB = Color.blue(color) / 255f;
    }

    public void setBackgroundImage(Bitmap backgroundImage) {
        this.backgroundImage = backgroundImage;
        glBackground.setBitmap(backgroundImage);
    }

    public void setFlipHorizontal(float flipHorizontal) {
        this.flipHorizontalNew = flipHorizontal;
    }

    public void setFlipVertical(float flipVertical) {
        this.flipVerticalNew = flipVertical;
    }

    public void setTypeBackground(GPUPlayerRenderer.TypeBackground typeBackground) {
        this.typeBackground = typeBackground;
    }

    /**
     * The blur level is forwarded to both the video blur shader and the image background shader so
     * the BLUR and IMAGE modes stay in step.
     */
    public void setBlur(int blur) {
        this.blur = blur;

        if (previewFilterBlur != null) {
            this.previewFilterBlur.setBlur(blur);
        }

        glBackground.setBlur(blur);
    }

    private void setup() {
        filter.setup();
        framebufferObject = new GlFramebufferObject();
        normalShader = new GlFilter();
        normalShader.setup();
        int[] args = new int[1];
        // The generated texture name backs the SurfaceTexture, so decoded frames land in texName
        // as an external texture.
        GLES20.glGenTextures(args.length, args, 0);
        texName = args[0];
        previewTexture = new GlSurfaceTexture(texName);
        // Registering this object is what lets awaitNewImage learn about new buffers.
        previewTexture.setOnFrameAvailableListener(this);
        surface = new Surface(previewTexture.getSurfaceTexture());
        GLES20.glBindTexture(previewTexture.getTextureTarget(), texName);
        EglUtil.setupSampler(previewTexture.getTextureTarget(), GLES20.GL_LINEAR, GLES20.GL_NEAREST);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        previewFilter = new GlPreviewFilter(previewTexture.getTextureTarget());
        previewFilter.setup();
        previewFilterBlur = new GlPreviewBlur(previewTexture.getTextureTarget());
        previewFilterBlur.setup();
        glBackground.setup();
        filterFramebufferObject = new GlFramebufferObject();
        // Camera at z=5 looking at the origin with +y up; together with the frustum near plane of
        // 5 set in completeParams, the z=0 plane maps -1..1 exactly onto the viewport.
        Matrix.setLookAtM(VMatrix, 0, 0.0f, 0.0f, 5.0f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, args, 0);
    }

    /**
     * Discard all resources held by this class, notably the EGL context.  Also releases the
     * Surface and the SurfaceTexture created in setup.
     */
    void release() {
        // EGL objects are torn down only when a display is held; the Surface and texture are
        // released in every case.
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        surface.release();
        previewTexture.release();

        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;

        filter.release();

        // Fields are nulled after release, so the object cannot be drawn with again.
        filter = null;
        surface = null;
        previewTexture = null;
    }

    /**
     * Returns the Surface whose frames are delivered to the preview texture.
     */
    Surface getSurface() {
        return surface;
    }

    /**
     * Latches the next buffer into the texture, after the onFrameAvailable callback has
     * signaled that new data is available.
     */
    void awaitNewImage() {
        // Ten seconds without a frame is treated as a failure rather than blocking forever.
        final int TIMEOUT_MS = 10000;

        synchronized (frameSyncObject) {
            while (!frameAvailable) {
                try {
                    // Wait for onFrameAvailable() to signal us.  Use a timeout to avoid
                    // stalling if it doesn't arrive.
                    frameSyncObject.wait(TIMEOUT_MS);
                    // After a wake-up without a frame, a RuntimeException is thrown instead of
                    // waiting again; an interrupt is likewise wrapped in a RuntimeException.
                    if (!frameAvailable) {
                        throw new RuntimeException("Surface frame wait timed out");
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            // Cleared under the lock so the next onFrameAvailable can set it without tripping its
            // already-set check.
            frameAvailable = false;
        }

        // Latches the newest buffer into texName on the calling GL thread; the transform is read
        // afterwards so STMatrix matches this exact frame.
        previewTexture.updateTexImage();
        previewTexture.getTransformMatrix(STMatrix);
    }

    /**
     * Draws the data from SurfaceTexture onto the current EGL surface.
     */
    void drawImage() {


        // Pipeline: scene into filterFramebufferObject when a filter exists (else straight into
        // framebufferObject), filter pass into framebufferObject, then a plain copy to the default
        // framebuffer.
        framebufferObject.enable();
        GLES20.glViewport(0, 0, framebufferObject.getWidth(), framebufferObject.getHeight());
        if (filter != null) {
            filterFramebufferObject.enable();
            GLES20.glViewport(0, 0, filterFramebufferObject.getWidth(), filterFramebufferObject.getHeight());
            // The clear color starts as the filter's; COLOR and NONE override it, while BLUR and
            // IMAGE keep it, or keep whatever GL state held when there is no filter.
            GLES20.glClearColor(filter.getClearColor()[0], filter.getClearColor()[1], filter.getClearColor()[2], filter.getClearColor()[3]);
        }
        if (typeBackground == GPUPlayerRenderer.TypeBackground.COLOR) {
            GLES20.glClearColor(colorR, colorG, colorB, colorA);
        }
        if (typeBackground == GPUPlayerRenderer.TypeBackground.NONE) {
            GLES20.glClearColor(1, 1, 1, 1);
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Builds Proj × View × Model; Model is the identity set in completeParams.
        Matrix.multiplyMM(MVPMatrix, 0, VMatrix, 0, MMatrix, 0);
        Matrix.multiplyMM(MVPMatrix, 0, ProjMatrix, 0, MVPMatrix, 0);
        // Copies are taken before any per-layer scaling so each layer starts from the same base
        // transform.
        System.arraycopy(MVPMatrix, 0, MVPMatrixBlur, 0, MVPMatrix.length);
        System.arraycopy(MVPMatrix, 0, MVPMatrixBackground, 0, MVPMatrix.length);

        // Must run before the scale calls below, since these compute the scales, crop bounds and
        // translations used there.
        calculateScale2();
        calculateScaleBackground();

        Matrix.scaleM(MVPMatrixBackground, 0, scaleBackgroundX, scaleBackgroundY, 1);

        // scaleM, rotateM and translateM post-multiply, so a vertex is translated to centre the
        // crop first, then rotated about z by rotateVideo degrees, then scaled with the flips
        // applied.
        Matrix.scaleM(MVPMatrixBlur, 0, scaleVideoBlurX * flipHorizontalNew, scaleVideoBlurY * flipVerticalNew, 1);
        Matrix.rotateM(MVPMatrixBlur, 0, rotateVideo, 0, 0, 1);
        Matrix.translateM(MVPMatrixBlur, 0, translateX, translateY, 0);

        Matrix.scaleM(MVPMatrix, 0, scaleVideoX * flipHorizontalNew, scaleVideoY * flipVerticalNew, 1);
        Matrix.rotateM(MVPMatrix, 0, rotateVideo, 0, 0, 1);
        Matrix.translateM(MVPMatrix, 0, translateX, translateY, 0);

        // Background layers are drawn first so the video in previewFilter.draw lands on top of
        // them.
        if (typeBackground == GPUPlayerRenderer.TypeBackground.IMAGE) {
            glBackground.draw(texName, filterFramebufferObject, MVPMatrixBackground, STMatrix, 1.0f);
        }
        if (typeBackground == GPUPlayerRenderer.TypeBackground.BLUR) {
            previewFilterBlur.draw(texName, MVPMatrixBlur, STMatrix, 1.0f);
        }
        previewFilter.draw(texName, MVPMatrix, STMatrix, 1.0f);
        if (filter != null) {
            // Switches to the second buffer and clears it before the filter samples the scene
            // texture from filterFramebufferObject.
            framebufferObject.enable();
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            filter.draw(filterFramebufferObject.getTexName(), framebufferObject);
        }

        // Binding framebuffer 0 targets the current EGL surface; normalShader copies the finished
        // texture there.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, framebufferObject.getWidth(), framebufferObject.getHeight());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        normalShader.draw(framebufferObject.getTexName(), null);
    }

    public void setRotateVideoDefault(float rotateVideoDefault) {
        this.rotateVideoDefault = rotateVideoDefault;
    }

    public void setCropRectF(RectF cropRectF) {
        this.cropRectF = cropRectF;
    }

    public void setRatioVideoReal(float ratioVideoReal) {
        this.ratioVideoReal = ratioVideoReal;
    }

    public void setRatioScreen(float ratioScreen) {
        this.ratioScreen = ratioScreen;
    }

    public void setRotateVideo(float rotateVideo) {
        this.rotateVideo = rotateVideo;
    }

    /**
     * Computes a cover fit for the background image. Example: output 16:9 (1.778) and a square
     * image give scaleBackgroundX=1 and scaleBackgroundY=1.778, so the quad becomes square in
     * pixels and overflows vertically. Without an image the previous scales are kept.
     */
    public void calculateScaleBackground() {
        if (backgroundImage != null) {
            float ratioVideo = (float) backgroundImage.getWidth() / backgroundImage.getHeight();

            if (this.ratioScreen > ratioVideo) {
                scaleBackgroundX = 1;
                scaleBackgroundY = this.ratioScreen / ratioVideo;
            } else {
                scaleBackgroundX = ratioVideo / this.ratioScreen;
                scaleBackgroundY = 1;
            }
        }

    }

    /**
     * Computes the video fit scale, the oversized blur scale, and the crop zoom, translation and
     * texture bounds. When rotateVideo is not a multiple of 180 (e.g. -90), the video ratio is
     * inverted. Example: square output, ratio 2 video gives scaleVideoX=1, scaleVideoY=0.5
     * (letterboxed) and blur 2 by 1 (covering).
     */
    public void calculateScale2() {
        if (rotateVideo % 180 != 0) {
            ratioVideo = 1f / ratioVideoReal;
        } else {
            ratioVideo = ratioVideoReal;
        }

        Log.d(TAG, "calculateScale: " + this.ratioScreen + " - " + ratioVideo + " " + ratioVideoReal);

        if (this.ratioScreen > ratioVideo) {
            Log.d(TAG, "calculateScale: 1");

            scaleVideoX = ratioVideo / this.ratioScreen;
            scaleVideoY = 1;

            scaleVideoBlurX = 1;
            scaleVideoBlurY = this.ratioScreen / ratioVideo;
        } else {
            Log.d(TAG, "calculateScale: 2");

            scaleVideoX = 1;
            scaleVideoY = this.ratioScreen / ratioVideo;

            scaleVideoBlurX = ratioVideo / this.ratioScreen;
            scaleVideoBlurY = 1;
        }

        float ratioVideoRotation;
        // The crop rectangle's aspect is measured in the default orientation. Example: the full
        // crop with video ratio 2 gives |2·2/-2| = 2.
        if (rotation.getRotationDefault() % 180 != 0) {
            ratioVideoRotation = 1f / ratioVideoReal;
        } else {
            ratioVideoRotation = ratioVideoReal;
        }

        float ratioCrop = Math.abs(cropRectF.width() * ratioVideoRotation / cropRectF.height());

        // A difference of an odd multiple of 90 degrees between current and default rotation swaps
        // the crop's width and height, so its ratio is inverted.
        if ((rotation.getRotation() - rotation.getRotationDefault()) % 180 != 0) {
            ratioCrop = 1f / ratioCrop;
            Log.d(TAG, "calculateScale: 1");
        }
        Log.d(TAG, rotation.getRotation() + "  -  " + rotation.getRotationDefault() + " --- calculateScale: " + ratioCrop + " " + ratioVideoRotation);

        float scaleCrop;
        // The zoom makes the crop's limiting side fill the output. A crop 1 unit tall gives 2/1 =
        // 2, and the letterbox factor is divided out so the crop fills past the bars; for example
        // scaleVideoY 0.5 doubles the zoom.
        if (this.ratioScreen > ratioCrop) {
            Log.d(TAG, "calculateScaleCrop1: " + this.ratioScreen + " " + ratioCrop);
            scaleCrop = 2f / cropRectF.height();
            if ((rotation.getRotation() - rotation.getRotationDefault()) % 180 != 0) {
                scaleCrop = 2f / cropRectF.width();
            }

            if (scaleVideoY != 1) {
                scaleCrop *= 1f / scaleVideoY;
            }
        } else {
            Log.d(TAG, "calculateScaleCrop2: " + this.ratioScreen + " " + 1f);

            scaleCrop = 2f / cropRectF.width();
            if ((rotation.getRotation() - rotation.getRotationDefault()) % 180 != 0) {
                scaleCrop = 2f / cropRectF.height();
            }

            if (scaleVideoX != 1) {
                scaleCrop *= 1f / scaleVideoX;
            }
        }

        // Crop edges are reset and then set in texture space via (x+1)/2; for example an NDC edge
        // at -0.5 becomes 0.25.
        previewFilter.resetCrop();

        // The absolute value of the default rotation modulo 360 is taken, so -90 lands on case 90.
        // Any other angle leaves the crop reset and keeps the previous translation.
        switch (Math.abs(rotation.getRotationDefault() % 360)) {
            case 0:
                Log.d(TAG, "calculateScale11: ");
                // The translation moves the crop centre to the origin; for example left 0 and
                // right 1 give translateX = -0.5.
                translateX = -(cropRectF.left + cropRectF.right) / 2f;
                translateY = -(cropRectF.top + cropRectF.bottom) / 2f;
                previewFilter.setCropLeft((cropRectF.left + 1f) / 2f);
                previewFilter.setCropRight((cropRectF.right + 1f) / 2f);
                previewFilter.setCropTop((cropRectF.top + 1f) / 2f);
                previewFilter.setCropBottom((cropRectF.bottom + 1f) / 2f);
                break;
            case 90:
                Log.d(TAG, "calculateScale22: ");
                translateX = (cropRectF.top + cropRectF.bottom) / 2f;
                translateY = -(cropRectF.left + cropRectF.right) / 2f;

                // At 90 degrees the texture axes are swapped: the crop's left and right drive the
                // texture bottom and top, and top and bottom are mirrored into left and right.
                previewFilter.setCropBottom((cropRectF.left + 1f) / 2f);
                previewFilter.setCropTop((cropRectF.right + 1f) / 2f);
                previewFilter.setCropLeft(1 - (cropRectF.top + 1f) / 2f);
                previewFilter.setCropRight(1 - (cropRectF.bottom + 1f) / 2f);
                Log.d(TAG, "calculateScale2: ");
                break;
            case 180:
                Log.d(TAG, "calculateScale33: ");
                translateX = (cropRectF.left + cropRectF.right) / 2f;
                translateY = (cropRectF.top + cropRectF.bottom) / 2f;

                // At 180 degrees every edge is mirrored with 1 - value and opposite edges trade
                // places.
                previewFilter.setCropLeft(1 - (cropRectF.right + 1f) / 2f);
                previewFilter.setCropRight(1 - (cropRectF.left + 1f) / 2f);
                previewFilter.setCropTop(1 - (cropRectF.bottom + 1f) / 2f);
                previewFilter.setCropBottom(1 - (cropRectF.top + 1f) / 2f);
                break;
            case 270:
                Log.d(TAG, "calculateScale44: ");
                translateX = -(cropRectF.top + cropRectF.bottom) / 2f;
                translateY = (cropRectF.left + cropRectF.right) / 2f;

                previewFilter.setCropTop(1 - (cropRectF.left + 1f) / 2f);
                previewFilter.setCropBottom(1 - (cropRectF.right + 1f) / 2f);
                previewFilter.setCropLeft((cropRectF.bottom + 1f) / 2f);
                previewFilter.setCropRight((cropRectF.top + 1f) / 2f);
                break;
        }

        // The absolute value undoes the sign from the negative RectF height; video and blur get
        // the same zoom so the blurred fill moves with the picture.
        scaleCrop = Math.abs(scaleCrop);
        scaleVideoY *= scaleCrop;
        scaleVideoX *= scaleCrop;

        scaleVideoBlurX *= scaleCrop;
        scaleVideoBlurY *= scaleCrop;
    }

    /**
     * Alternative fit routine: it sets the same scales, but translates along one axis chosen by
     * the default rotation and passes crop bounds for a single axis to setCropRotate.
     */
    public void calculateScale() {
        if (rotateVideo % 180 != 0) {
            ratioVideo = 1f / ratioVideoReal;
        } else {
            ratioVideo = ratioVideoReal;
        }

        if (this.ratioScreen > ratioVideo) {
            scaleVideoX = ratioVideo / this.ratioScreen;
            scaleVideoY = 1;

            scaleVideoBlurX = 1;
            scaleVideoBlurY = this.ratioScreen / ratioVideo;
        } else {
            scaleVideoX = 1;
            scaleVideoY = this.ratioScreen / ratioVideo;

            scaleVideoBlurX = ratioVideo / this.ratioScreen;
            scaleVideoBlurY = 1;
        }

        float ratioCrop = Math.abs(cropRectF.width() / cropRectF.height());

        if ((rotation.getRotation() - rotation.getRotationDefault()) % 180 != 0) {
            ratioCrop = 1f / ratioCrop;
        }

        Log.d(TAG, "calculateScale2: " + rotation.getRotationDefault());
        // Sign for the translation: +1 when the default rotation is 90 or 180, otherwise -1.
        int i = rotation.getRotationDefault() == 90 || rotation.getRotationDefault() == 180 ? 1 : -1;
        float scaleCrop;
        if (this.ratioScreen > ratioCrop) {
            scaleCrop = 2f / cropRectF.height();
            if (rotation.getRotationDefault() % 180 == 0) {
                translateX = i * (cropRectF.left + cropRectF.right) / 2;
                translateY = 0;
            } else {
                translateX = 0;
                translateY = i * (cropRectF.top + cropRectF.bottom) / 2;
            }

            previewFilter.setCropRotate(rotation.getRotationDefault(), (cropRectF.left + 1f) / 2f, 1, (cropRectF.right + 1f) / 2f, 0);
        } else {
            scaleCrop = 2f / cropRectF.width();
            if (rotation.getRotationDefault() % 180 == 0) {
                translateX = i * (cropRectF.left + cropRectF.right) / 2;
                translateY = -i * (cropRectF.top + cropRectF.bottom) / 2f;
            } else {
                translateX = -i * (cropRectF.left + cropRectF.right) / 2;
                translateY = i * (cropRectF.top + cropRectF.bottom) / 2f;
            }

            previewFilter.setCropRotate(rotation.getRotationDefault(), 0, (cropRectF.top + 1f) / 2f, 1, (cropRectF.bottom + 1f) / 2f);
        }

        scaleCrop = Math.abs(scaleCrop);
        scaleVideoY *= scaleCrop;
        scaleVideoX *= scaleCrop;

        scaleVideoBlurX *= scaleCrop;
        scaleVideoBlurY *= scaleCrop;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameSyncObject) {
            if (frameAvailable) {
                throw new RuntimeException("frameAvailable already set, frame could be dropped");
            }
            frameAvailable = true;
            frameSyncObject.notifyAll();
        }
    }

    void setRotation(Rotation rotation) {
        this.rotation = rotation;
        // The video rotation is the negated rotation angle; for example 90 becomes -90, which
        // calculateScale2 then treats as swapping the aspect.
        setRotateVideo(-rotation.getRotation());
    }

    void setOutputResolution(Size outputResolution) {
        this.outputResolution = outputResolution;
        // The float cast avoids integer division; for example 1280×720 gives ratioScreen ≈ 1.778.
        setRatioScreen((float) outputResolution.getWidth() / this.outputResolution.getHeight());
    }

    void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    void setInputResolution(Size inputResolution) {
        this.inputResolution = inputResolution;
        // Input width/height becomes the base video ratio; for example 1920×1080 gives about
        // 1.778.
        setRatioVideoReal((float) inputResolution.getWidth() / this.inputResolution.getHeight());

    }

    void setFillModeCustomItem(FillModeCustomItem fillModeCustomItem) {
        this.fillModeCustomItem = fillModeCustomItem;
    }

    void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    /**
     * Must follow setOutputResolution, because it reads the output size. It sizes both
     * framebuffers and every shader to that size and sets the projection and model matrices
     * drawImage relies on.
     */
    void completeParams() {
        final int w = outputResolution.getWidth();
        final int h = outputResolution.getHeight();
        framebufferObject.setup(w, h);
        normalShader.setFrameSize(w, h);
        filterFramebufferObject.setup(w, h);
        previewFilter.setFrameSize(w, h);
        previewFilterBlur.setFrameSize(w, h);
        // Frustum of -1..1 at near plane 5 and far plane 7 matches the camera distance of 5, so
        // z=0 geometry fills the viewport without perspective scaling.
        Matrix.frustumM(ProjMatrix, 0, -1.0f, 1.0f, -1.0f, 1, 5, 7);
        Matrix.setIdentityM(MMatrix, 0);

        if (filter != null) {
            filter.setFrameSize(w, h);
        }
    }

}
