/*
 * Empty Fragment that the MiAgenda entry opens when AGENDA_EXPOSITORES is set.
 */
package es.rentador.infarma;

import android.app.Fragment;

public class AgendaConExpositoresViewPagerFragment extends Fragment {
}
