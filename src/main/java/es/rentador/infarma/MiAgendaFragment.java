/*
 * Empty Fragment that the MiAgenda entry opens while AGENDA_EXPOSITORES is off.
 */
package es.rentador.infarma;

import android.app.Fragment;

public class MiAgendaFragment extends Fragment {
}
