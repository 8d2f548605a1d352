/*
 * Requests an OpenGL ES 2 context and routes each renderer callback to a static native method.
 * Creation, resizing and per-frame drawing all happen in native code on the GL thread.
 */
package com.telvator.icerose;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The OpenGL ES 2 surface that the native engine draws on.
 */
public class RoseGLSurfaceView extends GLSurfaceView {
	private RoseEditText _textField;

	public RoseGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This must come before setRenderer, because GLSurfaceView rejects a client version set
		// after the renderer.
		setEGLContextClientVersion(2);
		setRenderer(new Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				nativeSurfaceCreated();
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				nativeSurfaceChanged(width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				nativeDrawFrame();
			}
		});
	}

	public void setTextField(RoseEditText textField) {
		_textField = textField;
	}

	private static native void nativeSurfaceCreated();
	private static native void nativeSurfaceChanged(int width, int height);
	private static native void nativeDrawFrame();
}
