/*
 * Drives MainActivity under Robolectric by calling its renderer's onDrawFrame directly with a
 * StandInGL10 and by feeding it built MotionEvents, then checks the scene Group's fields, the text
 * drawn on its canvases, the sounds played and the dialogs shown. setUp builds a fresh activity
 * for each test. The helpers chain taps and frames in the order the screens need: toPlay, then
 * launch, then shooting or letting the target fall. Each tap lands at a fraction of the screen
 * bounds w and h, so the tests do not depend on the display size.
 */
package com.peltevik.andrhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so a test can move the activity on through its lifecycle, as the pause test does.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Group root;
    private final StandInGL10 gl = new StandInGL10();
    /**
     * Screen bounds taken from the activity's xmax and ymax; every tap position is a fraction of
     * them.
     */
    private float w;
    private float h;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the scene and its
        // defaults exist before any frame is drawn.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        root = activity.renderer.root;
        w = activity.xmax;
        h = activity.ymax;
    }

    private void frames(int n) {
        // Frames run one after another on the test thread, so each state change is visible as soon
        // as the call returns.
        for (int i = 0; i < n; i++) activity.renderer.onDrawFrame(gl.gl);
    }

    private void touch(int action, float x, float y) {
        // The arguments are down time, event time, action, x, y and meta state; a new event is
        // built for every call.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A press and a release at one point, which is how a screen button is chosen.
     */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void shoot() {
        // Bottom centre is where a tap fires the gun; taps at 0.4 h or at the left edge do not
        // fire.
        tap(w / 2, h * 0.9f);
    }

    private void pressPlay() {
        // Top right is the Play button.
        tap(w * 0.9f, h * 0.1f);
    }

    /** The words drawn on a canvas since the last call. */
    private static String words(Canvas canvas) {
        // The legacy shadow records each drawText call on this canvas.
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            text.append(shadow.getDrawnTextEvent(i).text).append('\n');
        }
        // Clearing the history makes the next call return only text drawn after this one.
        shadow.resetCanvasHistory();
        return text.toString();
    }

    /** Slides the title in, then taps through help and the player screen into play. */
    private void toPlay() {
        // After 99 frames the title has slid in and inicia is -1; the three taps then go to help
        // (0), to the player screen (33) and into play (1).
        frames(99);
        tap(w / 2, h / 2);
        tap(w / 2, h / 2);
        tap(w / 2, h / 2);
    }

    /** Starts play and launches one target; returns its first mesh index. */
    private int launch() {
        pressPlay();
        // The launch takes effect only on the next frame, which is why platoready is read after
        // it.
        frames(1);
        return root.platoready;
    }

    /** The target whose first mesh index is ipos. */
    private Group.Fpajaro target(int ipos) {
        // Mesh index 4 maps to paj[0]; every other index maps through (ipos - 5) / 2, so 7 gives 1
        // and 29 gives 12.
        return root.paj[ipos == 4 ? 0 : (ipos - 5) / 2];
    }

    private ShadowSoundPool loadedSounds() {
        // soundPool is private, so it is read by reflection; marking the shot's sound as loaded
        // lets the shadow record its plays.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
        pool.notifyResourceLoaded(R.raw.disparo1, true);
        return pool;
    }

    private void settings(String players, String rounds, String shots) {
        activity.edt01.setText(players);
        activity.edt02.setText("Ann");
        activity.edt021.setText("Bob");
        activity.edt03.setText(rounds);
        activity.edt04.setText(shots);
        activity.mydialog1.show();
        // The dialog must be showing before OK is clicked so that its handler reads the fields
        // that were just set.
        activity.butok.performClick();
    }

    /** Plays one round of one shot: the target is put under the reticle and shot, or let fall. */
    private void round(boolean hit) {
        int ipos = launch();
        // x 0 and y -20 put the target on the reticle while the gun is level; y -40 is below the
        // -32 bound where a target stops falling.
        root.get(ipos).x = 0;
        root.get(ipos).y = hit ? -20 : -40;
        if (hit) shoot();
        while (root.inicia == 1) frames(1);
    }

    @Test
    public void startBuildsTheSceneWithItsDefaults() {
        // The full scene of planes is built by onCreate, before any frame is drawn.
        assertEquals(38, root.size());
        assertEquals(-100, root.inicia);
        assertEquals("2", activity.edt01.getText().toString());
        assertEquals("xxxxx", activity.edt02.getText().toString());
        assertEquals("yyyyy", activity.edt021.getText().toString());
        assertEquals("10", activity.edt03.getText().toString());
        assertEquals("10", activity.edt04.getText().toString());
        assertTrue(words(root.mCanvas).contains("AndrHunting"));
        assertTrue(words(root.mpanelCanvas).contains("Points: 0 / 0"));
    }

    @Test
    public void framesSlideTheTitleInThenShowHelp() {
        // 99 frames bring the text screen to z -160 with only that one plane drawn.
        frames(99);
        assertEquals(-1, root.inicia);
        assertEquals(-160f, root.get(root.iposii).z, 0f);
        assertEquals(1, gl.drawsThisFrame);
        words(root.mCanvas);
        // The title then holds for 299 more frames, and the help screen appears on the 300th.
        frames(299);
        assertEquals(-1, root.inicia);
        frames(1);
        assertEquals(0, root.inicia);
        assertTrue(words(root.mCanvas).contains("Drag your finger to aim the gun."));
    }

    @Test
    public void tapsGoThroughTheScreensIntoPlay() {
        frames(99);
        // A tap during the title's pause goes straight to help.
        tap(w / 2, h / 2);
        assertEquals(0, root.inicia);
        assertTrue(words(root.mCanvas).contains("HOW TO PLAY"));
        tap(w / 2, h / 2);
        assertEquals(33, root.inicia);
        assertTrue(words(root.mCanvas).contains("Player:  xxxxx"));
        tap(w / 2, h / 2);
        assertEquals(1, root.inicia);
        frames(1);
        // ground, sky, gun, reticle, panel, menu, two bushes and Play
        assertEquals(9, gl.drawsThisFrame);
        // Painting the menu again hands both overlays it paints, menu and Play, to their planes.
        root.pintamenu();
        // Plane iposii + 6 holds the Play overlay as its pending bitmap until the next draw
        // uploads it.
        assertSame(root.bmplay, ReflectionHelpers.getField(root.get(root.iposii + 6), "pendiente"));
    }

    @Test
    public void aRoundLaunchesATargetThatFliesToItsBound() {
        toPlay();
        int ipos = launch();
        assertTrue(root.myplay);
        assertTrue(ipos >= 4);
        Group.Fpajaro target = target(ipos);
        assertTrue(target.status);
        assertEquals(1, root.tiros);
        Mesh mesh = root.get(ipos);
        float x = mesh.x;
        float z = mesh.z;
        frames(1);
        // A single frame is enough to move the target.
        assertTrue(mesh.x != x || mesh.z != z);
        while (target.status) frames(1);
        boolean atBound;
        // Each launch index has its own bound: the near edge for 25 and 27, z -100 for 29, the
        // ground for 4, 7, 17 and 19, and |x| 256 for all the rest.
        if (ipos == 25 || ipos == 27) atBound = mesh.z > -2;
        else if (ipos == 29) atBound = mesh.z > -100;
        else if (ipos == 4 || ipos == 7 || ipos == 17 || ipos == 19) atBound = mesh.y < -32;
        else atBound = Math.abs(mesh.x) > 256;
        assertTrue("target " + ipos + " ended at " + mesh.x + "," + mesh.y + "," + mesh.z, atBound);
    }

    @Test
    public void draggingAimsTheGunAndTheReticleFollows() {
        toPlay();
        int ipos = launch();
        Mesh gun = root.get(2);
        touch(MotionEvent.ACTION_DOWN, w / 2, h * 0.6f);
        touch(MotionEvent.ACTION_MOVE, w / 2 + 40, h * 0.6f);
        // Dragging 40 px right turns the gun to ry -10 and 40 px up to rx 10, a quarter degree per
        // pixel.
        assertEquals(-10f, gun.ry, 0f);
        touch(MotionEvent.ACTION_MOVE, w / 2 + 40, h * 0.6f - 40);
        assertEquals(10f, gun.rx, 0f);

        float z = root.get(ipos).z;
        frames(1);
        Mesh reticle = root.get(3);
        double rx = Math.toRadians(10);
        double ry = Math.toRadians(-10);
        assertEquals(z, reticle.z, 0f);
        // The reticle sits where the gun's line reaches the target's depth. With z -100 this gives
        // x = -100 · tan(-10°) ≈ 17.63 and y = 100 · tan 10° / cos 10° - 20 ≈ -2.10.
        assertEquals(z * Math.tan(ry), reticle.x, 0.01);
        assertEquals(-z * Math.tan(rx) / Math.cos(ry) - 20, reticle.y, 0.01);

        touch(MotionEvent.ACTION_MOVE, w, 0);
        // Dragging to the corners holds rx between 0 and 30 and ry between -40 and 40.
        assertEquals(30f, gun.rx, 0f);
        assertEquals(-40f, gun.ry, 0f);
        touch(MotionEvent.ACTION_MOVE, 0, h);
        assertEquals(0f, gun.rx, 0f);
        assertEquals(40f, gun.ry, 0f);
    }

    @Test
    public void aShotOnTheTargetScoresOnceAndItFalls() {
        ShadowSoundPool sounds = loadedSounds();
        toPlay();
        int ipos = launch();
        root.get(ipos).x = 0;
        root.get(ipos).y = -20;
        shoot();
        // Firing sets esup to 12 and the recoil to 10 at once; the hit itself is scored on the
        // next frame.
        assertEquals(12, root.esup);
        assertEquals(10f, root.retroceso, 0f);
        assertTrue(sounds.wasResourcePlayed(R.raw.disparo1));
        frames(1);
        assertEquals(1, root.puntos);
        // A hit target is turned 90 degrees about z.
        assertEquals(90f, Math.abs(root.get(ipos).rz), 0f);
        float y = root.get(ipos).y;
        frames(5);
        // Later frames do not score the same hit again.
        assertEquals(1, root.puntos);
        assertTrue(root.get(ipos).y < y);
        assertTrue(words(root.mpanelCanvas).contains("Points: 1 / 1"));
    }

    @Test
    public void shotsThatMissOrMayNotFireDoNothing() {
        toPlay();
        // Before a launch, a shot leaves esup at 0.
        shoot();
        assertEquals(0, root.esup);

        int ipos = launch();
        tap(w / 2, h * 0.4f);
        tap(w * 0.1f, h * 0.9f);
        assertEquals(0, root.esup);

        // 12 from the reticle, held still for the frame, is a miss.
        Group.Fpajaro target = target(ipos);
        // With no velocity the target stays 12 units off for the frame that judges the shot.
        target.vx = target.vy = target.vz = 0;
        root.get(ipos).x = 12;
        root.get(ipos).y = -20;
        shoot();
        frames(1);
        assertEquals(0, root.puntos);
        assertFalse(root.dado);
        // The frame takes esup from 12 to 10, and another shot does not set it back to 12.
        assertEquals(10, root.esup);
        shoot();
        assertEquals(10, root.esup);
    }

    @Test
    public void roundsEndInTheScoreTableAndTwoPlayersTakeTurns() {
        settings("2", "1", "1");
        toPlay();
        round(true);
        assertEquals(2, root.inicia);
        // guardapuntos is indexed by round, then player.
        assertEquals(1, root.guardapuntos[0][0]);
        assertEquals(1, root.level[0]);
        assertTrue(words(root.mCanvas).contains("Round     Points     Shots"));
        tap(w / 2, h / 2);
        assertEquals(33, root.inicia);
        assertEquals(1, root.jugadoractivo);
        assertTrue(words(root.mCanvas).contains("Player:  Bob"));
        tap(w / 2, h / 2);
        round(false);
        assertEquals(2, root.inicia);
        assertEquals(0, root.guardapuntos[0][1]);
        String table = words(root.mCanvas);
        assertTrue(table.contains("Ann   wins!"));
        assertTrue(table.contains("Bob   Final"));
        tap(w / 2, h / 2);
        // After the final table, a tap returns to help with both players' levels and the active
        // player set back to 0.
        assertEquals(0, root.inicia);
        assertEquals(0, root.level[0] + root.level[1] + root.jugadoractivo);

        // equal totals
        tap(w / 2, h / 2);
        // Two rounds missed by each player give equal totals, so neither player is named the
        // winner.
        tap(w / 2, h / 2);
        round(false);
        tap(w / 2, h / 2);
        tap(w / 2, h / 2);
        round(false);
        String tie = words(root.mCanvas);
        assertTrue(tie.contains("Ann   Final"));
        assertTrue(tie.contains("Bob   Final"));
    }

    @Test
    public void oneRoundOfOnePlayerGoesOnInPlay() {
        settings("1", "2", "1");
        toPlay();
        round(false);
        assertEquals(2, root.inicia);
        tap(w / 2, h / 2);
        // With rounds still to play, a tap on the table goes straight back to play for the same
        // player; after the last round it goes back to help.
        assertEquals(1, root.inicia);
        assertEquals(0, root.jugadoractivo);
        round(false);
        tap(w / 2, h / 2);
        assertEquals(0, root.inicia);
    }

    @Test
    public void menuItemsDoWhatTheySay() {
        ShadowSoundPool sounds = loadedSounds();
        toPlay();
        // A tap at top left opens the menu, whose item 1 toggles the sound.
        tap(w * 0.05f, h * 0.1f);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sound: on", shadowOf(menu).getItems()[1].toString());
        shadowOf(menu).clickOnItem(1);
        assertEquals(0, activity.sonoff);
        tap(w * 0.05f, h * 0.1f);
        menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sound: off", shadowOf(menu).getItems()[1].toString());
        launch();
        shoot();
        assertEquals(12, root.esup);
        // With the sound off the gun still fires, but nothing is played.
        assertFalse(sounds.wasResourcePlayed(R.raw.disparo1));

        // An item clicked on the earlier menu dialog still takes effect.
        shadowOf(menu).clickOnItem(2);
        assertEquals(0, root.inicia);
        assertTrue(words(root.mCanvas).contains("HOW TO PLAY"));

        root.puntos = 3;
        tap(w / 2, h / 2);
        tap(w / 2, h / 2);
        tap(w * 0.05f, h * 0.1f);
        // Item 0 clears points and shots and opens the settings dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, root.inicia);
        assertEquals(0, root.puntos + root.tiros);
        assertSame(activity.mydialog1, ShadowDialog.getLatestDialog());
        assertTrue(activity.mydialog1.isShowing());

        tap(w / 2, h / 2);
        tap(w / 2, h / 2);
        tap(w * 0.05f, h * 0.1f);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsAreAppliedAndHeldInBounds() {
        settings("2", "3", "4");
        assertEquals(2, root.numjugadores);
        assertEquals("Ann", root.nombrejugador[0]);
        assertEquals("Bob", root.nombrejugador[1]);
        assertEquals(3, root.numvueltas);
        assertEquals(4, root.numtirosporvuelta);
        assertFalse(activity.mydialog1.isShowing());

        // Text that does not parse as a number, and 0, both become 1.
        settings("two", "0", "0");
        assertEquals(1, root.numjugadores);
        assertEquals(1, root.numvueltas);
        assertEquals(1, root.numtirosporvuelta);

        // 2.7 gives 2 players, and 15 rounds is held at 10, while 99 shots is accepted as given.
        settings("2.7", "15", "99");
        assertEquals(2, root.numjugadores);
        assertEquals(10, root.numvueltas);
        assertEquals(99, root.numtirosporvuelta);
    }

    @Test
    public void pauseReleasesTheSoundAndFinishes() {
        // Pausing releases the sound pool, sets the field to null and finishes the activity.
        controller.pause();
        assertNull(ReflectionHelpers.getField(activity, "soundPool"));
        assertTrue(activity.isFinishing());
    }
}
