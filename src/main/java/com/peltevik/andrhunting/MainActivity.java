/*
 * Sets up a shooting game. onCreate measures the screen, builds a settings dialog and a two-stream
 * sound pool, and creates a GLSurfaceView whose renderer is given a fixed set of textured planes.
 * It then fills the renderer's root object with settings, localized strings, bitmaps, canvases and
 * paints before asking it to paint its first screens. Game flow is held in root.inicia, which
 * onTouchEvent reads and advances on each press; drags tilt element 2 of root, and a release in
 * the lower middle of the screen fires a shot. The popup menu and the settings dialog write back
 * into the same root fields, and onPause releases the sound pool and ends the activity.
 */
package com.peltevik.andrhunting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity {

	/**
	 * Decoded images kept as fields. Each one is handed to a plane's loadBitmap in onCreate;
	 * several, such as bmarbusto, back more than one plane.
	 */
	Bitmap bmsuelo,bmescopeta,bmmira,bmcielo,bmpaj01,bmpaj02,bmpaj03,bmpaj04;
	Bitmap bmarbusto,bmciervo01,bmciervo02,bmciervo01izq,bmciervo02izq,bmelefante01,bmelefante02,bmelefante01izq,bmelefante02izq;
	Bitmap bmdino01,bmdino02,bmdinof01,bmdinof02,bmdino01der,bmdino02der;
	Bitmap bmtigre01,bmtigre02,bmtigre01der,bmtigre02der;
	Bitmap bmtigre1000frente,bmtigre1001frente,bmtigre1000derfrente,bmtigre1001derfrente;
	Bitmap bmhumo,bmsolohumo;

    Myrender renderer;
    /**
     * Base depth and height offsets that every plane position below is built from. For example,
     * targets sit at dpz-2*64 = -192 and dpy+2*16 = 0.
     */
    float dpz=-64,dpy=-32;

    TextView tv01,tv02,tv021,tv03,tv04;
    EditText edt01,edt02,edt021,edt03,edt04;
    Button butok;
    Dialog mydialog1;
    
    /**
     * Screen size in pixels, read once in onCreate; the touch hit regions and the menu window size
     * are fractions of these two values.
     */
    float xmax;
    float ymax;
    /**
     * Width relative to a 1024-pixel reference, used to scale dialog text: a 2048-pixel-wide
     * screen gives 2 and 32-point labels.
     */
    float escalax; 
    /**
     * Last touch position, set on ACTION_DOWN and each ACTION_MOVE, so a drag is measured from the
     * previous event and not from the first press.
     */
    float xap;
    float yap;
    float volume;
    
    /**
     * Sound switch: 1 plays the shot sample and 0 mutes it. Only menu item 1 changes it.
     */
    int sonoff;
    
    /**
     * Popup menu labels, built in onCreate and passed to each new menu; item 1 is rewritten when
     * sound is toggled, so the next menu shows the new label.
     */
    CharSequence[] items0 = new CharSequence[4];
    
    // sonidos
    private int s1;
    private int s2;
    /**
     * Reassigned in onCreate and set to null in onPause after release.
     */
    private SoundPool soundPool = null;
	/**
	 * Set by the load-complete listener once the matching sample is ready; the shot sound is only
	 * played when loaded1 is true, so an early shot stays silent.
	 */
	boolean loaded1 = false;
	boolean loaded2 = false;

	/**
	 * OK-button handler of the settings dialog: copies the two names and parses the three counts
	 * into root, then closes the dialog.
	 */
	private final View.OnClickListener butokOnClickListener = new 
     	     View.OnClickListener() 	{  
     	 @Override
     	 public void onClick(View v) {
     	  
     		renderer.root.nombrejugador[0]=edt02.getText().toString();
     		renderer.root.nombrejugador[1]=edt021.getText().toString();
     		
     		// Parsing through float accepts decimals and truncates them, so "3.7" becomes 3; empty
     		// or non-numeric text throws and the value falls back to 1.
     		try{renderer.root.numjugadores=(int) Float.parseFloat(edt01.getText().toString());}
            catch(Exception e){renderer.root.numjugadores=1;}
            
     		try{renderer.root.numvueltas=(int) Float.parseFloat(edt03.getText().toString());}
            catch(Exception e){renderer.root.numvueltas=1;}
     		
     		try{renderer.root.numtirosporvuelta=(int) Float.parseFloat(edt04.getText().toString());}
            catch(Exception e){renderer.root.numtirosporvuelta=1;}
     		
     		// Rounds are kept within 1..10, so "12.9" parses to 12 and is stored as 10. Shots per
     		// round only get a lower bound of 1.
     		if (renderer.root.numvueltas<1) renderer.root.numvueltas=1;
     	    else if (renderer.root.numvueltas>10) renderer.root.numvueltas=10;
     		
     		if (renderer.root.numtirosporvuelta<1) renderer.root.numtirosporvuelta=1;
     		
     		mydialog1.dismiss();
         }	
     	}; 
	
	@Override  
	public void onCreate(Bundle savedInstanceState)   
	{   
	super.onCreate(savedInstanceState);   
	  
	// The screen size is read before anything else, because escalax, creamydialog1's text sizes
	// and z0ratio all depend on it.
	xmax=this.getResources().getDisplayMetrics().widthPixels;
	ymax=this.getResources().getDisplayMetrics().heightPixels;
	escalax=xmax/1024f;
	volume=1f;
     	
       // API 21 and later use SoundPool.Builder; older versions use the constructor with the music
       // stream. Both allow two simultaneous streams.
       if (Build.VERSION.SDK_INT>=21) 
	    	{
	    	  //creation with SoundPool.Builder
	    	   soundPool = new SoundPool.Builder()
	    	    .setMaxStreams(2)
	    	    .build();       
	    	}
	    	else
	    	{
	    	  //creation with deprecated constructor	
	    	  soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	    	} 	
       // The listener is registered before load() is called so no completion is missed; it tells
       // the two samples apart by comparing the returned sample ids.
       soundPool.setOnLoadCompleteListener
		 ( new SoundPool.OnLoadCompleteListener()
		        {
		        public void onLoadComplete(SoundPool soundPool, int sampleId,int status)
		         {if (sampleId==s1) loaded1=true; else if (sampleId==s2) loaded2=true;}
		        }
		 );

       s1 = soundPool.load(this, R.raw.disparo1, 1);    
       s2 = soundPool.load(this, R.raw.salida, 1); 
     	
     	
     // Value scaled by the screen's height-to-width ratio and passed, times 48, to the renderer.
     // At 1920x1080 it is 1.8550725*0.5625 = 1.0435, giving 50.09.
     float z0ratio=1.8550725f/xmax*ymax;
     
     items0[0] = getString(R.string.text05);
     items0[1] = getString(R.string.text14);
     items0[2] = getString(R.string.text11);
     items0[3] = getString(R.string.text12);
        

     sonoff=1;
     
     // The dialog must exist before the edit texts are filled later in onCreate, because those
     // fields are only assigned inside creamydialog1.
     creamydialog1();
        
	  GLSurfaceView view = new GLSurfaceView(this);
	  
	  // Aspect corrections: at 2400x1080 (ratio 2.22) the value becomes 0.8348*1.1 = 0.9183,
	  // giving 44.08; at 1280x1024 (ratio 1.25) it is replaced by 1.7434-0.330*1.25 = 1.3309,
	  // giving 63.88. Ratios from 1.5 to 2 keep the plain value.
	  if (xmax/ymax>2f) z0ratio=z0ratio*1.1f;
	  else if (xmax/ymax<1.5f) z0ratio=1.7434f+(-0.330f*xmax)/ymax;
	  
	  renderer = new Myrender(48f*z0ratio);
	  view.setRenderer(renderer);  
	                                                                                                                                                                                                                           
	  setContentView(view);
     
	  // Defaults stored in root before any dialog input; the dialog fields below are filled with
	  // different values, and these only change once OK is pressed.
	  renderer.root.numvueltas=10;
	  renderer.root.numtirosporvuelta=5;
	  renderer.root.numjugadores=1;
	  renderer.root.nombrejugador[0]="xxxxx";
	  renderer.root.nombrejugador[1]="yyyyy";
	  
	  renderer.root.msayuda0=getString(R.string.help0);
      renderer.root.msayuda1=getString(R.string.help1);
      renderer.root.msayuda2=getString(R.string.help2);
      renderer.root.msayuda3=getString(R.string.help3);
      renderer.root.msayuda4=getString(R.string.help4);
      renderer.root.msayuda5=getString(R.string.help5);
      renderer.root.mspanel=getString(R.string.text00);
      renderer.root.msvuelta=getString(R.string.text06);
      renderer.root.mspuntos=getString(R.string.text07);
      renderer.root.mstiros=getString(R.string.text08);
      renderer.root.mjugador=getString(R.string.text09);
      renderer.root.msganador=getString(R.string.text10);
      renderer.root.msinicio=getString(R.string.text15);
      // ini() runs after all the strings are stored in root, so whatever it sets up can already
      // use them.
      renderer.root.ini();
     
      edt01.setText("2");
      edt02.setText("xxxxx");
      edt021.setText("yyyyy");
      edt03.setText("10");
      edt04.setText("10");
	    
	  // Each image is decoded from a raw resource through myloadbm; all of them are decoded before
	  // the planes that use them are built.
	  bmsuelo=myloadbm(R.raw.suelo); //-- imagen suelo
       
	  bmescopeta=myloadbm(R.raw.escopeta1);  //-- imagen escopeta
      bmmira=myloadbm(R.raw.mira2);       //-- imagen mira
      bmcielo=myloadbm(R.raw.cielo2);         //-- imagen cielo
      
      bmpaj01=myloadbm(R.raw.mpaj01der);       //-- pajaros
      bmpaj02=myloadbm(R.raw.mpaj02der);       //-- pajaros
      bmpaj03=myloadbm(R.raw.mpaj01);      //-- pajaros
      bmpaj04=myloadbm(R.raw.mpaj02);       //-- pajaros
      
      bmarbusto=myloadbm(R.raw.arbusto);
      
      bmciervo01=myloadbm(R.raw.ciervo00);
      bmciervo02=myloadbm(R.raw.ciervo01);
      bmciervo01izq=myloadbm(R.raw.ciervo00izq);
      bmciervo02izq=myloadbm(R.raw.ciervo01izq);
      
      bmelefante01=myloadbm(R.raw.elefante01);       
      bmelefante02=myloadbm(R.raw.elefante02);
      bmelefante01izq=myloadbm(R.raw.elefante01izq);     
      bmelefante02izq=myloadbm(R.raw.elefante02izq);
      
      bmdino01=myloadbm(R.raw.dino01);       
      bmdino02=myloadbm(R.raw.dino02);
      bmdino01der=myloadbm(R.raw.dino01der);       
      bmdino02der=myloadbm(R.raw.dino02der);
      
      bmtigre01=myloadbm(R.raw.tigre01);       
      bmtigre02=myloadbm(R.raw.tigre02);
      bmtigre01der=myloadbm(R.raw.tigre01der);       
      bmtigre02der=myloadbm(R.raw.tigre02der);
      
      bmtigre1000frente=myloadbm(R.raw.tigre1000);       
      bmtigre1001frente=myloadbm(R.raw.tigre1001);
      bmtigre1000derfrente=myloadbm(R.raw.tigre1000der);       
      bmtigre1001derfrente=myloadbm(R.raw.tigre1001der);
      
      bmdinof01=myloadbm(R.raw.dinof01);       
      bmdinof02=myloadbm(R.raw.dinof02);
      
      bmhumo=myloadbm(R.raw.pincel5);
      bmsolohumo=myloadbm(R.raw.pincel4);
      
      // suelo
      final SimplePlane plane1 = new SimplePlane(8f*64f,4f*64f,1);
      // Ground plane at the base depth, one unit below the shotgun's height.
      plane1.z=dpz;
      plane1.y=dpy-1f;
      plane1.x=0f;
      plane1.rx=0f;
      plane1.loadBitmap(bmsuelo);
      renderer.addMesh(plane1);
       
      // cielo      
      final SimplePlane plane2 = new SimplePlane(8f*64f,4f*64f,0);
      // Sky sits 256 units behind the ground, at z=-320 and y=96, tilted by 60 on rx.
      plane2.z=dpz-4f*64f;
      plane2.x=0f;
      plane2.y=6f*16f;
      plane2.rx=60f;

      plane2.loadBitmap(bmcielo);
      renderer.addMesh(plane2);

      //escopeta      
      final SimplePlane plane0 = new SimplePlane(1f*16f,2f*16f,1);
      plane0.z=dpz;
      plane0.y=dpy;
      plane0.x=0f;
      plane0.rx=0f;
      plane0.loadBitmap(bmescopeta);
      renderer.addMesh(plane0);
      
      //mira
      final SimplePlane planeMira = new SimplePlane(6f,6f,0);
      // The sight and every target plane share z=-192 and y=0; the targets only differ in x, which
      // starts at -64 or +64.
      planeMira.z=dpz-2f*64f;
      planeMira.y=dpy+2f*16f;
      planeMira.loadBitmap(bmmira);
      renderer.addMesh(planeMira);
      
      //pajaros 
      final SimplePlane plane3 = new SimplePlane(6f,3f,0);
      plane3.z=dpz-2f*64f;
      plane3.y=dpy+2f*16f;
      plane3.x=-4f*16f;
      plane3.loadBitmap(bmpaj01);
      renderer.addMesh(plane3);
      
      final SimplePlane plane4 = new SimplePlane(6f,3f,0);
      plane4.z=dpz-2f*64f;
      plane4.y=dpy+2f*16f;
      plane4.x=4f*16f;
      plane4.loadBitmap(bmpaj02);
      renderer.addMesh(plane4);
      
      //humo
      final SimplePlane plane0h = new SimplePlane(1f*16f,1f*16f,0);
      
      plane0h.z=dpz-2f*64f;
      plane0h.y=dpy+2f*16f;
      plane0h.x=4f*16f;
      
      plane0h.loadBitmap(bmhumo);
      renderer.addMesh(plane0h);
      
      final SimplePlane plane5 = new SimplePlane(6f,3f,0);
      plane5.z=dpz-2f*64f;
      plane5.y=dpy+2f*16f;
      plane5.x=-4f*16f;
      plane5.loadBitmap(bmpaj03);
      renderer.addMesh(plane5);
      
      final SimplePlane plane6 = new SimplePlane(6f,3f,0);
      plane6.z=dpz-2f*64f;
      plane6.y=dpy+2f*16f;
      plane6.x=4f*16f;
      plane6.loadBitmap(bmpaj04);
      renderer.addMesh(plane6);
      
      //ciervo
      final SimplePlane plane7 = new SimplePlane(3f*4f,3f*2f,0);
      plane7.z=dpz-2f*64f;
      plane7.y=dpy+2f*16f;
      plane7.x=-4f*16f;
      plane7.loadBitmap(bmciervo01);
      renderer.addMesh(plane7);
      
      final SimplePlane plane8 = new SimplePlane(3f*4f,3f*2f,0);
      plane8.z=dpz-2f*64f;
      plane8.y=dpy+2f*16f;
      plane8.x=4f*16f;
      plane8.loadBitmap(bmciervo02);
      renderer.addMesh(plane8);
      
      final SimplePlane plane820 = new SimplePlane(3f*4f,3f*2f,0);
      plane820.z=dpz-2f*64f;
      plane820.y=dpy+2f*16f;
      plane820.x=-4f*16f;
      plane820.loadBitmap(bmciervo01izq);
      renderer.addMesh(plane820);
      
      final SimplePlane plane8200 = new SimplePlane(3f*4f,3f*2f,0);
      plane8200.z=dpz-2f*64f;
      plane8200.y=dpy+2f*16f;
      plane8200.x=4f*16f;
      plane8200.loadBitmap(bmciervo02izq);
      renderer.addMesh(plane8200);
      
      //elefante
      final SimplePlane plane9 = new SimplePlane(6f*4f,3f*4f,0);
      plane9.z=dpz-2f*64f;
      plane9.y=dpy+2f*16f;
      plane9.x=4f*16f;
      plane9.loadBitmap(bmelefante01);
      renderer.addMesh(plane9);
      
      final SimplePlane plane10 = new SimplePlane(6f*4f,3f*4f,0);
      plane10.z=dpz-2f*64f;
      plane10.y=dpy+2f*16f;
      plane10.x=-4f*16f;
      plane10.loadBitmap(bmelefante02);
      renderer.addMesh(plane10);
      
      final SimplePlane plane1000 = new SimplePlane(6f*4f,3f*4f,0);
      plane1000.z=dpz-2f*64f;
      plane1000.y=dpy+2f*16f;
      plane1000.x=4f*16f;
      plane1000.loadBitmap(bmelefante01izq);
      renderer.addMesh(plane1000);
      
      final SimplePlane plane1001 = new SimplePlane(6f*4f,3f*4f,0);
      plane1001.z=dpz-2f*64f;
      plane1001.y=dpy+2f*16f;
      plane1001.x=-4f*16f;
      plane1001.loadBitmap(bmelefante02izq);
      renderer.addMesh(plane1001);

      //dino
      final SimplePlane plane1002 = new SimplePlane(3f*3f,1.5f*3f,0);
      plane1002.z=dpz-2f*64f;
      plane1002.y=dpy+2f*16f;
      plane1002.x=-4f*16f;
      plane1002.loadBitmap(bmdino01);
      renderer.addMesh(plane1002);
      
      final SimplePlane plane1003 = new SimplePlane(3f*3f,1.5f*3f,0);
      plane1003.z=dpz-2f*64f;
      plane1003.y=dpy+2f*16f;
      plane1003.x=4f*16f;
      plane1003.loadBitmap(bmdino02);
      renderer.addMesh(plane1003);
      
      final SimplePlane plane1004 = new SimplePlane(3f*3f,1.5f*3f,0);
      plane1004.z=dpz-2f*64f;
      plane1004.y=dpy+2f*16f;
      plane1004.x=-4f*16f;
      plane1004.loadBitmap(bmdino01der);
      renderer.addMesh(plane1004);
      
      final SimplePlane plane1005 = new SimplePlane(3f*3f,1.5f*3f,0);
      plane1005.z=dpz-2f*64f;
      plane1005.y=dpy+2f*16f;
      plane1005.x=4f*16f;
      plane1005.loadBitmap(bmdino02der);
      renderer.addMesh(plane1005);
      
      //tigres  
      final SimplePlane plane11 = new SimplePlane(6f*3f,3f*3f,0);
      plane11.z=dpz-2f*64f;
      plane11.y=dpy+2f*16f;
      plane11.x=-4f*16f;
      plane11.loadBitmap(bmtigre01);
      renderer.addMesh(plane11);
      
      final SimplePlane plane12 = new SimplePlane(6f*3f,3f*3f,0);
      plane12.z=dpz-2f*64f;
      plane12.y=dpy+2f*16f;
      plane12.x=4f*16f;
      plane12.loadBitmap(bmtigre02);
      renderer.addMesh(plane12);
      
      final SimplePlane plane1006 = new SimplePlane(6f*3f,3f*3f,0);
      plane1006.z=dpz-2f*64f;
      plane1006.y=dpy+2f*16f;
      plane1006.x=-4f*16f;
      plane1006.loadBitmap(bmtigre01der);
      renderer.addMesh(plane1006);
      
      final SimplePlane plane1007 = new SimplePlane(6f*3f,3f*3f,0);
      plane1007.z=dpz-2f*64f;
      plane1007.y=dpy+2f*16f;
      plane1007.x=4f*16f;
      plane1007.loadBitmap(bmtigre02der);
      renderer.addMesh(plane1007);
      
      //tigres1000 
      final SimplePlane plane1008 = new SimplePlane(6f*3f,3f*3f,0);
      // These tiger planes and the two dinof planes sit further back, at z=-320, level with the
      // sky.
      plane1008.z=dpz-4f*64f;
      plane1008.y=dpy+2f*16f;
      plane1008.x=-4f*16f;
      plane1008.loadBitmap(bmtigre1000frente);
      renderer.addMesh(plane1008);
      
      final SimplePlane plane1009 = new SimplePlane(6f*3f,3f*3f,0);
      plane1009.z=dpz-4f*64f;
      plane1009.y=dpy+2f*16f;
      plane1009.x=-4f*16f;
      plane1009.loadBitmap(bmtigre1001frente);
      renderer.addMesh(plane1009);
      
      final SimplePlane plane10008 = new SimplePlane(6f*3f,3f*3f,0);
      plane10008.z=dpz-4f*64f;
      plane10008.y=dpy+2f*16f;
      plane10008.x=4f*16f;
      plane10008.loadBitmap(bmtigre1000derfrente);
      renderer.addMesh(plane10008);
      
      final SimplePlane plane10009 = new SimplePlane(6f*3f,3f*3f,0);
      plane10009.z=dpz-4f*64f;
      plane10009.y=dpy+2f*16f;
      plane10009.x=4f*16f;
      plane10009.loadBitmap(bmtigre1001derfrente);
      renderer.addMesh(plane10009);
      
      //dinof   
      final SimplePlane plane1010 = new SimplePlane(9f*3f,14f,0);
      plane1010.z=dpz-4f*64f;
      plane1010.y=dpy+2f*16f;
      plane1010.x=4f*16f;
      plane1010.loadBitmap(bmdinof01);
      renderer.addMesh(plane1010);
      
      final SimplePlane plane1011 = new SimplePlane(9f*3f,14f,0);
      plane1011.z=dpz-4f*64f;
      plane1011.y=dpy+2f*16f;
      plane1011.x=4f*16f;
      plane1011.loadBitmap(bmdinof02);
      renderer.addMesh(plane1011);

      // Off-screen 512x256 bitmap that root draws into through mCanvas, shown on a 128x64 plane at
      // z = -64-96-128-70 = -358.
      renderer.root.bmmybm = Bitmap.createBitmap(8*64, 4*64, Bitmap.Config.ARGB_8888);
      final SimplePlane planet = new SimplePlane(2f*64f,64f,0);
	  planet.z=dpz-96f-2f*64f-70f;
      planet.y=0;
      planet.loadBitmap(renderer.root.bmmybm);
      renderer.addMesh(planet);
      
      // Shared paint for root's text drawing, with a typeface loaded from the asset folder.
      renderer.root.mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      renderer.root.mBitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      renderer.root.mBitmapPaint.setTypeface(Typeface.createFromAsset(getAssets(), "ardour3d.ttf"));
      renderer.root.mBitmapPaint.setDither(true);
      
      //panel puntos
      renderer.root.bpanel = Bitmap.createBitmap(8*16, 2*16, Bitmap.Config.ARGB_8888);
      //vamos a usar lienzos
      renderer.root.mpanelCanvas= new Canvas(renderer.root.bpanel);
      
      renderer.root.mpanelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      renderer.root.mpanelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      renderer.root.mpanelPaint.setStrokeWidth(0);
      renderer.root.mpanelPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));
      renderer.root.mpanelPaint.setTextSize(12);
      renderer.root.mpanelPaint.setColor(Color.rgb(80, 50, 50));
  	  
      final SimplePlane panelplane = new SimplePlane(4f*8f,8f,0);
	  panelplane.z=dpz-4f*64f+88f;
      panelplane.y=dpy+8f*16f-8f;
      panelplane.x=0;
      
      panelplane.loadBitmap(renderer.root.bpanel);
      renderer.addMesh(panelplane);
      
      //solo humo
      final SimplePlane solohumoplane = new SimplePlane(1f*16f,1f*16f,0);
      solohumoplane.z=dpz-2f*64f;
      solohumoplane.y=dpy+2f*16f;
      solohumoplane.x=4f*16f;
      solohumoplane.loadBitmap(bmsolohumo);
      renderer.addMesh(solohumoplane);
      
      // 16x16 menu icon bitmap shown at x=-172, on the left of the panel's row.
      renderer.root.bmmenu = Bitmap.createBitmap(1*16, 1*16, Bitmap.Config.ARGB_8888);
      renderer.root.mmenuCanvas= new Canvas(renderer.root.bmmenu);
      
      renderer.root.mmenuPaint = new Paint();
      renderer.root.mmenuPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      renderer.root.mmenuPaint.setStrokeWidth(0);
      renderer.root.mmenuPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));
      renderer.root.mmenuPaint.setColor(Color.rgb(50, 50, 50));
  	  
      final SimplePlane menuplane = new SimplePlane(0.5f*16f,0.5f*16f,0);
	  menuplane.z=dpz-4f*64f+88f;
      menuplane.y=dpy+8f*16f-8f;
      menuplane.x=-43f*4f;
      
      menuplane.loadBitmap(renderer.root.bmmenu);
      renderer.addMesh(menuplane);
      
      //arbustos
      final SimplePlane plane13 = new SimplePlane(4f*4f,4f*4f,0);
      // Two bushes share one bitmap, placed symmetrically at x=-96 and x=96, at z=-164.
      plane13.z=dpz-25f*4f;
      plane13.y=dpy+2f*4f;
      plane13.x=-24f*4f;
      plane13.loadBitmap(bmarbusto);
      renderer.addMesh(plane13);
      
 	  final SimplePlane plane14 = new SimplePlane(4f*4f,4f*4f,0);
      plane14.z=dpz-25f*4f;
      plane14.y=dpy+2f*4f;
      plane14.x=24f*4f;
      plane14.loadBitmap(bmarbusto);
      renderer.addMesh(plane14);
      
      //bm panel play  
      renderer.root.bmplay = Bitmap.createBitmap(2*16, 1*16, Bitmap.Config.ARGB_8888);
      renderer.root.playCanvas= new Canvas(renderer.root.bmplay);
      
      final SimplePlane playplane = new SimplePlane(2f*8f,1f*8f,0);
      playplane.z=dpz-4f*64f+88f;
      playplane.y=dpy+8f*16f-8f;
      playplane.x=41f*4f;
      playplane.loadBitmap(renderer.root.bmplay);
      renderer.addMesh(playplane);
      
      // mCanvas is created only here, after all planes are added, and just before the three paint
      // calls that draw into the canvases.
      renderer.root.mCanvas= new Canvas(renderer.root.bmmybm);
      
      renderer.root.pintapresentacion(); 
      renderer.root.pintapanel();
      renderer.root.pintamenu();

	} 
	
	/**
	 * Builds the settings dialog once and keeps its views in fields; it is shown later from menu
	 * item 0. Label text scales with escalax, e.g. 16 on a 1024-pixel-wide screen.
	 */
	public void creamydialog1()
	{	
		 mydialog1 = new Dialog(this);
         mydialog1.setTitle("AndrSkeet  -  "+getString(R.string.text05));
         mydialog1.setContentView(R.layout.mydialog);

         tv01=(TextView)mydialog1.findViewById(R.id.textView1);
         tv01.setText(R.string.text01);
         tv01.setTextSize(escalax*16f);
         edt01=(EditText)mydialog1.findViewById(R.id.edittext01);
         
         tv02=(TextView)mydialog1.findViewById(R.id.textView2);
         tv02.setText(R.string.text02);
         edt02=(EditText)mydialog1.findViewById(R.id.edittext02);
         tv02.setTextSize(escalax*16f);
         
         tv021=(TextView)mydialog1.findViewById(R.id.textView21);
         tv021.setText(R.string.text021);
         edt021=(EditText)mydialog1.findViewById(R.id.edittext021);
         tv021.setTextSize(escalax*16f);
         
         
         tv03=(TextView)mydialog1.findViewById(R.id.textView3);
         tv03.setText(R.string.text03);
         tv03.setTextSize(escalax*16f);
         edt03=(EditText)mydialog1.findViewById(R.id.edittext03);
         
         tv04=(TextView)mydialog1.findViewById(R.id.textView4);
         tv04.setText(R.string.text04);
         tv04.setTextSize(escalax*16f);
         edt04=(EditText)mydialog1.findViewById(R.id.edittext04);
         
         butok=(Button)mydialog1.findViewById(R.id.button1);
         butok.setOnClickListener(butokOnClickListener); 
         butok.setText("OK");
        
        
         // The window attributes are copied and only alpha is changed, so the dialog is drawn at
         // 80% opacity and keeps its default size and place.
         WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
         lp.copyFrom(mydialog1.getWindow().getAttributes());
         
         lp.alpha=0.8f;
        
         mydialog1.getWindow().setAttributes(lp);
         
	}
	
	/**
	 * Builds and shows the popup menu each time it is called. Item 0 resets the game through ini2
	 * and opens settings, item 1 toggles sound, item 2 repaints and sets inicia to 0, item 3 ends
	 * the activity.
	 */
	public void mymenustart0()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setItems(items0,new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int item) {
		switch (item){
		case 0:
		renderer.root.ini2();
		renderer.root.inicia=0;
		// Setting inicia to 0 before showing settings means the next press goes to the player
		// screen.
		mydialog1.show();
		break;
		
		case 1:
		// tratamos el sonido
		if (sonoff==1) {
			sonoff=0;
			// Only the label and sonoff change here; the menu already on screen keeps the old
			// label, and the next call builds with the new one.
			items0[1] = getString(R.string.text13);
		}	
		else {
			sonoff=1;
			items0[1] = getString(R.string.text14);
		}	
		break;
		
		case 2:
		renderer.root.pinta();
		renderer.root.inicia=0;
		break;
		
		case 3:
		finish();
		break;
		}
		}
		});
		
		AlertDialog alert = builder.create();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        // The window is a quarter of the screen wide and moved by half the screen in x and y; the
        // attributes are applied after show(), once the dialog window exists.
        lp.width=(int)(xmax/4f);
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.x=-(int)(xmax/2f);   
        lp.y=-(int)(ymax/2f);
        lp.alpha=0.6F;
        alert.show(); 
        alert.getWindow().setAttributes(lp);
	}
	
	/**
	 * Decodes one raw resource into a bitmap and closes the stream in every case, ignoring a
	 * failed close. BitmapFactory returns null when the data cannot be decoded, and that null is
	 * returned as is.
	 */
	public Bitmap myloadbm(int id)
	{
	  Bitmap bm;
	  InputStream is = this.getResources().openRawResource(id);    
	  try {
	  bm = BitmapFactory.decodeStream(is);
	   } finally {
	    try {
	    is.close();
	   	} catch(IOException e) {
	   	  }
	    }

	  return bm;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	 // Touch handler. A press moves the game through its states by root.inicia, a drag tilts
	 // element 2 of root, and a release may fire a shot. It always reports the event as handled.
	 float x = event.getX();
	 float y = event.getY();
	 switch(event.getAction())
	 {
	 
	 case MotionEvent.ACTION_MOVE:
	  // A drag changes the tilt by a quarter of the finger movement: 40 pixels downward lowers rx
	  // by 10. rx stays within 0..30 and ry within -40..40.
	  renderer.root.get(2).rx-=(y-yap)/4f;
	  renderer.root.get(2).ry-=(x-xap)/4f;
	  if (renderer.root.get(2).rx<0f) renderer.root.get(2).rx=0f;
	  else if (renderer.root.get(2).rx>30f) renderer.root.get(2).rx=30f;  
	  if (renderer.root.get(2).ry<-40f) renderer.root.get(2).ry=-40f;
	  else if (renderer.root.get(2).ry>40f) renderer.root.get(2).ry=40f;     
	  xap=x;
	  yap=y;
	  break;
	 
	 case MotionEvent.ACTION_DOWN:
	   xap=x;
	   yap=y;
	 
	 // State -1: the first press repaints and moves to state 0.
	 if (renderer.root.inicia==-1){
		renderer.root.pinta();
		renderer.root.inicia=0;
		return true;
	 }
	 
	 else if (renderer.root.inicia==33)
	 {
		renderer.root.pintapanel();
		renderer.root.inicia=1; //inicializado play
		return true;
	 }	

	//jugador uno 1 o 2
	 else if (renderer.root.inicia==0){
		renderer.root.pintajugador();
		renderer.root.inicia=33;
		return true;
	 }	

	 else if (renderer.root.inicia==2){
	 
	  if (renderer.root.level[renderer.root.jugadoractivo]<renderer.root.numvueltas){
	   if (renderer.root.numjugadores>1)
	   { 
		if (renderer.root.jugadoractivo==0) renderer.root.jugadoractivo=1;
		else renderer.root.jugadoractivo=0;
		renderer.root.pintajugador();
		renderer.root.inicia=33;
		return true;
	   }
	   else{
	  	  renderer.root.pintapanel();
		  renderer.root.inicia=1;
	     }
	  }
	  else{
		   // Once rounds are used up, a second player who has not played yet still gets a turn;
		   // after that, scores and both levels are reset, player 0 becomes active and the game
		   // waits in state 0.
		   if (renderer.root.numjugadores>1)
		   {if (renderer.root.jugadoractivo==0)
			{
			   renderer.root.jugadoractivo=1;
			   renderer.root.pintajugador();
			   renderer.root.inicia=33;
			   return true;
		     }	
		   }
		   renderer.root.iniscores();
		   
		   renderer.root.level[0]=0;
		   renderer.root.level[1]=0;
		   renderer.root.jugadoractivo=0;
		   
		   renderer.root.pintapanel();
		   renderer.root.inicia=0;
		 }
	  return true;
	 }
	 
	
	 else if ((x<xmax/8f)&&(y<ymax/4f)&&(renderer.root.inicia==1))
	  {
		 mymenustart0();
	  }
	

	 else if ((x>xmax-xmax/2f)&&(y<ymax/4f))
	  {
		 renderer.root.recuperaposgun();
		 renderer.root.myplay=true;
	  }
	 break;
	 
	 case MotionEvent.ACTION_UP:
	  
	   //disparo
	  if (renderer.root.platoready>0) //platos 
	   if ((x>xmax/4f)&&(x<xmax-xmax/4f)&&(y>ymax/2f))  //mundo jugable
       {
    	if (renderer.root.inicia==1)
    	 if (renderer.root.esup==0) //se puede disparar ya? 
    	 { 
           renderer.root.ponehumo();
    	   // esup is set to 12 so further shots are refused until it returns to 0, and retroceso
    	   // is set to 10 after ponehumo is called.
    	   renderer.root.esup=12;
    	   renderer.root.retroceso=10f;
    	   if ((sonoff==1)&&(loaded1))
			  {
                // Plays sample s1 once at full volume on both channels, priority 1, no loop and
                // normal rate.
                soundPool.play(s1, volume, volume,1, 0,1.0f);
			  }
    	 }
       } 
	 break;
	 }
	 
	return true; 
} 
	
	@Override
	protected void onPause() 
    { super.onPause();
	  // The sound pool is released and the activity finished, so leaving the screen ends the game
	  // instead of pausing it.
	  soundPool.release();
	  soundPool = null;
	  finish();
     }

}
