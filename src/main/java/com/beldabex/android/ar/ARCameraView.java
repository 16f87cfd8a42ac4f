/*
 * Shows the device camera preview in a surface and refocuses on touch. The surface callbacks own
 * the camera's lifetime: surfaceCreated opens it and attaches the holder, surfaceChanged picks a
 * preview size and portrait orientation and then starts preview and autofocus, and
 * surfaceDestroyed stops and releases it. Methods that older platform levels may lack are called
 * by reflection, with a fixed 480x320 preview as the fallback.
 */
package com.beldabex.android.ar;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class ARCameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback,
        View.OnTouchListener {
    Camera camera;
    SurfaceHolder holder;

    public ARCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ARCameraView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public ARCameraView(Context context) {
        super(context);
        init();
    }

    private void init() {
        try {
            holder = getHolder();
            holder.addCallback(this);
            // Push buffers is the surface type camera previews needed on older API levels; later
            // levels set it themselves.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } catch (Exception ex) {

        }
        this.setOnTouchListener(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            try {
                // Reflection lets this run where the method is absent; in that case the exception
                // path falls back to 480x320.
                Method method = Camera.Parameters.class.getMethod("getSupportedPreviewSizes");
                Object retObj = method.invoke(parameters);
                if (retObj != null && retObj instanceof List<?>) {
                    List<Camera.Size> supportedSizes = (List<Camera.Size>) retObj;
                    // Take a surface of 800x480 (ratio 1.667) with sizes 640x480, 800x480 and
                    // 1280x720. bff starts at 0, so 640x480 is taken first, then 800x480 with a
                    // difference of 0. 1280x720 is wider than the surface and its difference of
                    // 0.111 exceeds 0, so 800x480 wins.
                    float ff = (float) w / (float) h;
                    float bff = 0;
                    int bestw = 0;
                    int besth = 0;
                    Iterator<Camera.Size> itr = supportedSizes.iterator();
                    while (itr.hasNext()) {
                        Camera.Size element = itr.next();
                        float cff = (float) element.width / (float) element.height;
                        // Keeps the widest size no wider than the surface whose aspect-ratio
                        // difference is not larger than the best so far. The difference is taken
                        // as an absolute value, so ratios on either side are compared alike.
                        if (Math.abs(ff - cff) <= Math.abs(ff - bff)) {
                            if (element.width <= w) {
                                if (element.width >= bestw) {
                                    bff = cff;
                                    bestw = element.width;
                                    besth = element.height;
                                }
                            }
                        }
                    }
                    // If no size fitted the surface width, the view's own size is requested.
                    if (bestw != 0 && besth != 0) {
                        parameters.setPreviewSize(bestw, besth);
                    } else {
                        parameters.setPreviewSize(this.getWidth(), this.getHeight());
                    }
                } else {
                    parameters.setPreviewSize(480, 320);
                }
            } catch (Exception ex) {
                parameters.setPreviewSize(480, 320);
            }
            if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait applies both the "orientation" parameter and a 90° display rotation;
                // landscape keeps the defaults.
                parameters.set("orientation", "portrait");
                try {
                    Method method = Camera.class.getMethod("setDisplayOrientation", Integer.TYPE);
                    method.invoke(camera, 90);
                } catch (Exception ex) {
                    ex.toString();
                }
            }
            // Parameters are set before startPreview, and autofocus is requested only after the
            // preview has started.
            camera.setParameters(parameters);
            camera.startPreview();
            camera.autoFocus(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any camera still held is stopped and released first, because Camera.open fails while
            // another client holds it.
            if (this.camera != null) {
                try {
                    camera.stopPreview();
                } catch (Exception e) {
                }
                try {
                    camera.release();
                } catch (Exception ex) {
                }
                camera = null;
            }
            // Camera.open opens the first back-facing camera.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (Exception ex) {
            // On failure, a partly opened camera is released so other clients can open it.
            if (camera != null) {
                try {
                    camera.stopPreview();
                } catch (Exception e) {
                }
                try {
                    camera.release();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Matches the open in surfaceCreated; each step ignores its own errors.
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
            }
            try {
                camera.release();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean r = false;
        // Each press starts a new focus pass and is consumed; failures such as having no open
        // camera are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                this.camera.autoFocus(this);
            } catch (Exception ex) {
            }
            r = true;
        }
        return r;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * The surface callbacks and touch handling use whichever camera is set here.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }
}
