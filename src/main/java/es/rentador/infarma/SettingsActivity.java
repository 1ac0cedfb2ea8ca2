/*
 * Activity with no overrides that the Configuracion menu entry starts.
 */
package es.rentador.infarma;

import android.app.Activity;

public class SettingsActivity extends Activity {
}
