/*
 * Builds the fair plan view from the database. It loads every Modulo and ElementoDibujo row and
 * uses the arguments to pick which stands to highlight. It then copies the Stand of each
 * favourite, visited and featured row into the view's lists before closing the helper. A tap on a
 * stand shows that stand's Nombre in a short toast.
 */
package es.rentador.infarma;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import es.rentador.infarma.model.DbHelper;
import es.rentador.infarma.model.ElementoDibujo;
import es.rentador.infarma.model.ExpositorDestacado;
import es.rentador.infarma.model.ExpositorFavorito;
import es.rentador.infarma.model.ExpositorVisitado;
import es.rentador.infarma.model.Modulo;

import java.util.ArrayList;
import java.util.List;

/**
 * El plano de la feria. Argumentos: "stand", el stand que se marca en rojo, o "stands", una lista
 * de stands que se marcan en verde.
 */
public class PlanoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One helper serves all five reads and is closed only after the last of them.
        DbHelper db = new DbHelper(getActivity());
        List<Modulo> modulos = db.dameLista(Modulo.class);
        List<ElementoDibujo> elementos = db.dameLista(ElementoDibujo.class);
        // With no arguments an empty Bundle is read instead, so both lookups fall back to their
        // defaults.
        Bundle argumentos = getArguments() == null ? new Bundle() : getArguments();
        List<String> stands = argumentos.getStringArrayList("stands");
        // A "stands" list wins over a single "stand"; with neither present, the view gets the
        // empty string as its stand.
        PlanoView plano = stands != null
                ? new PlanoView(getActivity(), modulos, elementos, stands)
                : new PlanoView(getActivity(), modulos, elementos, argumentos.getString("stand", ""));

        plano.standsFavoritos = new ArrayList<>();
        for (ExpositorFavorito favorito : db.dameLista(ExpositorFavorito.class)) {
            plano.standsFavoritos.add(favorito.Stand);
        }
        plano.standsVisitados = new ArrayList<>();
        for (ExpositorVisitado visitado : db.dameLista(ExpositorVisitado.class)) {
            plano.standsVisitados.add(visitado.Stand);
        }
        plano.standsDestacados = new ArrayList<>();
        for (ExpositorDestacado destacado : db.dameLista(ExpositorDestacado.class)) {
            plano.standsDestacados.add(destacado.Stand);
        }
        db.close();

        plano.setOnStandSeleccionadoListener(stand -> Toast.makeText(getActivity(), stand.Nombre, Toast.LENGTH_SHORT).show());
        return plano;
    }
}
