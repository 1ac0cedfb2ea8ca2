/*
 * Fragment subclass with no overrides, so the default onCreateView gives no view.
 */
package es.rentador.infarma;

import android.app.Fragment;

public class RedesViewPagerFragment extends Fragment {
}
