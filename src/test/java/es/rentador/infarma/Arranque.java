/*
 * Runs the app once under Robolectric, with native graphics so that drawing yields real pixels. It
 * builds MainActivity and, if -Ddatos is given, runs that file's SQL. It prints every menu option,
 * clicks the one named by -Dopcion and lets the main looper run. Finally it draws the whole window
 * into a PNG under target/.
 */
package es.rentador.infarma;

import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import es.rentador.infarma.model.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Arranca la app bajo Robolectric (no la recoge la ejecución normal de los tests): carga los datos
 * de -Ddatos=FICHERO, lista el menú, abre la opción -Dopcion=NOMBRE y guarda la ventana en target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w600dp-h1000dp")
public class Arranque {

    @Test
    public void arranca() throws Exception {
        // The activity is built first so its onCreate has registered the entities before the
        // database below is opened and its tables are created.
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
        String datos = System.getProperty("datos");
        if (datos != null) {
            SQLiteDatabase db = new DbHelper(actividad).getWritableDatabase();
            // Statements split at a semicolon followed by optional whitespace and a newline, so
            // "INSERT a;\nINSERT b;\n" gives two statements plus an empty tail that is skipped.
            for (String sql : new String(Files.readAllBytes(Paths.get(datos)), StandardCharsets.UTF_8).split(";\\s*\n")) {
                if (!sql.trim().isEmpty()) db.execSQL(sql);
            }
            db.close();
        }
        String opcion = System.getProperty("opcion", "");
        ListView menu = actividad.findViewById(R.id.menu);
        for (int i = 0; i < Config.opcionesMenu.size(); i++) {
            // Printing every option as "nombre: titulo" shows which names -Dopcion accepts.
            System.out.println(Config.opcionesMenu.get(i).nombre + ": " + Config.opcionesMenu.get(i).titulo);
            if (Config.opcionesMenu.get(i).nombre.equals(opcion)) {
                menu.performItemClick(null, i, i);
            }
        }
        // Runs the pending fragment commit and the back-stack listener so the drawn window shows
        // the opened screen.
        shadowOf(Looper.getMainLooper()).idle();

        View ventana = actividad.getWindow().getDecorView();
        Bitmap imagen = Bitmap.createBitmap(ventana.getWidth(), ventana.getHeight(), Bitmap.Config.ARGB_8888);
        ventana.draw(new Canvas(imagen));
        // Without -Dopcion the picture is target/menu.png; the target directory must already
        // exist, or the stream cannot be opened.
        String fichero = "target/" + (opcion.isEmpty() ? "menu" : opcion) + ".png";
        try (FileOutputStream salida = new FileOutputStream(fichero)) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Guardado " + fichero);
    }
}
