/*
 * Drives MainActivity through its menu under Robolectric. One test checks that the adapter matches
 * Config.opcionesMenu and that a fragment option opens in the container with its arguments and
 * hides the menu. The same test checks that Back shows the menu again, that an option without a
 * class does nothing and that an Activity option starts an intent. A second test checks that every
 * registered entity has a table with _id and a column for each public field.
 */
package es.rentador.infarma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import es.rentador.infarma.model.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own activity, already
     * through setup.
     */
    private final MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ListView menu = actividad.findViewById(R.id.menu);

    @Test
    public void elMenuAbreLaPantallaDeCadaOpcion() {
        assertEquals(Config.opcionesMenu.size(), menu.getAdapter().getCount());
        assertEquals("Inicio", menu.getAdapter().getItem(0));
        // Titles differ from names: the last entry is titled Configuración while its nombre is
        // Configuracion.
        assertEquals("Configuración", menu.getAdapter().getItem(menu.getAdapter().getCount() - 1));

        // Changing the live option before the click shows that abreOpcion reads url at tap time.
        Config.opcionesMenu.get(indice("Expositores")).url = "https://expositores";
        elige("Expositores");
        Fragment pantalla = actividad.getFragmentManager().findFragmentById(R.id.contenedor);
        assertTrue(pantalla instanceof ListadoExpositorFragment);
        assertEquals("https://expositores", pantalla.getArguments().getString("url"));
        assertEquals(" and expositor.tipo=2 ", pantalla.getArguments().getString("filtro"));
        // The default of true means the key must be present as false; abreOpcion adds only url and
        // filtro, so this key comes from the option's bundle.
        assertFalse(pantalla.getArguments().getBoolean("filtro_sector", true));
        assertEquals(View.GONE, menu.getVisibility());

        actividad.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertNull(actividad.getFragmentManager().findFragmentById(R.id.contenedor));

        elige("Informacion");
        // Informacion has no class, so nothing is shown and no activity is started.
        assertNull(actividad.getFragmentManager().findFragmentById(R.id.contenedor));
        assertNull(shadowOf(actividad).getNextStartedActivity());

        elige("Configuracion");
        assertEquals(SettingsActivity.class.getName(), shadowOf(actividad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cadaEntidadRegistradaTieneSuTabla() {
        SQLiteDatabase db = new DbHelper(actividad).getReadableDatabase();
        for (DbHelper.Entidad entidad : DbHelper.Entidades) {
            // A limit of "0" returns no rows but still reports the table's column names.
            List<String> columnas = Arrays.asList(db.query(entidad.tabla.getClass().getSimpleName(), null, null, null, null, null, null, "0").getColumnNames());
            assertTrue(columnas.contains("_id"));
            for (Field campo : entidad.tabla.getClass().getFields()) {
                assertTrue(entidad.tabla.getClass().getSimpleName() + "." + campo.getName(), columnas.contains(campo.getName()));
            }
        }
    }

    private int indice(String nombre) {
        for (int i = 0; i < Config.opcionesMenu.size(); i++) {
            if (Config.opcionesMenu.get(i).nombre.equals(nombre)) return i;
        }
        throw new AssertionError(nombre);
    }

    private void elige(String nombre) {
        // The listener uses only the position and ignores the id; idling runs the fragment commit.
        menu.performItemClick(null, indice(nombre), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
