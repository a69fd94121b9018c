package com.peltevik.andrhunting;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws root with a perspective of the given vertical angle in degrees.
 */
public class Myrender implements GLSurfaceView.Renderer {

 Group root=new Group();
 private final float angulo;

 public Myrender(float angulo) {
	 this.angulo=angulo;
 }

 public void addMesh(Mesh mesh) {
	 root.add(mesh);
 }

 @Override
 public void onSurfaceCreated(GL10 gl,EGLConfig config) {
	 gl.glClearColor(0f,0f,0f,1f);
	 gl.glEnable(GL10.GL_DEPTH_TEST);
	 gl.glEnable(GL10.GL_TEXTURE_2D);
	 // Transparent texels are blended and write no depth, so they hide nothing behind them.
	 gl.glEnable(GL10.GL_BLEND);
	 gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
	 gl.glEnable(GL10.GL_ALPHA_TEST);
	 gl.glAlphaFunc(GL10.GL_GREATER,0f);
	 gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	 gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
 }

 @Override
 public void onSurfaceChanged(GL10 gl,int width,int height) {
	 gl.glViewport(0,0,width,height);
	 gl.glMatrixMode(GL10.GL_PROJECTION);
	 gl.glLoadIdentity();
	 // Deep enough for the farthest start at z = -484.
	 GLU.gluPerspective(gl,angulo,(float)width/height,8f,1000f);
	 gl.glMatrixMode(GL10.GL_MODELVIEW);
	 gl.glLoadIdentity();
 }

 @Override
 public void onDrawFrame(GL10 gl) {
	 gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
	 gl.glLoadIdentity();
	 root.draw(gl,0);
 }
}
