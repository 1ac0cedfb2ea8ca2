/*
 * A zoomable, pannable floor-plan view. It draws modules as coloured rectangles or notched
 * polygons over an optional background bitmap, then adds lines, boxes, ovals and text labels from
 * a list of drawing elements. Touch events pass through a scale detector and a gesture detector.
 * Their listeners change one shared Matrix (pinch and double-tap zoom around a focus point, scroll
 * pans) and ask for a redraw, and onDraw concatenates that matrix so all geometry can be given in
 * unzoomed canvas units. A confirmed single tap only records a screen position and sets a flag.
 * The next onDraw maps each module through the matrix, hit-tests it, marks the module it hits and
 * passes it to the registered OnStandSeleccionado listener.
 */
package es.rentador.infarma;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

import es.rentador.infarma.model.ElementoDibujo;
import es.rentador.infarma.model.Modulo;

import java.util.ArrayList;
import java.util.List;

public class PlanoView extends View{

    Paint paint, strokePaint, ptext;
    List<Modulo> modulos = new ArrayList<>();
    List<ElementoDibujo> elementosDibujo = new ArrayList<>();
    /**
     * Screen-pixel position of the last confirmed tap, -1 until the first one; it is only read
     * while modoSeleccion is set.
     */
    float xsel = -1;
    float ysel = -1;
    /**
     * Focus of the last zoom gesture in screen pixels, written by onScale and onDoubleTap and read
     * by absx and absy.
     */
    float xfoco = 0;
    float yfoco = 0;
    private Context context;
    /**
     * Converts plan units to canvas units: every module and drawing-element coordinate is
     * multiplied by it before mMatrix applies zoom and pan.
     */
    private float factor = Config.FACTOR_ESCALA_PLANO;
    private int factorFuente = Config.FACTOR_FUENTE_PLANO;
    String stand = "";
    private float mPosX = 0f;
    private float mPosY = 0f;
    private double posxStand = 0;
    private double posyStand = 0;
    private float mLastTouchX;
    private float mLastTouchY;
    private static final int INVALID_POINTER_ID = -1;
    private int mActivePointerId = INVALID_POINTER_ID; // The ‘active pointer’ is the one currently moving our object.
    /**
     * Cumulative zoom, kept apart from mMatrix so the gesture handlers can clamp it and work out
     * the step ratio to post onto the matrix.
     */
    private float mScaleFactor = 1.f;
    /**
     * Caps only the double-tap zoom; the pinch handler uses its own limit of 10.
     */
    private float maxScale = 8;
    private float minScale = 0.2f;
    int colorSeleccionado = Color.BLUE;
    int colorStand = Color.RED;
    int colorVariosStands = Color.GREEN;
    /**
     * Set by a confirmed tap, and cleared by the next onDraw after its module loop, so each tap is
     * tested in exactly one draw pass.
     */
    private boolean modoSeleccion = false;
    /**
     * 0 means nothing is selected. The value lasts across draws, so a tap that misses every module
     * leaves the previous selection in blue.
     */
    private int idSeleccionado = 0;
    private boolean inicio = true;
    Bitmap bmpFav;
    Bitmap bmpVisi;
    Bitmap bmpFondo;

    private GestureDetectorCompat mDetector;
    private ScaleGestureDetector mScaleDetector;

    List<String> stands;
    List<String> standsFavoritos;
    List<String> standsVisitados;
    List<String> standsDestacados;

    /**
     * Maps canvas coordinates (plan units times factor) to screen pixels. Only uniform postScale
     * and postTranslate are applied to it, so it never rotates or skews, and the hit test can
     * reuse a module's angle in screen space.
     */
    private Matrix mMatrix = new Matrix();

    private OnStandSeleccionado onStandSeleccionado;
    /**
     * Register this before any tap can land on a module, because onDraw calls onClick on the
     * stored listener directly.
     */
    public  void setOnStandSeleccionadoListener(OnStandSeleccionado onStandSeleccionado){
        this.onStandSeleccionado = onStandSeleccionado;
    }

    /**
     * Every other constructor chains here, so both detectors and the three paints exist before any
     * list is assigned. The plain Context and XML constructors leave the lists empty and load no
     * bitmaps.
     */
    public PlanoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Create our ScaleGestureDetector
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mDetector = new GestureDetectorCompat(context, new MyGestureListener());
        definePaints();
    }

    public PlanoView(Context context) {
        this(context, null, 0);
    }

    public PlanoView(Context context, List<Modulo> modulos, List<ElementoDibujo> elementosDibujo, String stand) {
        this(context, null, 0);

        this.modulos = modulos;
        this.stand = stand;
        this.elementosDibujo = elementosDibujo;
        // Initial zoom is the value from RentadorUtil.dameAlto divided by 1280; for example 1920
        // gives 1.5, which is posted onto mMatrix at the end of the constructor.
        mScaleFactor = RentadorUtil.dameAlto(context)/ 1280f;
        Resources res = getResources();
        bmpFav = BitmapFactory.decodeResource(res, R.drawable.favorito_plano);
        bmpVisi = BitmapFactory.decodeResource(res, R.drawable.check_plano);
        bmpFondo = BitmapFactory.decodeResource(res, R.drawable.plano_custom, null);

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Both sides get the same factor, so the aspect ratio is kept. Example: a decoded width of
        // 1000, a target of 2000 and an ESCALA of 1.5 give a factor of 2 × 1.5 = 3, so the bitmap
        // becomes 3000 wide.
        if (bmpFondo.getWidth()!=Config.ANCHO_IMAGEN_PLANO_DESARROLLO){
            float escala = Config.ANCHO_IMAGEN_PLANO_DESARROLLO / (float) bmpFondo.getWidth();
            bmpFondo = Bitmap.createScaledBitmap(bmpFondo, (int)(bmpFondo.getWidth() * escala * Config.ESCALA_IMAGEN_PLANO_DESARROLLO), (int)(bmpFondo.getHeight() * escala * Config.ESCALA_IMAGEN_PLANO_DESARROLLO), true);
        } else {
            bmpFondo = Bitmap.createScaledBitmap(bmpFondo, (int)(bmpFondo.getWidth() * Config.ESCALA_IMAGEN_PLANO_DESARROLLO), (int)(bmpFondo.getHeight() * Config.ESCALA_IMAGEN_PLANO_DESARROLLO), true);
        }

        // Names are compared only up to the first hyphen, so stand "A12-B" matches module "A12-3".
        // If several modules match, the last one in list order supplies posxStand and posyStand.
        for (Modulo modulo : modulos)
        {
            if (modulo.Nombre.split("-")[0].equals(stand.split("-")[0]))
            {
                posxStand = modulo.posx;
                posyStand = modulo.posy;
            }
        }

        mMatrix.postScale(mScaleFactor, mScaleFactor);
    }

    /**
     * Here stand stays empty, so the own-stand branch in onDraw is skipped and only modules named
     * in stands are coloured. The background bitmap is used at its decoded size, without the
     * rescaling the single-stand constructor does.
     */
    public PlanoView(Context context, List<Modulo> modulos, List<ElementoDibujo> elementosDibujo, List<String> stands) {
        this(context, null, 0);
        this.modulos = modulos;
        this.stands = stands;
        this.elementosDibujo = elementosDibujo;
        mScaleFactor = RentadorUtil.dameAlto(context)/ 1280f;
        Resources res = getResources();
        bmpFav = BitmapFactory.decodeResource(res, R.drawable.favorito_plano);
        bmpVisi = BitmapFactory.decodeResource(res, R.drawable.check_plano);
        bmpFondo = BitmapFactory.decodeResource(res, R.drawable.plano_custom);

        mMatrix.postScale(mScaleFactor, mScaleFactor);
    }


    public PlanoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the view receiving the rest of each
        // gesture's event stream.
        mScaleDetector.onTouchEvent(event);
        mDetector.onTouchEvent(event);
        return true;
    }

    public void definePaints()
    {
        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.LTGRAY);
        strokePaint.setStrokeWidth(1);
        ptext = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        ptext.setTextSize(3);
        ptext.setColor(Color.WHITE);
        ptext.setShadowLayer(0, 0, 0, Color.DKGRAY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
            canvas.save();
            // The end of the previous pass leaves paint blue and stroked and ptext magenta and bold.
            // These resets restore the module defaults before drawing.
            ptext.setTypeface(Typeface.DEFAULT);
            ptext.setTextSize(3);
            ptext.setColor(Color.WHITE);
            ptext.setShadowLayer(0, 0, 0, Color.DKGRAY);
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.FILL);
        // Perform our matrix scale
            canvas.concat(mMatrix);

            // The background is drawn at the canvas origin after concat, so it pans and zooms
            // together with the modules.
            if (Config.TIENE_IMAGEN_FONDO_PLANO)
            {
                canvas.drawBitmap(bmpFondo, 0f,0f ,ptext);
            }

            for (Modulo mod : modulos) {

                // The offsets Config.AJUSTE_PLANO_X and AJUSTE_PLANO_Y shift every plan coordinate
                // before scaling by factor. The polygon vertices and the drawing elements apply the
                // same offsets, so the layers stay aligned.
                float x1 = factor * (float) (mod.posx + Config.AJUSTE_PLANO_X);
                float y1 = factor * (float) (mod.posy + Config.AJUSTE_PLANO_Y);
                float x2 = (float) ((mod.posx + Config.AJUSTE_PLANO_X + mod.x) * factor);
                float y2 = (float) ((mod.posy + Config.AJUSTE_PLANO_Y + mod.y) * factor);

                float pts[] = {x1, y1, x2, y2};

                // The corners are moved into screen pixels so they can be compared with xsel and
                // ysel, which are stored in screen pixels.
                mMatrix.mapPoints(pts);

                float rx1 = pts[0];
                float ry1 = pts[1];
                float rx2 = pts[2];
                float ry2 = pts[3];

                RectF c = new RectF(rx1, ry1, rx2, ry2);
                PointF p = new PointF(xsel, ysel);
                if (modoSeleccion) {
                    // The 5-pixel slack is in screen pixels, so it stays the same at every zoom
                    // level. Each module containing the point fires the listener, and the last one
                    // in list order keeps idSeleccionado.
                    RectF areaContacto = new RectF(c.left - 5, c.top - 5, c.right + 5, c.bottom + 5);
                    if (ContainsPoint(areaContacto, (float) mod.angulo, p, new PointF(rx1, ry1))) {
                        idSeleccionado = mod._id;
                        this.onStandSeleccionado.onClick(mod);
                    }
                }


                // Resaltamos los stands destacados
                if (standsDestacados != null && standsDestacados.contains(mod.Nombre.toUpperCase())) {
                    // The highlight oval is drawn before the canvas rotation, so it stays
                    // axis-aligned even for rotated modules. Its 5-unit margin is in canvas units,
                    // so it grows with zoom. Names are upper-cased before lookup, so the list must
                    // hold upper-case entries.
                    paint.setColor(colorStand);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawOval(new RectF(x1 - 5, y1 - 5, x2 + 5, y2 + 5), paint);
                }

                // color por defecto
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.GRAY);

                // si es nuestro stand lo coloreamos de rojo. Sólo permitimos un stand en este caso
                if (!stand.equals("") && mod.Nombre.split("-")[0].equals(stand.split("-")[0])) {
                    paint.setColor(colorStand);
                    paint.setStyle(Paint.Style.FILL);
                } else {

                    //Comprobamos si es stand distinto si es uno de los que estamos buscando
                    if (stands != null && stands.contains(mod.Nombre.toUpperCase())) {
                        paint.setColor(colorVariosStands);
                        paint.setStyle(Paint.Style.FILL);
                    }
                }

                // Applied last, so the selected blue overrides both the own-stand red and the
                // multi-stand green.
                if (idSeleccionado != 0 && mod._id == idSeleccionado) {
                    paint.setColor(colorSeleccionado);
                    paint.setStyle(Paint.Style.FILL);
                }

                paint.setShadowLayer(4, 2, 2, Color.DKGRAY);
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);

                // The rotation pivots on the module's top-left corner in canvas units. Only the
                // shape and its name sit inside this save/restore pair.
                if (mod.angulo != 0) {
                    canvas.save();
                    canvas.rotate((float) mod.angulo, x1, y1);
                }
                if (mod.lp == 0) {
                    canvas.drawRect(x1, y1, x2, y2, paint);
                    canvas.drawRect(x1, y1, x2, y2, strokePaint);
                } else {
                    // The origin passed in already includes the offsets but is in plan units, so
                    // each vertex is multiplied by factor here; lx and ly give the size of the cut
                    // corner.
                    List<PointF> vertices = damePuntos(mod.lp, Config.AJUSTE_PLANO_X + (float) mod.posx, Config.AJUSTE_PLANO_Y + (float) mod.posy, (float) mod.x, (float) mod.y, (float) mod.lx, (float) mod.ly);
                    Path path = new Path();
                    path.moveTo(vertices.get(0).x * factor, vertices.get(0).y * factor);
                    for (int j = 1; j < vertices.size(); j++) {
                        path.lineTo(vertices.get(j).x * factor, vertices.get(j).y * factor);
                    }
                    path.close();
                    canvas.drawPath(path, paint);
                    canvas.drawPath(path, strokePaint);
                }

                // The name's baseline is 6 units below and 1 unit right of the corner, and it
                // rotates with the module.
                canvas.drawText(mod.Nombre, x1 + 1, y1 + 6, ptext);

                if (mod.angulo != 0) {
                    canvas.restore();
                }

                // FAVORITOS
                if (standsFavoritos != null && standsFavoritos.contains(mod.Nombre)) {

                    // The icons are drawn after the restore, so they sit at the unrotated corner.
                    // These lists match the exact name, not the upper-cased one, and both icons
                    // share one spot, so a visited icon covers a favourite icon.
                    canvas.drawBitmap(bmpFav, x1, y1, ptext);
                }

                // VISITADOS
                if (standsVisitados != null && standsVisitados.contains(mod.Nombre)) {
                    canvas.drawBitmap(bmpVisi, x1, y1, ptext);
                }
            }

            // Cleared only after every module has been tested against the same tap.
            modoSeleccion = false;

        paint.setColor(Color.BLUE);
            paint.setStyle(Paint.Style.STROKE);
            ptext.setColor(Color.MAGENTA);
            ptext.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setShadowLayer(8, 1, 1, Color.DKGRAY);
            // Elements are drawn after all modules, so they lie on top, and they are never
            // hit-tested.
            for (ElementoDibujo elemento : elementosDibujo) {

                // For a line (Tipo 1), x2/y2 is the far endpoint and is offset like x1/y1. For
                // Tipo 2 and 4, x2 and y2 are read as width and height without the offset: x1 = 10
                // and x2 = 4 give a box 4 plan units wide starting at x1.
                float x1 = (float) ((elemento.x1 + Config.AJUSTE_PLANO_X) * factor);
                float y1 = (float) ((elemento.y1 + Config.AJUSTE_PLANO_Y) * factor);
                float x2 = (float) ((elemento.x2 + Config.AJUSTE_PLANO_X) * factor);
                float y2 = (float) ((elemento.y2 + Config.AJUSTE_PLANO_Y) * factor);
                float ancho = (float) ((elemento.x2) * factor);
                float alto = (float) ((elemento.y2) * factor);
                if (elemento.Tipo == 1)
                    canvas.drawLine(x1, y1, x2, y2, paint);
                if (elemento.Tipo == 3) {
                    // Text is drawn without a shadow, at TamanyoFuente times factorFuente canvas
                    // units, with its baseline 7 units below y1.
                    ptext.setShadowLayer(0,0,0, Color.DKGRAY);
                    ptext.setTextSize((float)(elemento.TamanyoFuente * factorFuente));
                    canvas.drawText(elemento.Texto, x1, y1 + 7, ptext);
                }
                if (elemento.Tipo == 2)
                    canvas.drawRect(x1, y1, x1 + ancho, y1 + alto, paint);
            // The oval fills the same box that Tipo 2 would draw as a rectangle.
            if (elemento.Tipo == 4)
                canvas.drawOval(new RectF(x1, y1, ancho + x1, alto + y1), paint);

            }

            canvas.restore();
    }

    // Vértices del polígono de un módulo según su tipo de forma
    List<PointF> damePuntos(int tipo, float x1, float y1, float x2, float y2, float x, float y) {
        // x1,y1 is the top-left origin, x2,y2 the overall width and height, and x,y the size of
        // the cut. Cases 1 to 4 remove an x-by-y block from the top-left, top-right, bottom-right
        // or bottom-left corner; cases 11 to 14 cut the same corners diagonally. onDraw handles lp
        // 0 itself, so case 0 is not reached from there. Any other tipo returns an empty list, and
        // vertices.get(0) in onDraw then throws IndexOutOfBoundsException.
        List<PointF> vertices = new ArrayList<PointF>();
        switch (tipo) {
            case 0:
                vertices.add(new PointF(x1, y1));
                vertices.add(new PointF(x1 + x2, y1));
                vertices.add(new PointF(x1 + x2, y1 + y2));
                vertices.add(new PointF(x1, y1 + y2));
                break;
            case 1:
                // Example with x1=10, y1=20, x2=8, y2=6, x=3, y=2: (10,22), (13,22), (13,20),
                // (18,20), (18,26), (10,26), an L shape missing a 3×2 top-left block.
                vertices.add(new PointF(x1, y1 + y));
                vertices.add(new PointF(x1 + x, y1 + y));
                vertices.add(new PointF(x1 + x, y1));
                vertices.add(new PointF(x1 + x2, y1));
                vertices.add(new PointF(x1 + x2, y1 + y2));
                vertices.add(new PointF(x1, y1 + y2));
                break;
            case 2:
                vertices.add(new PointF(x1, y1));
                vertices.add(new PointF(x1 + x2 - x, y1));
                vertices.add(new PointF(x1 + x2 - x, y1 + y));
                vertices.add(new PointF(x1 + x2, y1 + y));
                vertices.add(new PointF(x1 + x2, y1 + y2));
                vertices.add(new PointF(x1, y1 + y2));
                break;
            case 3:
                vertices.add(new PointF(x1, y1));
                vertices.add(new PointF(x1 + x2, y1));
                vertices.add(new PointF(x1 + x2, y1 + y2 - y));
                vertices.add(new PointF(x1 + x2 - x, y1 + y2 - y));
                vertices.add(new PointF(x1 + x2 - x, y1 + y2));
                vertices.add(new PointF(x1, y1 + y2));
                break;
            case 4:
                vertices.add(new PointF(x1, y1));
                vertices.add(new PointF(x1 + x2, y1));
                vertices.add(new PointF(x1 + x2, y1 + y2));
                vertices.add(new PointF(x1 + x, y1 + y2));
                vertices.add(new PointF(x1 + x, y1 + y2 - y));
                vertices.add(new PointF(x1, y1 + y2 - y));
                break;
            case 11:
                // Example with origin (0,0), size 8×6, x=3, y=2: (0,2), (3,0), (8,0), (8,6),
                // (0,6), a triangle with legs 3 and 2 cut off the top-left corner.
                vertices.add(new PointF(x1, y1 + y));
                vertices.add(new PointF(x1 + x, y1));
                vertices.add(new PointF(x1 + x2, y1));
                vertices.add(new PointF(x1 + x2, y1 + y2));
                vertices.add(new PointF(x1, y1 + y2));
                break;
            case 12:
                vertices.add(new PointF(x1, y1));
                vertices.add(new PointF(x1 + x2 - x, y1));
                vertices.add(new PointF(x1 + x2, y1 + y));
                vertices.add(new PointF(x1 + x2, y1 + y2));
                vertices.add(new PointF(x1, y1 + y2));
                break;
            case 13:
                vertices.add(new PointF(x1, y1));
                vertices.add(new PointF(x1 + x2, y1));
                vertices.add(new PointF(x1 + x2, y1 + y2 - y));
                vertices.add(new PointF(x1 + x2 - x, y1 + y2));
                vertices.add(new PointF(x1, y1 + y2));
                break;
            case 14:
                vertices.add(new PointF(x1, y1));
                vertices.add(new PointF(x1 + x2, y1));
                vertices.add(new PointF(x1 + x2, y1 + y2));
                vertices.add(new PointF(x1 + x, y1 + y2));
                vertices.add(new PointF(x1, y1 + y2 - y));
                break;
        }
        return vertices;

    }

    float absx(float x) {
        // Undoes a zoom around xfoco, subtracts the pan mPosX and divides by factor. Example:
        // mScaleFactor 2, xfoco 100, x 300 gives focox 200, 200 × 1/2 = 100, then (300 − 100 −
        // mPosX) / factor. At mScaleFactor 1 this is simply (x − mPosX) / factor.
        float focox = x - xfoco;
        return (x - focox * (mScaleFactor - 1.f) / mScaleFactor - mPosX) / factor;
    }

    float absy(float y) {
        // Same computation as absx, on the vertical axis with yfoco and mPosY.
        float focoy = y - yfoco;
        return (y - focoy * (mScaleFactor - 1.f) / mScaleFactor - mPosY) / factor;
    }

    /**
     * The point is rotated the opposite way around the pivot, the module's top-left corner on
     * screen as onDraw rotates it, then tested against the unrotated rectangle. The angle is in
     * degrees, as canvas.rotate reads it.
     */
    Boolean ContainsPoint(RectF rectangle, Float angle, PointF point, PointF pivot)
    {

        //rotate the point in the oposite diraction
        float sin = (float)Math.sin(Math.toRadians(-angle));
        float cos = (float)Math.cos(Math.toRadians(-angle));
        // Example: angle 90, pivot (0,0), point (0,10). Rotating by −90 gives (10,0), inside a
        // rectangle that extends right from the pivot; on screen, that rectangle drawn with a
        // clockwise 90° rotation extends downward over (0,10).
        PointF rotated = new PointF(point.x - pivot.x, point.y - pivot.y);
        rotated = new PointF(rotated.x * cos - rotated.y * sin, rotated.x * sin + rotated.y * cos);
        rotated.x += pivot.x;
        rotated.y += pivot.y;
        // And do the test for the simple rectangle
        return rotated.x >= rectangle.left && rotated.x <= rectangle.right && rotated.y >= rectangle.top && rotated.y <= rectangle.bottom;
    }


    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            // mScaleFactor accumulates the total and is clamped to 0.1–10. mMatrix is scaled
            // around the pinch focus by the step that the clamped total actually took.
            float escalaAnterior = mScaleFactor;
            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor * detector.getScaleFactor(), 10.0f));
            // The focus is stored for absx and absy, while the matrix uses the detector's focus
            // directly.
            xfoco = detector.getFocusX();
            yfoco = detector.getFocusY();
            // Example: total 8 and a detector factor of 1.5 give 12, clamped to 10, so paso is
            // 10/8 = 1.25 and the matrix and the total stay in step.
            float paso = mScaleFactor / escalaAnterior;
            mMatrix.postScale(paso, paso, detector.getFocusX(), detector.getFocusY());
            ViewCompat.postInvalidateOnAnimation(PlanoView.this);

            return true;
        }
    }

    /**
     * Receives each Modulo that a tap hits. It is called from inside onDraw, once per matching
     * module.
     */
    public interface OnStandSeleccionado{
        public void onClick(Modulo stand);
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        private static final String DEBUG_TAG = "Gestures";

        @Override
        public boolean onDown(MotionEvent event) {
            // Records where a gesture starts and which pointer started it.
            mLastTouchX = event.getX();
            mLastTouchY = event.getY();
            mActivePointerId = event.getPointerId(0);

            // don't return false here or else none of the other
            // gestures will work
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Selection waits for onSingleTapConfirmed, so the first tap of a double tap does not
            // also select a module.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // The old focus moves toward the tap by (s − 1)/s of the distance, using the zoom
            // before doubling; at mScaleFactor 1 the factor is 0, so xfoco becomes the tap x.
            xfoco = event.getX() + (xfoco - event.getX()) * (mScaleFactor - 1.f) / mScaleFactor;
            yfoco = event.getY() + (yfoco - event.getY()) * (mScaleFactor - 1.f) / mScaleFactor;
            float escalaAnterior = mScaleFactor;
            // Example: 6 doubles to 12, clamped to 8, step 8/6 ≈ 1.33. After a pinch to 10, a
            // double tap gives min(20, 8) = 8 and a step of 0.8, which zooms out.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor * 2.0f, maxScale));
            mMatrix.postScale(mScaleFactor / escalaAnterior, mScaleFactor / escalaAnterior, event.getX(), event.getY());
            invalidate();

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (event != null)
            {
                // Only the screen position is stored here; the hit test runs in the next onDraw,
                // once mapped module corners can be compared with it.
                xsel = event.getX();
                ysel = event.getY();
                modoSeleccion = true;

                ViewCompat.postInvalidateOnAnimation(PlanoView.this);
            }
            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {

            // distanceX and distanceY are the previous position minus the current one, so negating
            // them moves the plan with the finger. postTranslate applies after the scale, so the
            // pan is in screen pixels at any zoom.
            mMatrix.postTranslate(-distanceX, -distanceY);
            ViewCompat.postInvalidateOnAnimation(PlanoView.this);

            return true;
        }


    }
}
