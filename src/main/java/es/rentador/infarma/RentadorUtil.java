package es.rentador.infarma;

import android.content.Context;

public class RentadorUtil {

    /** Idioma de la configuración del contexto: "es", "en", ... */
    public static String dameIdioma(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** Alto de la pantalla en píxeles. */
    public static int dameAlto(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
