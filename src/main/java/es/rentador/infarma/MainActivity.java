/*
 * Builds the home screen. Config registers the tables and menu options, each option's titulo is
 * listed in a ListView, and a tap opens that option's screen. Fragment screens replace the content
 * of R.id.contenedor and go on the back stack. A back-stack listener hides the menu while any
 * screen is open, and Back pops the open screen before it leaves the activity.
 */
package es.rentador.infarma;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Arranque de la app: registra las tablas, monta el menú y abre la pantalla de la opción elegida.
 */
public class MainActivity extends Activity {

    /**
     * Kept as a field so the back-stack listener can still toggle it after onCreate returns.
     */
    private ListView menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Config.cargaEntidades(this);
        Config.cargaOpcionesMenu(this);

        // Titles follow the order of Config.opcionesMenu, so the position the listener below
        // receives indexes the same option.
        List<String> titulos = new ArrayList<>();
        for (OpcionMenu opcion : Config.opcionesMenu) {
            titulos.add(opcion.titulo);
        }
        menu = findViewById(R.id.menu);
        menu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titulos));
        menu.setOnItemClickListener((parent, view, position, id) -> abreOpcion(Config.opcionesMenu.get(position)));
        // El menú se ve cuando no queda ninguna pantalla abierta encima.
        getFragmentManager().addOnBackStackChangedListener(() ->
                menu.setVisibility(getFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onBackPressed() {
        // Atrás cierra la pantalla abierta y vuelve al menú; sin ninguna, sale.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    void abreOpcion(OpcionMenu opcion) {
        // An option without a class, such as Informacion in the tests, does nothing when tapped.
        if (opcion.clase == null) {
            return;
        }
        // A class that is neither an Activity nor a Fragment falls through both branches and is
        // ignored.
        if (Activity.class.isAssignableFrom(opcion.clase)) {
            startActivity(new Intent(this, opcion.clase));
        } else if (Fragment.class.isAssignableFrom(opcion.clase)) {
            // The copy lets the url and filtro puts below leave the option's stored bundle
            // unchanged, while any extra keys in it still reach the fragment.
            Bundle argumentos = opcion.bundle == null ? new Bundle() : new Bundle(opcion.bundle);
            argumentos.putString("url", opcion.url);
            argumentos.putString("filtro", opcion.filtro);
            Fragment fragment = Fragment.instantiate(this, opcion.clase.getName(), argumentos);
            // The back-stack entry takes the option's nombre, and adding it makes the listener
            // hide the menu.
            getFragmentManager().beginTransaction().replace(R.id.contenedor, fragment).addToBackStack(opcion.nombre).commit();
        }
    }
}
