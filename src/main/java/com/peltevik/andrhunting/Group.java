/*
 * Runs a small shooting game over an ordered list of child meshes, each addressed by a fixed
 * index. Each draw() call first adjusts a frame-pacing sleep, then calls calcu() to move the gun
 * recoil, the sight and the thirteen targets, and then draws only the children that the screen
 * state in inicia and the target flags allow. Fpajaro objects each move one pair of
 * animation-frame children and share the outer fields platoready, esup, dado and puntos. When no
 * target is flying, prelanza() launches a random one and counts shots; at the end of a round it
 * stores the score and paints the score screen. The pinta* methods paint text on canvases and load
 * the matching bitmaps into overlay children, so ini() and those canvases and paints must be set
 * up before draw runs.
 */
package com.peltevik.andrhunting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class Group extends Mesh {
	
 /**
  * Child meshes in a fixed layout: 0–3 are the base scene, with 2 as the gun and 3 as the sight.
  * 4/5 and 7/8, and each pair from 9/10 to 29/30, are the two animation frames of one target. 6 is
  * the hit smoke, and iposii onward are overlays. Adding children in a different order changes
  * what every index means.
  */
 private final Vector<Mesh> mChildren = new Vector<Mesh>();
 /**
  * Screen state. Starting at -100, draw counts it up one per frame to -1 while sliding the intro
  * overlay. At -1, calcu runs the presentation countdown, which leaves it at 0. 1 is play, 2 the
  * score screen, 33 another overlay screen.
  */
 int inicia=-100;
 
 /**
  * Rounds finished per player, indexed by jugadoractivo; it is also the row used in guardapuntos,
  * so it must stay below 10.
  */
 int []level =new int [2];
 int jugadoractivo=0;
 int numvueltas;
 int numtirosporvuelta;

 
 /**
  * Group transform passed to every child through setposition on each frame, whether or not that
  * child is drawn.
  */
 float xpos;
 float ypos;
 float zpos;
 float xang;
 float yang;
 float zang;
 /**
  * Hits in the current round and targets launched in it; both are shown by pintapanel.
  */
 int puntos;
 int tiros;

 int numjugadores;
 /**
  * Round scores as [round][player]; pintascores reads only rows below level for each player.
  */
 int [][]guardapuntos=new int [10][2];
 Canvas mCanvas;    
 Canvas mmenuCanvas;
 Canvas mpanelCanvas;
 Canvas playCanvas;
 Paint mBitmapPaint;
 Bitmap bmmybm;
 Bitmap bmplay;
 Bitmap bpanel;
 Bitmap bmmenu;
 Calendar c;

 Paint mpanelPaint;
 Paint mmenuPaint;

 /**
  * Degrees-to-radians factor, applied to the gun angles before Math.cos and Math.sin.
  */
 float mpi180=0.0174532925f;
 
 
 Fpajaro []paj=new Fpajaro[13];
 /**
  * ipos of the target currently launched, or 0 when none; calcpajaro moves only the target whose
  * ipos matches.
  */
 int platoready=0;
 /**
  * Frames of smoke left; while it is above zero, targets are hit-tested against the sight. It is
  * decremented in both smoke branches of draw, so one frame can use up two.
  */
 int esup=0;
 /**
  * Set once the launched target is hit; it limits scoring to one point per launch and chooses
  * smoke child 6 (hit) or iposii+2 (miss).
  */
 boolean dado=false;
 /**
  * Recoil offset added to the gun depth; it decays by 1 per frame.
  */
 float retroceso=0;
 
 String []nombrejugador=new String[2];
 
 /**
  * Time of the previous frame in milliseconds, used for the pacing sleep.
  */
 long initime; 
 
String msinicio;
String msvuelta;
String mstiros;
String mspuntos;
String mjugador;
String mspanel;
String msganador;

String msayuda0;
String msayuda1;
String msayuda2;
String msayuda3;
String msayuda4;
String msayuda5;

 /**
  * Frames the presentation stays up while inicia is -1.
  */
 int tiempopresentacion=300;
 //animaciones
 int iposii=31;
 /**
  * Wing-flap counter shared by all targets; it picks which of a target's two meshes is drawn.
  */
 int ipospaj=0;
 
 /**
  * While true, draw calls prelanza after every frame and hides the play button.
  */
 boolean myplay=false;
 
 /**
  * Sleep in milliseconds per frame, adjusted up or down by one each frame.
  */
 int mysleep=1;
 
 public Group() {}
 

 @Override
 public void draw(GL10 gl,int i) {
	 
	 
	  // The size is read once, so children with higher indices are skipped for this frame.
	  int size = mChildren.size();
	  
	  c = Calendar.getInstance();
	  // Frames closer than 20 ms apart add 1 ms of sleep, and slower ones remove 1 ms down to 0.
	  // For example, frames 12 ms apart raise the sleep by 1 ms each frame until the spacing
	  // reaches 20 ms. initime is stamped before the sleep, so the next interval includes it.
	  if(c.getTimeInMillis()-initime< 20)	  
		  mysleep++;		
	  else
		  if(mysleep>0)
		  mysleep--;
	  c = Calendar.getInstance();
	 
	  initime = c.getTimeInMillis();
	  
	  try {
			Thread.sleep(mysleep);
	  } catch (InterruptedException e) {}
		
	  // Positions are updated before the loop, so this frame draws this frame's state.
	  calcu();
	  
		for (int j = 0; j < size; j++) {
		  
		mChildren.get(j).setposition(xpos,ypos,zpos,xang,yang,zang);
	  
			// The base scene, including the gun and sight, appears only during play (inicia 1).
			if (j < 4) {
				if(inicia==1)
				mChildren.get(j).draw(gl,j);
			} else
				if (j == 4) {//pajaro en moviemiento
					if(paj[0].status){
						// The counter runs 0 to 8: values below 4 draw child 4, the rest draw
						// child 5. While the target falls (vy < 0), it is forced to 5, so the
						// second frame stays on screen.
						ipospaj++;
						if(ipospaj>8)ipospaj=0;
						if(paj[0].vy<0)ipospaj=5;
						
						if(ipospaj<4)
							mChildren.get(4).draw(gl,4);
						else
							mChildren.get(5).draw(gl,5);
					}
				} else
					if (j == 6) {//humo
						// Hit smoke is drawn only when dado is set, and each pass spends one frame
						// of esup.
						if(esup>0)
						{
							if(dado)mChildren.get(j).draw(gl,j);
							esup--;
						}
					} else
						if (j == 7) {
							if(paj[1].status){
								ipospaj++;
								if(ipospaj>8)ipospaj=0;
								if(paj[1].vy<0)ipospaj=5;
								
								if(ipospaj<4)
									mChildren.get(7).draw(gl,7);
								else
									mChildren.get(8).draw(gl,8);
							}
						} else 
							if (j == 9) {//pajaro en moviemiento
								if(paj[2].status){
									ipospaj++;
									// Targets from 9/10 onward flap on a 17-step cycle, showing 8
									// steps of each mesh, which is twice as slow as 4/5 and 7/8.
									if(ipospaj>16)ipospaj=0;

									if(ipospaj<8)
										mChildren.get(9).draw(gl,9);
									else
										mChildren.get(10).draw(gl,10);
								}
							} else
								if (j == 11) {//pajaro en moviemiento
									if(paj[3].status){
										ipospaj++;
										if(ipospaj>16)ipospaj=0;
										
										if(ipospaj<8)
											mChildren.get(11).draw(gl,11);
										else
											mChildren.get(12).draw(gl,12);
									}
								} else
									if (j == 13) {//pajaro en moviemiento
										if(paj[4].status){
											ipospaj++;
											if(ipospaj>16)ipospaj=0;
											
											if(ipospaj<8)
												mChildren.get(13).draw(gl,13);
											else
												mChildren.get(14).draw(gl,14);
										}
									} else
										if (j == 15) {//pajaro en moviemiento
											if(paj[5].status){
												ipospaj++;
												if(ipospaj>16)ipospaj=0;
												
												if(ipospaj<8)
													mChildren.get(15).draw(gl,15);
												else
													mChildren.get(16).draw(gl,16);
											}
										} else	
											if (j == 17) {
												if(paj[6].status){
													ipospaj++;
													if(ipospaj>16)ipospaj=0;
													// Arcing targets 17/18 and 19/20 also lock to the
													// second frame while falling; 5 is below 8, so the
													// first mesh shows here.
													if(paj[6].vy<0)ipospaj=5;
													
													if(ipospaj<8)
														mChildren.get(17).draw(gl,17);
													else
														mChildren.get(18).draw(gl,18);
												}
											} else
												if (j == 19) {
													if(paj[7].status){
														ipospaj++;
														if(ipospaj>16)ipospaj=0;
														if(paj[7].vy<0)ipospaj=5;
														
														if(ipospaj<8)
															mChildren.get(19).draw(gl,19);
														else
															mChildren.get(20).draw(gl,20);
													}
												} else	
													if (j == 21) {//pajaro en moviemiento
														if(paj[8].status){
															ipospaj++;
															if(ipospaj>16)ipospaj=0;
															
															if(ipospaj<8)
																mChildren.get(21).draw(gl,21);
															else
																mChildren.get(22).draw(gl,22);
														}
													} else	
														if (j == 23) {//pajaro en moviemiento
															if(paj[9].status){
																ipospaj++;
																if(ipospaj>16)ipospaj=0;
																
																if(ipospaj<8)
																	mChildren.get(23).draw(gl,23);
																else
																	mChildren.get(24).draw(gl,24);
															}
														} else
															if (j == 25) {
																if(paj[10].status){
																	ipospaj++;
																	if(ipospaj>16)ipospaj=0;
																	
																	if(ipospaj<8)
																		mChildren.get(25).draw(gl,25);
																	else
																		mChildren.get(26).draw(gl,26);
																}
															} else
																if (j == 27) {
																	if(paj[11].status){
																		ipospaj++;
																		if(ipospaj>16)ipospaj=0;
																		
																		if(ipospaj<8)
																			mChildren.get(27).draw(gl,27);
																		else
																			mChildren.get(28).draw(gl,28);
																	}
																} else	
																	if (j == 29) {//pajaro en moviemiento
																		if(paj[12].status){
																			ipospaj++;
																			if(ipospaj>16)ipospaj=0;
																			if(ipospaj<8)
																				mChildren.get(29).draw(gl,29);
																			else
																				mChildren.get(30).draw(gl,30);
																		}
																	} else	
																		if (j ==iposii) {
																			// Below 1, the intro overlay is drawn. Before inicia
																			// reaches -1, each frame moves it 2 units in z,
																			// about 196 units over the 98 steps from -100.
																			if(inicia<1){
																				if(inicia<-1){inicia++;mChildren.get(j).z+=2;}
																				mChildren.get(j).draw(gl,j);
																			}else	
																			if(inicia==2)
																				mChildren.get(j).draw(gl,j);
																			else	
																			if(inicia==33)
																				mChildren.get(j).draw(gl,j);
																		} else	
																			if (j ==iposii+1) {//panel
																				if(inicia==1)
																					mChildren.get(j).draw(gl,j);
																			} else	
																				if (j ==iposii+2) {//humo
																					// Miss smoke is shown at the sight when no hit was
																					// scored; it shares the esup countdown with child 6.
																					if(esup>0)
																					{
																						if(!dado)mChildren.get(j).draw(gl,j);
																						esup--;
																					}
																				} else
																					if (j ==iposii+3) {//menu
																						if(inicia==1)
																							mChildren.get(j).draw(gl,j);
																					} else	
																						if (j ==iposii+4) {
																							if(inicia==1)
																								mChildren.get(j).draw(gl,j);
																						} else
																							if (j ==iposii+5) {
																								if(inicia==1)
																									mChildren.get(j).draw(gl,j);
																							} else	
																								if (j ==iposii+6) {
																									// The play button hides once a game is running.
																									if(inicia==1)
																										if(!myplay)
																										mChildren.get(j).draw(gl,j);
																								}

		}
		
		// Runs after drawing, so a launch made here first moves on the next frame's calcu.
		if(myplay)prelanza();
		
 }
 
	/**
	 * Creates the targets and resets the game; draw dereferences paj, so this must run first.
	 */
	public void ini(){
		
		 // Each Fpajaro maps its number to the index of its first child mesh.
		 paj[0]=new Fpajaro(0);
		 paj[1]=new Fpajaro(1);
		 paj[2]=new Fpajaro(2);
		 paj[3]=new Fpajaro(3);
		 paj[4]=new Fpajaro(4);
		 paj[5]=new Fpajaro(5);
		 paj[6]=new Fpajaro(6);
		 paj[7]=new Fpajaro(7);
		 paj[8]=new Fpajaro(8);
		 paj[9]=new Fpajaro(9);
		 paj[10]=new Fpajaro(10);
		 paj[11]=new Fpajaro(11);
		 paj[12]=new Fpajaro(12);
		 
		 zpos=0;	
		 ypos=0;
		 xpos=0;
		 zang=0;	
		 yang=0;
		 xang=0;
		 puntos=0;
		 tiros=0;
		 level[0]=0;
		 level[1]=0;
		 jugadoractivo=0;
		 
		 // Defaults: 10 rounds of 10 shots for 2 players.
		 numvueltas=10;
		 numtirosporvuelta=10;
		 numjugadores=2;
		 nombrejugador[0]="xxxxx";
		 nombrejugador[1]="yyyyy";
		 
		 c = Calendar.getInstance();
		 // Sets the pacing baseline so the first frame's interval is measured from here.
		 initime = c.getTimeInMillis();
		 
	}
	
	/**
	 * Restarts scoring without clearing guardapuntos; old rows are not shown because pintascores
	 * stops at level, and they are overwritten as new rounds end.
	 */
	public void ini2(){
		 puntos=0;
		 tiros=0;
		 level[0]=0;
		 level[1]=0;
		 jugadoractivo=0;

	}
	
	/**
	 * Ends a round for the active player. level is advanced after the score is stored in its old
	 * row.
	 */
	public void iniscores(){
		 puntos=0;
		 tiros=0;
		 level[jugadoractivo]++;
	}
	
 public void calcu()
 {
	// Presentation countdown: on its last frame, the help text is painted, the state becomes 0 and
	// the return skips all movement for that frame.
	if(inicia==-1){//presentacion
		tiempopresentacion--;
		if(tiempopresentacion==0){
			pinta();
			inicia=0;
			return;
		}
	}
	 
    if(retroceso>0)
   	 retroceso-=1.f;
    
   	// Gun depth is -64 pushed forward by the recoil; a recoil of 8 brings it back from -56 to -64
   	// in 8 frames.
   	mChildren.get(2).z=(retroceso)-64;
    	
   	// Gun pitch and yaw in degrees.
   	float rxescopeta=mChildren.get(2).rx;
   	float ryescopeta=mChildren.get(2).ry;
   	
    float pajz=0;
    
  	 // The depth of the first flying target in paj order sets the sight depth; if none flies, it
  	 // stays 0.
  	 if(paj[0].status){
  		 pajz=mChildren.get(4).z;//pajaro en movemiento 
  	 }
  	 else
  		 if(paj[1].status){
  			 pajz=mChildren.get(7).z;
  		 }
  		 else
  			 if(paj[2].status){
  				 pajz=mChildren.get(9).z;
  			 }
  			 else
  				 if(paj[3].status){
  					 pajz=mChildren.get(11).z;
  				 }
  				 else
  					 if(paj[4].status){
  						 pajz=mChildren.get(13).z;
  					 }
  					 else
  						 if(paj[5].status){
  							 pajz=mChildren.get(15).z;
  						 }
  						 else
  							 if(paj[6].status){
  								 pajz=mChildren.get(17).z;
  							 }
  							 else
  								 if(paj[7].status){
  									 pajz=mChildren.get(19).z;
  								 }
  								 else
  									 if(paj[8].status){
  										 pajz=mChildren.get(21).z;
  									 }
  									 else
  										 if(paj[9].status){
  											 pajz=mChildren.get(23).z;
  										 }
  										 else
  											 if(paj[10].status){
  												 pajz=mChildren.get(25).z;
  											 }
  											 else
  												 if(paj[11].status){
  													 pajz=mChildren.get(27).z;
  												 }
  												 else
  													 if(paj[12].status){
  														 pajz=mChildren.get(29).z;
  													 }
    
  	 //la mira se coloca a la profundidad del pajaro segun el angulo del arma
  	 float dist=(float)(-pajz/Math.cos(rxescopeta*mpi180)/Math.cos(ryescopeta*mpi180));
   	
  	 mChildren.get(3).x=(float)(-dist*Math.cos(rxescopeta*mpi180)*Math.sin(ryescopeta*mpi180));
   	 // The sight is lowered by 20 units (-4-16) below the aim line.
   	 mChildren.get(3).y=(float)(dist*Math.sin(rxescopeta*mpi180)-4-16);
 	 mChildren.get(3).z=pajz;
 	
  	 // Every target is stepped, but only a flying one does anything, and only the launched one
  	 // moves.
  	 paj[0].calcpajaro();
  	 paj[1].calcpajaro();
  	 paj[2].calcpajaro();
  	 paj[3].calcpajaro();
  	 paj[4].calcpajaro();
  	 paj[5].calcpajaro();
  	 paj[6].calcpajaro();
  	 paj[7].calcpajaro();
  	 paj[8].calcpajaro();
  	 paj[9].calcpajaro();
  	 paj[10].calcpajaro();
  	 paj[11].calcpajaro();
  	 paj[12].calcpajaro();
 }

 /**
  * Starts the next target only when none of the thirteen is flying.
  */
 public void prelanza(){
	 if(!paj[0].status)
	 if(!paj[1].status)
	 if(!paj[2].status)
	 if(!paj[3].status)
	 if(!paj[4].status)
	 if(!paj[5].status)
	 if(!paj[6].status)
	 if(!paj[7].status)
	 if(!paj[8].status)
	 if(!paj[9].status)
	 if(!paj[10].status)
	 if(!paj[11].status)
	 if(!paj[12].status){	 
	 		// Clears the hit flag so the new launch can score.
	 		dado=false;
			tiros++;
			// tiros is counted before the check. With 10 shots per round, launches happen at tiros
			// 1 to 10; at 11 the round ends and tiros is set back to 10.
			if(tiros-1==numtirosporvuelta)
			{ 
				myplay=false;
				tiros--;
				// Stores the round score in the active player's current row before iniscores
				// advances level.
				guardapuntos[level[jugadoractivo]][jugadoractivo]=puntos;
				iniscores();
				// Painted after level is advanced, so the new row is included; state 2 then shows
				// this screen.
				pintascores();
				inicia=2;
			}
			else
				lanza();
	 }
}

 public void lanza(){
	 
		// Math.random lies in [0,1), and each threshold adds 1/13, so each of the thirteen targets
		// is equally likely; the last test catches everything left.
		double azar=Math.random();		    
	    if(azar<0.0769230769230769){
	   	    			 // Each branch puts both frames of one target at its start point, sets its
	   	    			 // velocity, clears the rz left over from a hit, marks it flying and sets
	   	    			 // platoready to its first child.
	   	    			 paj[0].delay=100;
	   	    			 mChildren.get(4).x=-144;
	   	    			 mChildren.get(4).y=-32;
	   	    			 mChildren.get(4).z=-192;
	   	     			 mChildren.get(5).x=-144;
	   	     			 mChildren.get(5).y=-32;
	   	     			 mChildren.get(5).z=-192;
	   	     			 paj[0].status=true;
 	    			 // An arc from the near left: vx 2–3, vy 2–3.5 and vz between -1 and 1, with
 	    			 // gravity added in calcpajaro.
 	    			 paj[0].vx=(float)(2+Math.random()*1);
	    			 paj[0].vy=(float)(2+Math.random()*1.5);
	    			 paj[0].vz=1-(float)(Math.random()*2);
	    			 
	    			 mChildren.get(4).rz=0;
	    			 mChildren.get(5).rz=0;
	    			 
	    			 platoready=4;
	    }
	    else
		 	if(azar<0.1538461538461538){
		   	    			 paj[1].delay=100;
		 	    			 mChildren.get(7).x=144;
		 	    			 mChildren.get(7).y=-32;
		 	    			 mChildren.get(7).z=-192;
		 	     			 mChildren.get(8).x=144;
		 	     			 mChildren.get(8).y=-32;
		 	     			 mChildren.get(8).z=-192;
		 	     			 paj[1].status=true;
				    			 paj[1].vx=-(float)(2+Math.random()*1);
				    			 paj[1].vy=(float)(2+Math.random()*1.5);
				    			 paj[1].vz=1-(float)(Math.random()*2);
				    			 mChildren.get(7).rz=0;
				    			 mChildren.get(8).rz=0;
				    			 platoready=7;
		 	    }
		    
		    else
			 	if(azar<0.2307692307692308){
			   	    			 paj[2].delay=100;
			 	    			 mChildren.get(9).x=144;
			 	    			 mChildren.get(9).y=-24;
			 	    			 mChildren.get(9).z=-192;
			 	     			 mChildren.get(10).x=144;
			 	     			 mChildren.get(10).y=-24;
			 	     			 mChildren.get(10).z=-192;
			 	     			 paj[2].status=true;
					    			 // A flat flight from the right moving left at 2–5 units per
					    			 // frame and drifting away in z; it ends past x -256.
					    			 paj[2].vx=-(float)(2+Math.random()*3);
					    			 paj[2].vy=0;
					    			 paj[2].vz=-(float)(Math.random()*2);
					    			 mChildren.get(9).rz=0;
					    			 mChildren.get(10).rz=0;
					    			 platoready=9;
			 	    }		    
		    else
			 	if(azar<0.3076923076923077){
			   	    			 paj[3].delay=100;
			 	    			 mChildren.get(11).x=-144;
			 	    			 mChildren.get(11).y=-24;
			 	    			 mChildren.get(11).z=-192;
			 	     			 mChildren.get(12).x=-144;
			 	     			 mChildren.get(12).y=-24;
			 	     			 mChildren.get(12).z=-192;
			 	     			 paj[3].status=true;
					    			 paj[3].vx=(float)(2+Math.random()*3);
					    			 paj[3].vy=0;
					    			 paj[3].vz=-(float)(Math.random()*2);
					    			 mChildren.get(11).rz=0;
					    			 mChildren.get(12).rz=0;
					    			 platoready=11;
			 	    }		    
		    
		    else
			 	if(azar<0.3846153846153846){
			   	    			 paj[4].delay=100;
			 	    			 mChildren.get(13).x=144;
			 	    			 mChildren.get(13).y=-24;
			 	    			 mChildren.get(13).z=-192;
			 	     			 mChildren.get(14).x=144;
			 	     			 mChildren.get(14).y=-24;
			 	     			 mChildren.get(14).z=-192;
			 	     			 paj[4].status=true;
					    			 // A slower flat flight, 1.5–3.5 per frame, with less depth
					    			 // drift.
					    			 paj[4].vx=-(float)(1.5+Math.random()*2);
					    			 paj[4].vy=0;
					    			 paj[4].vz=-(float)(Math.random());
					    			 mChildren.get(13).rz=0;
					    			 mChildren.get(14).rz=0;
					    			 platoready=13;
			 	    }		    
		    else
			 	if(azar<0.4615384615384615){
			   	    			 paj[5].delay=100;
			 	    			 mChildren.get(15).x=-144;
			 	    			 mChildren.get(15).y=-24;
			 	    			 mChildren.get(15).z=-192;
			 	     			 mChildren.get(16).x=-144;
			 	     			 mChildren.get(16).y=-24;
			 	     			 mChildren.get(16).z=-192;
			 	     			 paj[5].status=true;
					    			 paj[5].vx=(float)(1.5+Math.random()*2);
					    			 paj[5].vy=0;
					    			 paj[5].vz=-(float)(Math.random());
					    			 mChildren.get(15).rz=0;
					    			 mChildren.get(16).rz=0;
					    			 platoready=15;
			 	    }		    
		    
		    
		    
		    
		    else
			 	if(azar<0.5384615384615385){
			   	    			 paj[6].delay=100;
			 	    			 mChildren.get(17).x=-144;
			 	    			 mChildren.get(17).y=-32;
			 	    			 mChildren.get(17).z=-192;
			 	     			 mChildren.get(18).x=-144;
			 	     			 mChildren.get(18).y=-32;
			 	     			 mChildren.get(18).z=-192;
			 	     			 paj[6].status=true;
					    			 paj[6].vx=(float)(2+Math.random()*1);
					    			 paj[6].vy=(float)(2+Math.random()*1.5);
					    			 paj[6].vz=1-(float)(Math.random()*2);
					    			 mChildren.get(17).rz=0;
					    			 mChildren.get(18).rz=0;
					    			 platoready=17;
			 	    }
			    
			    else
				 	if(azar<0.6153846153846154){
				   	    			 paj[7].delay=100;
				 	    			 mChildren.get(19).x=144;
				 	    			 mChildren.get(19).y=-32;
				 	    			 mChildren.get(19).z=-192;
				 	     			 mChildren.get(20).x=144;
				 	     			 mChildren.get(20).y=-32;
				 	     			 mChildren.get(20).z=-192;
				 	     			 paj[7].status=true;
						    			 paj[7].vx=-(float)(2+Math.random()*1);
						    			 paj[7].vy=(float)(2+Math.random()*1.5);
						    			 paj[7].vz=1-(float)(Math.random()*2);
						    			 mChildren.get(19).rz=0;
						    			 mChildren.get(20).rz=0;
						    			 platoready=19;
				 	    }

				    else
					 	if(azar<0.6923076923076923){
					   	    			 paj[8].delay=100;
					 	    			 mChildren.get(21).x=-144;
					 	    			 mChildren.get(21).y=-24;
					 	    			 mChildren.get(21).z=-192;
					 	     			 mChildren.get(22).x=-144;
					 	     			 mChildren.get(22).y=-24;
					 	     			 mChildren.get(22).z=-192;
					 	     			 paj[8].status=true;
							    			 paj[8].vx=(float)(2+Math.random()*3);
							    			 paj[8].vy=0;
							    			 paj[8].vz=-(float)(Math.random());
							    			 mChildren.get(21).rz=0;
							    			 mChildren.get(22).rz=0;
							    			 platoready=21;
					 	    }		    
				    else
					 	if(azar<0.7692307692307692){
					   	    			 paj[9].delay=100;
					 	    			 mChildren.get(23).x=144;
					 	    			 mChildren.get(23).y=-24;
					 	    			 mChildren.get(23).z=-192;
					 	     			 mChildren.get(24).x=144;
					 	     			 mChildren.get(24).y=-24;
					 	     			 mChildren.get(24).z=-192;
					 	     			 paj[9].status=true;
							    			 paj[9].vx=-(float)(2+Math.random()*3);
							    			 paj[9].vy=0;
							    			 paj[9].vz=-(float)(Math.random());
							    			 mChildren.get(23).rz=0;
							    			 mChildren.get(24).rz=0;
							    			 platoready=23;
					 	    }		    
				    else
					 	if(azar<0.8461538461538461){
					   	    			 paj[10].delay=100;
					 	    			 // Starts far back (z -484) and 100 units further out to
					 	    			 // the side.
					 	    			 mChildren.get(25).x=-144-100;
					 	    			 mChildren.get(25).y=-24;
					 	    			 mChildren.get(25).z=-484;
					 	     			 mChildren.get(26).x=-144-100;
					 	     			 mChildren.get(26).y=-24;
					 	     			 mChildren.get(26).z=-484;
					 	     			 paj[10].status=true;
							    			 paj[10].vx=(float)(3+Math.random()*1);
							    			 paj[10].vy=0;
							    			 // Depth speed is 1.25 times the lateral speed, so vx
							    			 // 3–4 gives vz 3.75–5 toward the viewer, until z
							    			 // passes -2.
							    			 paj[10].vz=paj[10].vx*1.25f;
							    			 mChildren.get(25).rz=0;
							    			 mChildren.get(26).rz=0;
							    			 platoready=25;
					 	    }		    
				    else
					 	if(azar<0.9230769230769231){
					   	    			 paj[11].delay=100;
					 	    			 mChildren.get(27).x=144+100;
					 	    			 mChildren.get(27).y=-24;
					 	    			 mChildren.get(27).z=-484;
					 	     			 mChildren.get(28).x=144+100;
					 	     			 mChildren.get(28).y=-24;
					 	     			 mChildren.get(28).z=-484;
					 	     			 paj[11].status=true;
							    			 paj[11].vx=-(float)(3+Math.random()*1);
							    			 paj[11].vy=0;
							    			 // vx is negative here, so multiplying by -1.25 keeps
							    			 // vz positive, toward the viewer.
							    			 paj[11].vz=paj[11].vx*-1.25f;
							    			 mChildren.get(27).rz=0;
							    			 mChildren.get(28).rz=0;
							    			 platoready=27;
					 	    }	
				    else
					 	if(azar<1.1){
					   	    			 paj[11].delay=100;
					 	    			 // A straight approach from the far centre at 2–3 units
					 	    			 // per frame in z; calcpajaro adds random sideways jitter.
					 	    			 mChildren.get(29).x=0;
					 	    			 mChildren.get(29).y=-24;
					 	    			 mChildren.get(29).z=-484;
					 	     			 mChildren.get(30).x=0;
					 	     			 mChildren.get(30).y=-24;
					 	     			 mChildren.get(30).z=-484;
					 	     			 paj[12].status=true;
							    			 paj[12].vx=0;
							    			 paj[12].vy=0;
							    			 paj[12].vz=(float)(2+Math.random()*1);
							    			 mChildren.get(29).rz=0;
							    			 mChildren.get(30).rz=0;
							    			 platoready=29;
					 	    }	
 }

 
 /**
  * Puts both smoke meshes at the sight so that whichever one draw picks appears where the player
  * aimed.
  */
 public void ponehumo(){
	 mChildren.get(6).x=mChildren.get(3).x;
	 mChildren.get(6).y=mChildren.get(3).y;
	 mChildren.get(6).z=mChildren.get(3).z;

	 
	 mChildren.get(iposii+2).x=mChildren.get(3).x;
	 mChildren.get(iposii+2).y=mChildren.get(3).y;
	 mChildren.get(iposii+2).z=mChildren.get(3).z;
 }
 
 public void pintapresentacion(){
	 // The title screen is painted on mCanvas and uploaded into the iposii overlay.
	 mCanvas.drawColor(Color.rgb(50, 120, 50));
	 
	 mBitmapPaint.setTextSize(60);
	 String titulo= "AndrHunting";
	 mBitmapPaint.setColor(Color.rgb(250, 180, 200));
	 // Half the text width is subtracted so the title is centred on x 256.
	 float ancho=mBitmapPaint.measureText(titulo)/2;
	 mCanvas.drawText(titulo, 256-ancho, 80,mBitmapPaint);
		
	 // This typeface stays on mBitmapPaint for every later screen painted with it.
	 mBitmapPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));
	 mBitmapPaint.setTextSize(24);
	 titulo="Version 2.9";
	 ancho=mBitmapPaint.measureText(titulo)/2;
	 mBitmapPaint.setColor(Color.rgb(200, 180, 200));
	 mCanvas.drawText(titulo, 256-ancho, 130, mBitmapPaint);
	 
	 mBitmapPaint.setTextSize(16);
	 mBitmapPaint.setColor(Color.rgb(150, 135, 150));
	 mCanvas.drawText("© 2024 by Example Dev", 300, 232, mBitmapPaint);
	
	 mChildren.get(iposii).loadBitmap(bmmybm);

 }

 public void pintajugador(){
	 mBitmapPaint.setTextSize(36);
	 mCanvas.drawColor(Color.rgb(50, 50, 100));		 
	 mBitmapPaint.setColor(Color.rgb(100, 200, 100));
	 // Shows the active player's name on the overlay, moved to depth -160.
	 mCanvas.drawText( mjugador+":  "+nombrejugador[jugadoractivo],100,100, mBitmapPaint);
	 mChildren.get(iposii).z=-160;

	 
	 mChildren.get(iposii).loadBitmap(bmmybm);
 }

 public void pintascores(){
	 
		mBitmapPaint.setStrokeWidth(0);
		mBitmapPaint.setTextSize(12);
		mCanvas.drawColor(Color.rgb(50, 50, 100));
		mBitmapPaint.setColor(Color.rgb(100, 200, 100));
	
		int fpantalla0=0;
		int fpantalla1=0;
 
		// A player counts as finished once their level reaches numvueltas.
		if(level[0]<numvueltas)
		{ 
			fpantalla0=0;

		}
		else
		{
			fpantalla0=1;
		}

		if(level[1]<numvueltas)
		{
			fpantalla1=0;

		}
		else
		{
			fpantalla1=1;
		}
					
		 int totalgeneral0=0;
		 int totalgeneral1=0;
		 
		mBitmapPaint.setColor(Color.rgb(200, 200, 200));
		mCanvas.drawText(msvuelta+"     "+mspuntos+"     "+mstiros,10,28, mBitmapPaint);

		 int i;
		 // Rows are 15 px apart starting at y 48. With 3 rounds, rows fall at 48, 63 and 78, the
		 // separator at 93 and the total at 108. The shots column repeats numtirosporvuelta, and
		 // its total is that value times the rounds played.
		 for (i=0;i<level[0];i++){
			 mCanvas.drawText(""+(i+1),24,i*15+48, mBitmapPaint); 
			 mCanvas.drawText(""+guardapuntos[i][0],75,i*15+48, mBitmapPaint); 
			 mCanvas.drawText(""+numtirosporvuelta,120,i*15+48, mBitmapPaint); 
			 totalgeneral0+=guardapuntos[i][0];
		 }
		 mCanvas.drawText("------------------------------------------------------------",10,i*15+48, mBitmapPaint); 
		 mCanvas.drawText("Total:                ",10,(i+1)*15+48, mBitmapPaint); 
		 mCanvas.drawText(""+totalgeneral0,75,(i+1)*15+48, mBitmapPaint); 
		 mCanvas.drawText(""+numtirosporvuelta*i,120,(i+1)*15+48, mBitmapPaint); 

		 // The second player's column is offset by 256 px and appears only after they have
		 // finished a round.
		 if(numjugadores==2&&level[1]>0){//2 jugadores
			 mCanvas.drawText(msvuelta+"     "+mspuntos+"     "+mstiros,10+256,28, mBitmapPaint);
			 int k;
			 for (k=0;k<level[1];k++){
				 mCanvas.drawText(""+(k+1),24+256,k*15+48, mBitmapPaint); 
				 mCanvas.drawText(""+guardapuntos[k][1],75+256,k*15+48, mBitmapPaint); 
				 mCanvas.drawText(""+numtirosporvuelta,120+256,k*15+48, mBitmapPaint); 
				 totalgeneral1+=guardapuntos[k][1];
			 }
			 mCanvas.drawText("------------------------------------------------------------",10+256,k*15+48, mBitmapPaint); 
			 mCanvas.drawText("Total:                ",10+256,(k+1)*15+48, mBitmapPaint); 
			 mCanvas.drawText(""+totalgeneral1,75+256,(k+1)*15+48, mBitmapPaint); 
			 mCanvas.drawText(""+numtirosporvuelta*k,120+256,(k+1)*15+48, mBitmapPaint); 
		 }
				
		mBitmapPaint.setColor(Color.rgb(100, 200, 100));
		
		// A winner is named only when both players have finished; equal totals mark both as Final.
		if(fpantalla0 > 0 && fpantalla1 > 0)
		{
			if(totalgeneral0>totalgeneral1)
			{
				mCanvas.drawText(nombrejugador[0]+"   "+msganador,10,13, mBitmapPaint);
				mCanvas.drawText(nombrejugador[1]+"   Final",10+256,13, mBitmapPaint);						
			}
			else
				if(totalgeneral1>totalgeneral0)
				{
					mCanvas.drawText(nombrejugador[1]+"   "+msganador,10+256,13, mBitmapPaint);
					mCanvas.drawText(nombrejugador[0]+"   Final",10,13, mBitmapPaint);							
				}
				else{
					mCanvas.drawText(nombrejugador[0]+"   Final",10,13, mBitmapPaint);
					mCanvas.drawText(nombrejugador[1]+"   Final",10+256,13, mBitmapPaint);
				}
		}
		else
		{
			// Otherwise each name gets Final only if that player has finished.
			if(fpantalla0==1){
				mCanvas.drawText(nombrejugador[0]+"   Final",10,13, mBitmapPaint);
			}
			else{
				mCanvas.drawText(nombrejugador[0],10,13, mBitmapPaint);
			}
			
			if(fpantalla1==1){
				 mCanvas.drawText(nombrejugador[1]+"   Final",10+256,13, mBitmapPaint);
			}
			else{

				mCanvas.drawText(nombrejugador[1],10+256,13, mBitmapPaint);
			}
		}
		
		
		// Moves the overlay to depth -160 and uploads the new score bitmap.
		mChildren.get(iposii).z=-160;
		mChildren.get(iposii).loadBitmap(bmmybm);	
 }

 /**
  * Help screen: the start text and six help lines, 30 px apart, on the overlay at depth -142.
  */
 public void pinta(){
	 mBitmapPaint.setStrokeWidth(0);
	 mBitmapPaint.setTextSize(16);
	 mCanvas.drawColor(Color.rgb(50, 120, 50));
	 mBitmapPaint.setColor(Color.rgb(200, 180, 200));
	 mCanvas.drawText(msinicio,24,50, mBitmapPaint);
	 mCanvas.drawText(msayuda0,24,80, mBitmapPaint);
	 mCanvas.drawText(msayuda1,24,110, mBitmapPaint);
	 mCanvas.drawText(msayuda2,24,140, mBitmapPaint);
	 mCanvas.drawText(msayuda3,24,170, mBitmapPaint);
	 mCanvas.drawText(msayuda4,24,200, mBitmapPaint);
	 mCanvas.drawText(msayuda5,24,230, mBitmapPaint);
	 mChildren.get(iposii).z=-142;
	 
	 mChildren.get(iposii).loadBitmap(bmmybm);
 }
 
 /**
  * Panel reads "label: hits / shots". calcpajaro calls this on every frame a target flies, so the
  * panel texture is reloaded each of those frames.
  */
 public void pintapanel(){
	 mpanelCanvas.drawColor(Color.rgb(180, 210, 255));
     mpanelCanvas.drawText(mspanel+": "+puntos+" / "+tiros,8,16, mpanelPaint);
	 mChildren.get(iposii+1).loadBitmap(bpanel);
 }
	 
 /**
  * Paints the menu icon and the play button and loads them into overlays +3 and +6.
  */
 public void pintamenu(){
   	 
   	 mmenuCanvas.drawColor(Color.argb(100,100,100,100));
   	 
   	 int Rcolor=250;
   	 int Gcolor=250;
   	 int Bcolor=250;
   	 
   	 //la primera linea es mas larga que las demas
   	 float margen=0;
   	 for(int i=0;i<4;i++)
   	 {
   		 mmenuPaint.setColor(Color.rgb(Rcolor-i*16,Gcolor-i*16,Bcolor-i*16));
	   	 mmenuCanvas.drawLine(margen+2, 1+i*3, 14-margen, 1+i*3, mmenuPaint);
	   	 margen=2;
   	 }
   	 
 	 mChildren.get(iposii+3).loadBitmap(bmmenu);

	 playCanvas.drawColor(Color.argb(50,100,100,100));
   	 mmenuPaint.setTextSize(12);
   	 mmenuPaint.setColor(Color.rgb(255, 100, 100));
   	 
   	 playCanvas.drawText("Play"	,4,12, mmenuPaint);       
   	 mChildren.get(iposii+6).loadBitmap(bmplay);
 }
 
 /**
  * Centres the gun and puts the sight straight ahead at depth -192, the start depth of the near
  * targets.
  */
 public void recuperaposgun(){
		mChildren.get(2).rx=0;
		mChildren.get(2).ry=0;
		
		mChildren.get(3).z=-192;
		mChildren.get(3).y=0;
		mChildren.get(3).x=0;
}
 /**
  * Inserting shifts every later index, which changes the fixed child layout that the other methods
  * rely on.
  */
 public void add(int index,Mesh child) {
     mChildren.add(index, child);
}

 public boolean add(Mesh child) {
     return mChildren.add(child);
}   

 public void clear() {
     mChildren.clear();
}

 public Mesh get(int index) {
     return mChildren.get(index);
}

 public Mesh remove(int index) {
     return mChildren.remove(index);
}


 public boolean remove(Object object) {
     return mChildren.remove(object);
     
}
 

 public int size() {
     return mChildren.size();
}
 
	/**
	 * One target. ipos is the index of its first mesh, and ipos+1 is its second animation frame;
	 * it reads and writes the outer game fields.
	 */
	public class Fpajaro{
		 int ipos;
		 float vx;
		 float vy;
		 float vz;
		 boolean status=false;
		 int delay;
		 
		/**
		 * Target 0 maps to child 4, and target n ≥ 1 maps to 2n+5 (1→7, 2→9, 12→29), so child 6 is
		 * skipped.
		 */
		public Fpajaro(int index){
				this.ipos=index+4;
				if(ipos==5)ipos=7;
				else
				if(ipos==6)ipos=9;	
				else
				if(ipos==7)ipos=11;	
				else
				if(ipos==8)ipos=13;	
				else
				if(ipos==9)ipos=15;	
				else
				if(ipos==10)ipos=17;	
				else
				if(ipos==11)ipos=19;	
				else
				if(ipos==12)ipos=21;	
				else
				if(ipos==13)ipos=23;	
				else
				if(ipos==14)ipos=25;
				else
				if(ipos==15)ipos=27;
				else
				if(ipos==16)ipos=29;
		}
		    
		 /**
		  * Advances this target one frame if it is the launched one, tests for a hit, and ends the
		  * flight when the target leaves its area.
		  */
		 public void calcpajaro(){
				 
			if(status)
			{
				if(platoready==ipos)
				{
					// Gravity of 0.05 per frame applies only to the arcing targets 4, 7, 17 and
					// 19; an upward speed of 2.5 peaks after 50 frames.
					if(ipos<9||
						(ipos>16&&ipos<21)
					  )
					vy-=0.05f;
					
					mChildren.get(this.ipos).x+=vx;
					mChildren.get(this.ipos).y+=vy;
					mChildren.get(this.ipos).z+=vz;

					// The second animation frame follows the first, so whichever one draw picks is
					// in place.
					mChildren.get(this.ipos+1).x=mChildren.get(this.ipos).x;
					mChildren.get(this.ipos+1).y=mChildren.get(this.ipos).y;
					mChildren.get(this.ipos+1).z=mChildren.get(this.ipos).z;
					
					// Hits are tested only while smoke is showing, that is, just after a shot.
					if(esup>0){
					// The squared x–y distance from the sight must be below 144 (12 units); depth
					// is not compared.
					if( 
						(((mChildren.get(3).x)-(mChildren.get(this.ipos).x))*
						((mChildren.get(3).x)-(mChildren.get(this.ipos).x))+
						
						((mChildren.get(3).y)-(mChildren.get(this.ipos).y))*
						((mChildren.get(3).y)-(mChildren.get(this.ipos).y))
						)
						<64*2.25f){					
							
						// Only the first hit of a launch scores.
						if(!dado)puntos++;
						dado=true;
						delay=100;
						// A hit target drops at 2 per frame, turned 90° toward its direction of
						// travel, and stops moving sideways.
						vy=-2;
						if(vx>0){
							mChildren.get(this.ipos).rz=90;	
							mChildren.get(this.ipos+1).rz=90;	
						}
						else{
							mChildren.get(this.ipos).rz=-90;	
							mChildren.get(this.ipos+1).rz=-90;	
						}
						vx=0;
					}
				}
				// Exit tests depend on the flight type: flat flights end beyond x ±256, and the
				// approaching ones end when z passes -2.
				if(this.ipos==9)
				{
					if(mChildren.get(this.ipos).x< -256){
						status=false;
						platoready=0;
						delay=100;
					}
				}
				else
				if(this.ipos==11)
				{
					if(mChildren.get(this.ipos).x> 256){
						status=false;
						platoready=0;
						delay=100;
					}
				}
				
				else
				if(this.ipos==13)
				{
					if(mChildren.get(this.ipos).x< -256){
						status=false;
						platoready=0;
						delay=100;
					}
				}
				else
				if(this.ipos==15)
				{
					if(mChildren.get(this.ipos).x> 256){
						status=false;
						platoready=0;
						delay=100;
					}
				}
				
				else
				if(this.ipos==21)
				{
					if(mChildren.get(this.ipos).x> 256){
						status=false;
						platoready=0;
						delay=100;
					}
				}
				else
				if(this.ipos==23)
				{
					if(mChildren.get(this.ipos).x< -256){
						status=false;
						platoready=0;
						delay=100;
					}
				}
				else
				if(this.ipos==25)
				{
					if(mChildren.get(this.ipos).z> -2){
						status=false;
						platoready=0;
						delay=100;
					}
				}
				else
				if(this.ipos==27)
				{
					if(mChildren.get(this.ipos).z> -2){
						status=false;
						platoready=0;
						delay=100;
					}
				}
				else
				if(this.ipos==29)
				{
					// The centre target gets a new random sideways speed in [-2, 2) every frame
					// and ends once z passes -100.
					if(Math.random()<0.5)
						this.vx=(float)(Math.random()*2);
					else
						this.vx=-(float)(Math.random()*2);
					
					if(mChildren.get(this.ipos).z>-100){
						status=false;
						platoready=0;
						delay=100;
					}
				}
				// Falling below y -32 ends any flight, including a shot target, and clears its
				// rotation for the next launch.
				if(mChildren.get(this.ipos).y< -32){
					status=false;
					
					mChildren.get(this.ipos).rz=0;
					mChildren.get(this.ipos+1).rz=0;
								
					platoready=0;
					delay=100;
				}
					// Refreshes the hit and shot counts on every frame this target is flying.
					pintapanel();
				}
			}
				 
			}
	}
	
	
}
