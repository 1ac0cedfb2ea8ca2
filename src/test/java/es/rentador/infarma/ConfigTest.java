/*
 * Checks how Config builds the menu options and the table registry from its static flags, the App
 * URLs, the device language and the login fields. Each test sets Config fields and calls
 * cargaOpcionesMenu, cargaEntidades or actualizaEntidadesConLogin. It then inspects
 * Config.opcionesMenu or DbHelper.Entidades through the helpers at the end.
 */
package es.rentador.infarma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import es.rentador.infarma.model.App;
import es.rentador.infarma.model.DbHelper;
import es.rentador.infarma.model.Modulo;
import es.rentador.infarma.model.networking.Conversacion;
import es.rentador.infarma.model.networking.MatchMakingCheck;
import es.rentador.infarma.model.networking.Participante;
import es.rentador.infarma.model.Cita;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restauraConfig() {
        Config.app = new App();
        Config.TIENE_NETWORKING = true;
        Config.AGENDA_EXPOSITORES = false;
        Config.PLANO_IMAGEN = false;
        Config.URL_PLANO_IMAGEN = "";
        Config.TIENE_LOGIN_CON_PASSWORD = true;
        Config.TIENE_NETWORKING_CHECK_CITAS = false;
        Config.email = "";
        Config.password = "";
        Config.rentadorCode = "";
    }

    @Test
    public void elMenuSigueLosFlags() {
        Config.app.URLPlano = "https://plano";
        Config.cargaOpcionesMenu(context);
        // With networking on, all 23 options appear in exactly this order.
        assertEquals(Arrays.asList("Inicio", "MiAgenda", "Congreso", "Ponentes", "Agenda", "Nuestros_Partners",
                "Expositores", "Productos", "Actividades", "Noticias", "Plano", "Redes", "Contacto", "Informacion",
                "Horarios", "Como_llegar", "Restauracion", "SeguridadHigiene", "Networking", "Participantes",
                "Conversaciones", "Mensajes", "Configuracion"), nombres());
        assertEquals(PlanoFragment.class, opcion("Plano").clase);
        assertEquals("https://plano", opcion("Plano").url);
        assertEquals(MiAgendaFragment.class, opcion("MiAgenda").clase);
        // The Agenda filtro is an SQL fragment that reaches the fragment unchanged as its "filtro"
        // argument.
        assertEquals(" and actividad.idexpositor=0 ", opcion("Agenda").filtro);
        // With no class here, MainActivity ignores a tap on Informacion.
        assertEquals(null, opcion("Informacion").clase);
        assertEquals(SettingsActivity.class, opcion("Configuracion").clase);

        // Turning networking off drops its three options, and AGENDA_EXPOSITORES switches the
        // class the MiAgenda entry opens.
        Config.TIENE_NETWORKING = false;
        Config.AGENDA_EXPOSITORES = true;
        Config.cargaOpcionesMenu(context);
        assertFalse(nombres().contains("Networking") || nombres().contains("Participantes") || nombres().contains("Conversaciones"));
        assertEquals(AgendaConExpositoresViewPagerFragment.class, opcion("MiAgenda").clase);
    }

    @Test
    public void elPlanoImagenTomaSuUrl() {
        // While URLPlano is still null, the Plano entry takes the image fragment and
        // URL_PLANO_IMAGEN.
        Config.PLANO_IMAGEN = true;
        Config.URL_PLANO_IMAGEN = "https://imagen";
        Config.cargaOpcionesMenu(context);
        assertEquals(PlanoImagenFragment.class, opcion("Plano").clase);
        assertEquals("https://imagen", opcion("Plano").url);

        // Once URLPlano is set, it takes priority over URL_PLANO_IMAGEN as the Plano url.
        Config.app.URLPlano = "https://plano";
        Config.cargaOpcionesMenu(context);
        assertEquals("https://plano", opcion("Plano").url);
    }

    @Test
    public void elIdiomaEligeLaFicha() {
        Config.app.URLFicha = "https://ficha";
        Config.app.URLFichaEn = "https://ficha/en";
        // Under the test's default locale, the English ficha URL is chosen.
        Config.cargaOpcionesMenu(context);
        assertEquals("https://ficha/en", opcion("Horarios").url);

        // Switching the qualifiers to Spanish and reloading from the application context selects
        // URLFicha for both Horarios and Como_llegar.
        RuntimeEnvironment.setQualifiers("es");
        Config.cargaOpcionesMenu(RuntimeEnvironment.getApplication());
        assertEquals("https://ficha", opcion("Horarios").url);
        assertEquals("https://ficha", opcion("Como_llegar").url);
    }

    @Test
    public void lasTablasDelUsuarioSoloSeActualizanConLogin() {
        // With no email or password yet, the user tables have an empty URL and are not marked for
        // update.
        Config.cargaEntidades(context);
        for (Class<?> clase : new Class<?>[]{Participante.class, Conversacion.class, Cita.class}) {
            assertEquals("", entidad(clase).URL);
            assertFalse(entidad(clase).hayQueActualizar);
        }

        Config.email = "ana@example.com";
        Config.password = "clave";
        Config.cargaEntidades(context);
        assertEquals(Config.WS_NETW_URL + "/DameParticipantes/?clave=" + Config.WS_CLAVE + "&user=ana%40example.com&password=clave", entidad(Participante.class).URL);
        assertTrue(entidad(Participante.class).hayQueActualizar && entidad(Conversacion.class).hayQueActualizar);
        // Cita stays off until rentadorCode is also set.
        assertFalse(entidad(Cita.class).hayQueActualizar);

        Config.rentadorCode = "X1";
        Config.cargaEntidades(context);
        // With password login, Cita sends passext before email; without it, the next check shows
        // xeriacode carrying rentadorCode instead.
        assertEquals(Config.WS_CITA + "?passext=clave&email=ana%40example.com", entidad(Cita.class).URL);
        assertTrue(entidad(Cita.class).hayQueActualizar);

        Config.TIENE_LOGIN_CON_PASSWORD = false;
        Config.cargaEntidades(context);
        assertEquals(Config.WS_CITA + "?xeriacode=X1&email=ana%40example.com", entidad(Cita.class).URL);
    }

    @Test
    public void elLoginApuntaLasTablasAlUsuario() {
        // Entities are registered before the login fields are set, so actualizaEntidadesConLogin
        // must rewrite the existing entries.
        Config.TIENE_NETWORKING_CHECK_CITAS = true;
        Config.cargaEntidades(context);
        Config.email = "ana@example.com";
        Config.password = "clave";
        Config.actualizaEntidadesConLogin(context);

        // Here Cita puts email before passext, the reverse of the order cargaEntidades builds.
        assertEquals(Config.WS_CITA + "?email=ana%40example.com&passext=clave", entidad(Cita.class).URL);
        assertEquals(Config.WS_NETW_URL + "/DameConversaciones/?clave=" + Config.WS_CLAVE + "&user=ana%40example.com&password=clave", entidad(Conversacion.class).URL);
        assertEquals(Config.WS_CHECK_CITAS + "?email=ana%40example.com&passext=clave", entidad(MatchMakingCheck.class).URL);
        for (Class<?> clase : new Class<?>[]{Participante.class, Conversacion.class, Cita.class, MatchMakingCheck.class}) {
            assertTrue(entidad(clase).hayQueActualizar);
        }
        // A table not tied to the user keeps its URL, which is empty here.
        assertEquals("", entidad(Modulo.class).URL);
    }

    private List<String> nombres() {
        List<String> nombres = new ArrayList<>();
        for (OpcionMenu opcion : Config.opcionesMenu) {
            nombres.add(opcion.nombre);
        }
        return nombres;
    }

    /**
     * An unknown name gives indexOf -1, and get(-1) then throws.
     */
    private OpcionMenu opcion(String nombre) {
        return Config.opcionesMenu.get(nombres().indexOf(nombre));
    }

    /**
     * Matches on the exact class of each registered tabla, so subclasses do not match.
     */
    private DbHelper.Entidad entidad(Class<?> clase) {
        for (DbHelper.Entidad entidad : DbHelper.Entidades) {
            if (entidad.tabla.getClass() == clase) return entidad;
        }
        throw new AssertionError(clase.getSimpleName() + " no está registrada");
    }
}
