/*
 * Tests PlanoView through PlanoFragment on a fixed 800x1280 dp screen with native graphics,
 * reading pixels from a drawn bitmap. Before each test it builds MainActivity, so the tables
 * exist, and inserts three stands, one line, and a favourite, a visited and a featured stand. The
 * tests check stand shapes, highlight colours from the database and the arguments, tap selection,
 * and double-tap zoom followed by a drag.
 */
package es.rentador.infarma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import es.rentador.infarma.model.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * El plano a escala 1 (pantalla de 1280 px de alto): un punto (x, y) del plano se dibuja en
 * (3 * (x + 10), 3 * (y + 60)).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h1280dp")
public class PlanoTest {

    /**
     * Set by abrePlano or by the first test, and used by the dibuja and toca helpers.
     */
    private MainActivity actividad;
    private PlanoView plano;

    @Before
    public void datos() {
        // The activity comes first so the registered entities' tables exist before the inserts.
        actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
        SQLiteDatabase db = new DbHelper(actividad).getWritableDatabase();
        String sql = "INSERT INTO Modulo (_id, Nombre, posx, posy, x, y, lx, ly, angulo, lp) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        // With the scale, posx 20 gives 3 * 30 = 90 and posx + x = 40 gives 150; posy 20 gives 240
        // and posy + y = 30 gives 270.
        db.execSQL(sql, new Object[]{1, "A1", 20, 20, 20, 10, 0, 0, 0, 0});  // (90..150, 240..270)
        // lp 1 with lx 10 and ly 5 cuts a corner that the scale makes 30 by 15 px.
        db.execSQL(sql, new Object[]{2, "L1", 60, 20, 20, 10, 10, 5, 0, 1}); // (210..270, 240..270) sin (210..240, 240..255)
        // Unturned, R1 would span 330..390 across; the 90 degree turn moves it to the left of its
        // corner.
        db.execSQL(sql, new Object[]{3, "R1", 100, 20, 20, 10, 0, 0, 90, 0}); // girado sobre (330, 240): (300..330, 240..300)
        // y = -10 gives 3 * 50 = 150, and x from 0 to 100 gives 30 to 330.
        db.execSQL("INSERT INTO ElementoDibujo (Tipo, x1, y1, x2, y2) VALUES (?, ?, ?, ?, ?)", new Object[]{1, 0, -10, 100, -10}); // (30..330, 150)
        db.execSQL("INSERT INTO ExpositorFavorito (Stand) VALUES (?)", new Object[]{"A1"});
        db.execSQL("INSERT INTO ExpositorVisitado (Stand) VALUES (?)", new Object[]{"L1"});
        db.execSQL("INSERT INTO ExpositorDestacado (Stand) VALUES (?)", new Object[]{"R1"});
    }

    @Test
    public void elPlanoDibujaLosDatosDeLaBase() {
        ListView menu = actividad.findViewById(R.id.menu);
        // Opening through the real menu means the fragment gets abreOpcion's arguments, which name
        // no stand.
        menu.performItemClick(null, indicePlano(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        plano = (PlanoView) actividad.getFragmentManager().findFragmentById(R.id.contenedor).getView();

        Bitmap imagen = dibuja();
        assertEquals(Color.GRAY, imagen.getPixel(120, 262));
        assertEquals(Color.GRAY, imagen.getPixel(255, 262));
        assertNotEquals(Color.GRAY, imagen.getPixel(220, 245));
        assertEquals(Color.GRAY, imagen.getPixel(315, 285));
        // This point would lie inside an unturned R1, so a non-gray value proves the turn.
        assertNotEquals(Color.GRAY, imagen.getPixel(370, 262));
        assertTrue(hay(imagen, Color.BLUE, 200, 150));
        // Near A1's corner the favourite's colour shows while A1's middle stays gray; L1, the
        // visited stand, shows its colour inside the cut.
        assertEquals(0xFFFFD600, imagen.getPixel(94, 244));
        assertEquals(0xFF00B8D4, imagen.getPixel(215, 245));
        // Red for the featured stand R1 is searched for with a 3 px tolerance.
        assertTrue(hay(imagen, Color.RED, 360, 235));
    }

    @Test
    public void elStandPedidoSaleEnRojoYLosDeUnaListaEnVerde() {
        Bundle argumentos = new Bundle();
        argumentos.putString("stand", "A1");
        abrePlano(argumentos);
        Bitmap imagen = dibuja();
        assertEquals(Color.RED, imagen.getPixel(120, 262));
        assertEquals(Color.GRAY, imagen.getPixel(255, 262));

        argumentos = new Bundle();
        argumentos.putStringArrayList("stands", new ArrayList<>(Arrays.asList("L1")));
        // A second fragment replaces the first; a list naming only L1 colours it green and leaves
        // A1 gray.
        abrePlano(argumentos);
        imagen = dibuja();
        assertEquals(Color.GRAY, imagen.getPixel(120, 262));
        assertEquals(Color.GREEN, imagen.getPixel(255, 262));
    }

    @Test
    public void unToqueSeleccionaElStandDondeSeDibuja() {
        abrePlano(new Bundle());
        // Drawing before each tap lets pending looper work and a frame run first.
        dibuja();
        toca(370, 262);
        dibuja();
        // (370, 262) lies outside the turned R1, so no stand is hit and no toast appears.
        assertEquals(0, ShadowToast.shownToastCount());

        toca(315, 285);
        Bitmap imagen = dibuja();
        assertEquals("R1", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.BLUE, imagen.getPixel(315, 285));
    }

    @Test
    public void elDobleToqueAmpliaYElDedoDesplaza() {
        abrePlano(new Bundle());
        // Before zooming, (180, 262) falls in the gap between A1, which ends at 150, and L1, which
        // starts at 210.
        assertNotEquals(Color.GRAY, dibuja().getPixel(180, 262));

        // Two quick taps on A1's top-left corner zoom in, so a stand now covers (180, 262) while
        // (225, 310) is still off every stand.
        toca(90, 240);
        toca(90, 240);
        Bitmap imagen = dibuja();
        assertEquals(Color.GRAY, imagen.getPixel(180, 262));
        assertNotEquals(Color.GRAY, imagen.getPixel(225, 310));

        long t = SystemClock.uptimeMillis();
        // The finger drags 30 px right and 20 px down in two moves, which brings a stand under
        // (225, 310).
        plano.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        plano.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 515, 510, 0));
        plano.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 530, 520, 0));
        plano.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 530, 520, 0));
        assertEquals(Color.GRAY, dibuja().getPixel(225, 310));

        // Una vista creada sólo con el contexto, como desde un layout, también admite el dedo.
        PlanoView vacio = new PlanoView(actividad);
        vacio.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        vacio.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 530, 520, 0));
    }

    private void abrePlano(Bundle argumentos) {
        PlanoFragment fragment = new PlanoFragment();
        fragment.setArguments(argumentos);
        // commitNow builds the view synchronously, so getView is ready on the next line.
        actividad.getFragmentManager().beginTransaction().replace(R.id.contenedor, fragment).commitNow();
        plano = (PlanoView) fragment.getView();
    }

    private void toca(float x, float y) {
        long t = SystemClock.uptimeMillis();
        plano.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up share one timestamp, and the short idle lets two calls in a row form the
        // double tap the zoom test uses.
        plano.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Bitmap dibuja() {
        // Runs main-looper work due within 400 ms before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Bitmap imagen = Bitmap.createBitmap(plano.getWidth(), plano.getHeight(), Bitmap.Config.ARGB_8888);
        plano.draw(new Canvas(imagen));
        return imagen;
    }

    /** Si hay un píxel del color a menos de 3 px del punto. */
    private boolean hay(Bitmap imagen, int color, int x, int y) {
        // Scans a 7 by 7 square from x - 3 to x + 3 inclusive, so a point within 3 px of the
        // bitmap's edge would read outside it.
        for (int i = x - 3; i <= x + 3; i++) {
            for (int j = y - 3; j <= y + 3; j++) {
                if (imagen.getPixel(i, j) == color) return true;
            }
        }
        return false;
    }

    private int indicePlano() {
        for (int i = 0; i < Config.opcionesMenu.size(); i++) {
            if (Config.opcionesMenu.get(i).nombre.equals("Plano")) return i;
        }
        throw new AssertionError("Plano no está en el menú");
    }
}
