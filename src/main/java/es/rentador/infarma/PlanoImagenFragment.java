/*
 * Empty Fragment that the Plano entry opens when PLANO_IMAGEN is set.
 */
package es.rentador.infarma;

import android.app.Fragment;

public class PlanoImagenFragment extends Fragment {
}
