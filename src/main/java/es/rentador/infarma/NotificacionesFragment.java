/*
 * Fragment subclass with no overrides, so it builds no view of its own.
 */
package es.rentador.infarma;

import android.app.Fragment;

public class NotificacionesFragment extends Fragment {
}
