package com.peltevik.andrhunting;

/**
 * A textured rectangle centred on its position. Flag 0 stands upright facing the viewer; flag 1
 * lies flat in the x-z plane, the image's top toward -z.
 */
public class SimplePlane extends Mesh {

 public SimplePlane(float width,float height,int flag) {
	 float w=width/2f;
	 float h=height/2f;
	 float[] v;
	 if(flag==1)
		 v=new float[]{-w,0,h, w,0,h, -w,0,-h, w,0,-h};
	 else
		 v=new float[]{-w,-h,0, w,-h,0, -w,h,0, w,h,0};
	 // A bitmap's first row is t = 0, so the image's top goes on the far or upper edge.
	 setshape(v,new float[]{0,1, 1,1, 0,0, 1,0});
 }
}
