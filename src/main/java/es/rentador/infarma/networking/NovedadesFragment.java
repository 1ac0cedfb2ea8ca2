/*
 * Fragment subclass with no overrides, so it builds no view of its own.
 */
package es.rentador.infarma.networking;

import android.app.Fragment;

public class NovedadesFragment extends Fragment {
}
