/*
 * Empty Fragment that the Expositores entry opens with url and filtro arguments.
 */
package es.rentador.infarma;

import android.app.Fragment;

public class ListadoExpositorFragment extends Fragment {
}
