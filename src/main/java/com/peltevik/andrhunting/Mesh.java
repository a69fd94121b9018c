package com.peltevik.andrhunting;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured shape placed at (x, y, z) and turned by rx, ry and rz degrees, plus the offset and
 * angles its Group hands it through setposition.
 */
public class Mesh {

 float x,y,z;
 float rx,ry,rz;

 private float offx,offy,offz,offrx,offry,offrz;

 private FloatBuffer vertices;
 private FloatBuffer texcoords;
 private int numvertices;

 /**
  * Bitmap waiting to be uploaded; loadBitmap may run on any thread, the upload runs in draw on the
  * GL thread.
  */
 private volatile Bitmap pendiente;
 private final int[] textura = new int[1];

 public void setposition(float xpos,float ypos,float zpos,float xang,float yang,float zang) {
	 offx=xpos;
	 offy=ypos;
	 offz=zpos;
	 offrx=xang;
	 offry=yang;
	 offrz=zang;
 }

 public void loadBitmap(Bitmap bitmap) {
	 pendiente=bitmap;
 }

 /**
  * Vertices as x,y,z triples and texture coordinates as s,t pairs, drawn as a triangle strip.
  */
 protected void setshape(float[] v,float[] t) {
	 vertices=tobuffer(v);
	 texcoords=tobuffer(t);
	 numvertices=v.length/3;
 }

 private static FloatBuffer tobuffer(float[] a) {
	 FloatBuffer fb=ByteBuffer.allocateDirect(a.length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	 fb.put(a);
	 fb.position(0);
	 return fb;
 }

 public void draw(GL10 gl,int i) {
	 Bitmap bm=pendiente;
	 if(bm!=null){
		 pendiente=null;
		 if(textura[0]==0) gl.glGenTextures(1,textura,0);
		 gl.glBindTexture(GL10.GL_TEXTURE_2D,textura[0]);
		 gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
		 gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		 GLUtils.texImage2D(GL10.GL_TEXTURE_2D,0,bm,0);
	 }
	 gl.glBindTexture(GL10.GL_TEXTURE_2D,textura[0]);

	 gl.glPushMatrix();
	 gl.glTranslatef(x+offx,y+offy,z+offz);
	 // rx is applied first, then ry, so a flat mesh points along
	 // (-cos rx sin ry, sin rx, -cos rx cos ry).
	 gl.glRotatef(ry+offry,0,1,0);
	 gl.glRotatef(rx+offrx,1,0,0);
	 gl.glRotatef(rz+offrz,0,0,1);
	 gl.glVertexPointer(3,GL10.GL_FLOAT,0,vertices);
	 gl.glTexCoordPointer(2,GL10.GL_FLOAT,0,texcoords);
	 gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP,0,numvertices);
	 gl.glPopMatrix();
 }
}
