/*
 * Holds the app's process-wide settings as static fields: web service and page URLs built when the
 * class loads, feature switches, map and date settings, and session values such as email, password
 * and rentadorCode that other code fills in. cargaOpcionesMenu turns the feature switches and the
 * URLs held in app into the ordered list opcionesMenu. cargaEntidades decides, from the same
 * switches and session values, which tables get a download URL and a true flag. It builds one
 * DbHelper.Entidad per table and publishes the list in DbHelper.Entidades.
 * actualizaEntidadesConLogin edits that published list in place after a login, so it must run
 * after cargaEntidades, and a later cargaEntidades call replaces the list and drops those edits.
 */
package es.rentador.infarma;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import es.rentador.infarma.model.Actividad;
import es.rentador.infarma.model.Agenda;
import es.rentador.infarma.model.App;
import es.rentador.infarma.model.AppImage;
import es.rentador.infarma.model.AppSponsor;
import es.rentador.infarma.model.AppString;
import es.rentador.infarma.model.Cita;
import es.rentador.infarma.model.Contacto;
import es.rentador.infarma.model.ContactoExpositor;
import es.rentador.infarma.model.DbHelper;
import es.rentador.infarma.model.Doc;
import es.rentador.infarma.model.ElementoDibujo;
import es.rentador.infarma.model.Evento;
import es.rentador.infarma.model.EventosContacto;
import es.rentador.infarma.model.Expositor;
import es.rentador.infarma.model.ExpositorDestacado;
import es.rentador.infarma.model.ExpositorFavorito;
import es.rentador.infarma.model.ExpositorVisitado;
import es.rentador.infarma.model.Meteo;
import es.rentador.infarma.model.MiAgenda;
import es.rentador.infarma.model.Modulo;
import es.rentador.infarma.model.Noticia;
import es.rentador.infarma.model.Notificacion;
import es.rentador.infarma.model.Producto;
import es.rentador.infarma.model.Sector;
import es.rentador.infarma.model.SectorFavorito;
import es.rentador.infarma.model.ValoracionEvento;
import es.rentador.infarma.model.networking.Conversacion;
import es.rentador.infarma.model.networking.ConversacionEliminada;
import es.rentador.infarma.model.networking.MatchMakingCheck;
import es.rentador.infarma.model.networking.Participante;
import es.rentador.infarma.model.networking.ParticipanteFavorito;
import es.rentador.infarma.model.networking.Perfil;
import es.rentador.infarma.networking.ConversacionesParticipantesFragment;
import es.rentador.infarma.networking.ListadoParticipantesFragment;
import es.rentador.infarma.networking.NovedadesFragment;
import es.rentador.infarma.networking.PerfilFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * All members are static, so every screen reads and writes the same values. The non-final fields
 * can be reassigned at run time, while the final ones are fixed once the class is loaded.
 */
public class Config {

    public static final boolean MODO_TEST = false;
    /**
     * Unlike the final switches around it, SIMULA_FECHAS is not final, so code can turn it on
     * while the app runs.
     */
    public static boolean SIMULA_FECHAS = false;
    public static final boolean EXPORTA_BD = false;
    public static final boolean COPIA_BD = false;
    /**
     * Base of the event web service. Each WS_ constant down to WS_SECTOR appends an operation name
     * and then WS_CLAVE as a path segment.
     */
    public static final String WS_URL = "https://services.example/ivent";
    public static final String WS_CLAVE_SUB = "_________";
    public static final String WS_CLAVE = "YOUR_WS_KEY";
    /**
     * WS_URL and WS_CLAVE are final string literals, so these concatenations are compile-time
     * constants and are fixed in every class that uses them.
     */
    public static final String WS_APP = WS_URL + "/DameAppSettings/" + WS_CLAVE;
    public static final String WS_APPSTRING = WS_URL + "/DameAppStrings/" + WS_CLAVE;
    public static final String WS_APPIMAGE = WS_URL + "/DameAppImages/" + WS_CLAVE;
    public static final String WS_APPSPONSOR = WS_URL + "/DameAppSponsors/" + WS_CLAVE;
    public static final String WS_EVENTOSCONTACTO = WS_URL + "/DameEventosContactosApp/" + WS_CLAVE;
    public static final String WS_AGENDA = WS_URL + "/DameDatosAgenda/" + WS_CLAVE;
    public static final String WS_EXPOSITOR = WS_URL + "/DameExpositores/" + WS_CLAVE;
    public static final String WS_CONTACTOEXPOSITOR = WS_URL + "/DameContactosExpositor/" + WS_CLAVE;
    public static final String WS_ACTIVIDAD = WS_URL + "/DameActividades/" + WS_CLAVE;
    public static final String WS_NOTICIA = WS_URL + "/DameNoticias/" + WS_CLAVE;
    public static final String WS_ELEMENTODIBUJO = WS_URL + "/DameElementosDibujo/" + WS_CLAVE;
    public static final String WS_EVENTO = WS_URL + "/DameEventosApp/" + WS_CLAVE;
    public static final String WS_PRODUCTO = WS_URL + "/DameProductos/" + WS_CLAVE;
    public static final String WS_CONTACTO = WS_URL + "/DameContactosApp/" + WS_CLAVE;
    public static final String WS_NOTIFICACION = WS_URL + "/DameNotificaciones/" + WS_CLAVE;
    public static final String WS_DOC = WS_URL + "/DameDocsApp/" + WS_CLAVE;
    public static final String WS_MODULO = WS_URL + "/DameModulos/" + WS_CLAVE;
    public static final String WS_EXPOSITORDESTACADO = WS_URL + "/DameExpositoresDestacados/" + WS_CLAVE;
    /**
     * Unlike its neighbours, WS_SECTOR already ends in the query string ?l=2, so any further
     * parameter has to be joined with & rather than ?.
     */
    public static final String WS_SECTOR = WS_URL + "/DameSectores/" + WS_CLAVE + "?l=2";

    /**
     * Second service base. Its endpoints pass WS_CLAVE as the clave query parameter rather than as
     * a path segment, so added parameters start with &.
     */
    public static final String WS_NETW_URL = "https://panel.example/APIC";
    public static final String WS_NETW_LOGIN = WS_NETW_URL + "/login?clave=" + WS_CLAVE;
    public static final String WS_NETW_ENVIA_MENSAJE = WS_NETW_URL + "/EnviaMensaje?clave=" + WS_CLAVE;
    public static final String WS_NETW_PERFIL_ACTUALIZA_INTERESES = WS_NETW_URL + "/ActualizaInteresesPerfil?clave=" + WS_CLAVE;
    public static final String WS_NETW_PERFIL_FOTO = WS_NETW_URL + "/DameFotoUsuario?clave=" + WS_CLAVE;
    public static final String WS_NETW_PERFIL_LOGO = WS_NETW_URL + "/DameLogoUsuario?clave=" + WS_CLAVE;
    public static final String WS_NETW_PERFIL_SUBE_FOTO = WS_NETW_URL + "/SubeFotoUsuario?clave=" + WS_CLAVE;
    public static final String WS_NETW_PERFIL_SUBE_LOGO = WS_NETW_URL + "/SubeLogoUsuario?clave=" + WS_CLAVE;

    public static final String URL_CHANGE_PASSWORD = "https://panel.example/2019/en/Account/ChangePassword";
    public static final String URL_SOLICITA_BAJA = "https://panel.example/2019/en/myprofile/requestoptout";
    public static final String URL_OLVIDO_PASSWORD = "https://networking.fair.example/es/perfil/ForgotPassword";

    public static final String PATH_IMAGENES = "https://webapp.example/media/event2024/";

    /**
     * URL_BASE is not final, but the URL_ constants built from it below are computed only once, at
     * class initialisation. Reassigning URL_BASE later leaves URL_HOME, URL_EXPOSITORES and the
     * others unchanged.
     */
    public static String URL_BASE = "https://webapp.example/event2024/es/";
    public static final String URL_EXPOSITORES_PLANO = URL_BASE + "expo/detail/";
    public static final String URL_EXPOSITORES = URL_BASE + "expo";
    public static final String URL_CONGRESO = URL_BASE + "agenda";
    /**
     * Same address as URL_BASE but without the trailing es/ segment. Like URL_BASE, it is
     * reassignable.
     */
    public static String URL_BASE_SIN_IDIOMA = "https://webapp.example/event2024/";
    public static final String URL_HOME = URL_BASE + "home";
    public static final String URL_NETWORKING = URL_BASE + "networking";
    public static final String URL_PERFIL = URL_BASE + "profile";
    public static final String URL_VIDEOS = URL_BASE + "ondemand";
    public static final String URL_IVENT_CONTACT = URL_BASE + "iventcontact";

    public static final String URL_FACEBOOK = "";
    public static final String URL_LINKEDIN = "";
    public static final String URL_INSTAGRAM = "";
    public static final String URL_TWITTER = "";
    public static final String URL_YOUTUBE = "";
    public static final String WHERE_SECTOR = "  ";
    /**
     * Starts empty and is not final, so it only holds a value once other code stores one here.
     */
    public static String PUSHID = "";
    public static boolean ActualizaTablas = false;
    public static boolean ActualizaExpoyPlano = true;

    /**
     * Declared without an initializer, so it stays null until some other code assigns a list.
     */
    public static List<ImageView> NETWORKING_LOCKS;

    public static String idioma = "es";

    public static final float AJUSTE_PLANO_X = 10f;
    public static final float AJUSTE_PLANO_Y = 60f;



    public static final boolean BANNERSPONSOR = false;

    /**
     * Plain mutable int; any code comparing against it reads whatever value it holds at that
     * moment.
     */
    public static int SCAN_REQUEST_CODE = 1001;

    public static boolean primeraEjecucion = true;

    public static boolean VERSION_OBLIGATORIA = true;
    public static String VERSION_REQUERIDA = "";
    public static String URL_DESCARGA_APP = "https://play.google.com/store/apps/details?id=es.rentador.infarma";

    /**
     * Starts as a fresh App whose URL fields feed cargaOpcionesMenu. Those fields are read at the
     * moment the menu is built, so the menu reflects whatever App holds then.
     */
    public static App app = new App();
    /**
     * Wrapping Arrays.asList in a new ArrayList gives a list that can grow and shrink, since
     * Arrays.asList alone is fixed-size. It starts with the single value 2.
     */
    public static List<Integer> TIPOS_AGENDA = new ArrayList<Integer>(Arrays.asList(2));
    /**
     * Same mutable-list construction as TIPOS_AGENDA, starting with the single value -1.
     */
    public static List<Integer> TIPOS_AGENDA_USA_CLAVE_SUBEVENTO = new ArrayList<Integer>(Arrays.asList(-1));
    public static boolean TIENE_INICIO = true;
    public static boolean ES_INICIO_WEB = false;
    public static boolean TIENE_FILTRO_COLOR_DRAWER = false;
    public static boolean TIENE_FICHA = true;
    public static boolean TIENE_COMITE = false;
    public static boolean TIENE_PATROCINADORES = true;
    public static boolean TIENE_EXPOSITORES = true;
    public static boolean TIENE_ESPACIO_NEGOCIO = false;
    public static boolean TIENE_ACTIVIDADES = true;
    public static boolean TIENE_ACTIVIDADES_EXPOSITOR = true;
    public static boolean TIENE_NOTICIAS = true;
    public static boolean TIENE_CONFERENCIAS = true;
    public static boolean TIENE_PONENTES = true;
    public static boolean TIENE_NOVEDADES = false;
    public static int ID_PONENTES = 110;
    public static boolean TIENE_AGENDA = true;
    public static boolean AGENDA_EXPOSITORES = false;
    public static boolean OCULTA_AGENDA = false;
    public static boolean TIENE_PLANO = true;
    public static boolean PLANO_OCULTO = false;
    public static boolean TIENE_MENSAJES = true;
    public static boolean TIENE_PRODUCTOS = true;
    public static boolean TIENE_DOCS = false;
    public static boolean TIENE_REDES = true;
    public static boolean TIENE_TWITTER = true;
    public static boolean TIENE_FACEBOOK = true;
    public static boolean TIENE_LINKEDIN = true;
    public static boolean TIENE_INSTAGRAM = true;
    public static boolean TIENE_YOUTUBE = false;
    public static boolean TIENE_CONFIGURACION = true;
    public static boolean TIENE_ACREDITACION = false;
    public static boolean TIENE_DESCONECTAR = false;
    public static boolean TIENE_COMO_LLEGAR_MENU = false;
    public static boolean TIENE_COMO_LLEGAR_INICIO = false;
    public static boolean TIENE_EXPOSITORES_INICIO = true;
    public static boolean TIENE_CONFERENCIAS_INICIO = true;
    public static boolean TIENE_SEGURIDAD_E_HIGIENE_INICIO = true;
    public static boolean TIENE_FILTRO_CONFERENCIAS_POR_UBICACION = false;
    public static boolean TIENE_CONFERENCIAS_EN_CURSO = true;
    public static boolean TIENE_VOTACION_EN_INICIO = false;
    public static boolean TIENE_AHORA_INICIO = false;
    public static boolean TIENE_COMENTARIOS_INICIO = false;
    public static boolean TIENE_METEO = false;
    public static boolean TIENE_LOGIN_ACCESO = false;
    public static boolean TIENE_NETWORKING = true;
    public static boolean TIENE_PERFIL = false;
    public static boolean TIENE_FILTRO_PARTICIPANTES = false;
    public static int ID_PERFIL_NETWORKING = 0;
    public static boolean TIENE_NETWORKING_MULTIROLE = false;
    public static boolean TIENE_CONTACTOS_EXPOSITOR_PARTICIPANTES = false;
    public static boolean TIENE_NETWORKING_CHECK_CITAS = false;
    public static boolean TIENE_CONVERSACIONES_CITAS = true;
    public static boolean TIENE_LOGIN_CON_PASSWORD = true;
    public static boolean TIENE_CITA_SOLO_CON_EXPOSITOR = false;
    public static boolean TIENE_SOLO_CITAS_ACEPTADAS = false;
    public static boolean TIENE_FILTRO_PARTICIPANTES_TIPO = false;
    public static boolean TIENE_VIDEOLLAMADAS = true;

    public static boolean ACTUALIZA_ON_RESUME = true;
    public static boolean PLANO_IMAGEN = false;
    public static String URL_PLANO_IMAGEN = "";
    public static final String CHANNEL_ID = "1001";
    public static int ANCHO_IMAGEN_PLANO_DESARROLLO = 2625;
    public static Float ESCALA_IMAGEN_PLANO_DESARROLLO = 0.253f;
    public static boolean TIENE_IMAGEN_FONDO_PLANO = true;
    public static float FACTOR_ESCALA_PLANO = 3F;
    public static int FACTOR_FUENTE_PLANO = 5;

    /**
     * Expressed in milliseconds: 3,600,000 ms is 3,600 s, which is one hour.
     */
    public static long GMT_OFFSET = 3600000;


    public static boolean TIENE_FILTRO_CONFERENCIAS = false;
    public static boolean TIENE_FILTRO_SECTOR_PRODUCTO = false;
    public static String CAMPO_SELECTOR_CONFERENCIAS = "clasificacion1";
    /**
     * Holds two field names separated by a comma, the second of which is also the single value in
     * CAMPO_SELECTOR_CONFERENCIAS.
     */
    public static String GRUPO_SELECTOR_CONFERENCIAS = "clasificacion2,clasificacion1";
    public static boolean TITULO_CONFERENCIAS_TIPO = false;
    public static boolean TIENE_CONFERENCIA_TIPO_PASE = true;
    public static boolean MUESTRA_LOGO_CONFERENCIAS = true;
    public static boolean TIENE_FILTRO_SECTOR_EXPOSITORES = false;
    public static boolean TIENE_FILTRO_SECTOR_TEXTO = false;
    public static boolean TIENE_FILTRO_TIPO_PRODUCTO = false;
    public static boolean TIENE_BOTON_PLANO_EXPO = false;
    public static boolean TIENE_BOTON_COMPARTIR_EXPO = false;
    public static boolean TIENE_BOTON_PLANO_CONFERENCIAS = false;
    public static boolean TIENE_CARRUSEL = true;
    public static boolean TIENE_IMAGEN_INICIO = true;
    public static boolean TIENE_DIAS_FALTAN = false;
    public static boolean TIENE_FORMULARIO_INSCRIPCION = false;

    public static boolean MOSTRAR_PABELLON = false;
    public static boolean MOSTRAR_STAND = true;
    public static boolean MOSTRAS_DATOS_DIRECCION_EXPOSITOR = true;
    public static boolean MOSTRAS_DATOS_REDES_EXPOSITOR = true;

    public static boolean ACTIVIDADES_OFICIAL = true;
    public static boolean NOTICIAS_OFICIAL = false;

    public static boolean ABRIR_DRAWER_SIEMPRE = true;

    public static boolean TIENE_LOGIN_VISITANTE = false;
    public static boolean TIENE_GEOFENCING = true;
    public static boolean GEOFENCE_ALCANZADO = false;
    /**
     * Resource id taken from the generated R class, so it names whatever drawable is packaged as
     * ic_no_image_custom.
     */
    public static int ID_ICONO_NO_IMAGE = R.drawable.ic_no_image_custom;
    public static String SIZE_IMAGENES = "300";
    public static String PACKAGE = "es.rentador.infarma";
    /**
     * WS_CITA is not final, unlike WS_CAMBIA_CITA below it. Both methods in this class read
     * Config.WS_CITA each time they build a citas URL, so a reassignment takes effect on the next
     * call.
     */
    public static String WS_CITA = WS_URL + "/DameCitas/" + WS_CLAVE;
    public static final String WS_CAMBIA_CITA = WS_URL + "/CambiaCita/" + WS_CLAVE;
    public static String WS_PIDE_CITA = WS_URL + "/PideCita/" + WS_CLAVE;
    public static final String WS_CHECK_CITAS = WS_URL + "/SubeMatchMakingCheck/" + WS_CLAVE;
    public static final String WS_DAME_CHECK_CITAS = WS_URL + "/DameMatchMakingCheck/" + WS_CLAVE;
    /**
     * These endpoints end with a slash, so a value appended by the caller becomes the next path
     * segment.
     */
    public static final String WS_VALIDA_XERIACODE = WS_URL + "/ValidaRentadorCode/" + WS_CLAVE + "/";
    public static final String WS_CGM_REGISTRA_ID = WS_URL + "/PushRegistraid/" + WS_CLAVE + "/";
    public static final String WS_ENVIA_VALORACION = WS_URL + "/EnviaValoracion/" + WS_CLAVE + "/";
    public static final String WS_ENVIA_COMENTARIO = WS_URL + "/EnviaComentario/" + WS_CLAVE + "/";
    public static final String WS_CONTACTO_FOTO = WS_URL + "/DameFotoContacto/" + WS_CLAVE + "/";
    public static final String WS_EXPOSITOR_LOGO = WS_URL + "/DameLogoExpositor/" + WS_CLAVE + "/";
    public static final String WS_ACTIVIDAD_LOGO = WS_URL + "/DameLogoActividad/" + WS_CLAVE + "/";
    public static final String WS_PRODUCTO_LOGO = WS_URL + "/DameLogoProducto/" + WS_CLAVE + "/";
    public static final String WS_NOTICIA_LOGO = WS_URL + "/DameLogoNoticia/" + WS_CLAVE + "/";
    /**
     * Ends in ?ciudad=, and cargaEntidades appends the URL-encoded city name from the ciudad
     * string resource.
     */
    public static final String WS_METEO = WS_URL + "/DameWeather/" + WS_CLAVE + "?ciudad=";


    public static boolean multiRole = false;
    public static String roles = "";


    /**
     * The deprecated Date constructor takes the year minus 1900 and a zero-based month, and it
     * reads the time in the device's default time zone.
     */
    public static Date FECHA_EVENTO = new Date(123, 2, 14, 10, 0, 0);
    public static Date FECHA_EVENTO_FIN = new Date(123, 2, 16, 19, 0, 0);
    public static boolean agendaActiva = false;



    /**
     * Session values that start empty. cargaEntidades and actualizaEntidadesConLogin test them
     * against the empty string to decide whether per-user URLs can be built.
     */
    public static String rentadorCode = "";
    public static String email = "";
    public static String password = "";
    public static int ID_CONTACTO_LOGIN = 0;
    public static int ID_TIPO_CONTACTO_LOGIN = 0;
    public static String NOMBRE_CONTACTO_LOGIN = "";
    public static String QR_CONTACTO = "";

    public static String inscripcionURL = "";
    public static int ID_EXPOSITOR_AGENDA = 0;


    public final static String PROPERTY_REG_ID = "registration_id";

    public static boolean hayPlayServices = false;

    public static boolean pideSectores = false;

    public static boolean notificacionPorSector = false;

    /**
     * Shared menu list. cargaOpcionesMenu clears it and refills it in place, so holders of this
     * reference see the new entries without re-reading the field.
     */
    public static List<OpcionMenu> opcionesMenu = new ArrayList<>();

    /**
     * Rebuilds the drawer menu from the TIENE_ switches and the URLs in app. Entries are appended
     * in the order written here, so that order is the order of the list. The numeric and boolean
     * arguments are passed to OpcionMenu exactly as given, and their effect is defined there.
     */
    public static void cargaOpcionesMenu(Context context) {
        // Clearing first means a repeated call replaces the menu instead of appending a second
        // copy of every entry.
        opcionesMenu.clear();
        if (TIENE_INICIO) {
            // Both branches use InicioFragment. ES_INICIO_WEB only chooses between the fixed
            // URL_HOME and the server-supplied app.URLInicio.
            if (ES_INICIO_WEB) {
                opcionesMenu.add(new OpcionMenu("Inicio", context.getString(R.string.opcion_inicio), R.drawable.ic_home, InicioFragment.class, 0, false, URL_HOME));
            } else {
                opcionesMenu.add(new OpcionMenu("Inicio", context.getString(R.string.opcion_inicio), R.drawable.ic_home, InicioFragment.class, 0, false, app.URLInicio));
            }
        }
        // The English URL is the default. For example, a language of ES is lowercased to es and
        // selects app.URLFicha, while en keeps app.URLFichaEn. The result is used by the Horarios
        // and Como_llegar entries below.
        String urlFicha = app.URLFichaEn;
        if (RentadorUtil.dameIdioma(context).toLowerCase().equals("es")) {
            urlFicha = app.URLFicha;
        }
        if (TIENE_AGENDA && !OCULTA_AGENDA) {
            // AGENDA_EXPOSITORES swaps in a different fragment and passes true instead of false as
            // the sixth argument. The key MiAgenda is the same either way.
            if (AGENDA_EXPOSITORES)
                opcionesMenu.add(new OpcionMenu("MiAgenda", context.getString(R.string.opcion_mi_agenda), R.drawable.ic_agenda, AgendaConExpositoresViewPagerFragment.class, 0, true, ""));
            else
                opcionesMenu.add(new OpcionMenu("MiAgenda", context.getString(R.string.opcion_mi_agenda), R.drawable.ic_agenda, MiAgendaFragment.class, 0, false, ""));
        }
        if (TIENE_CONFERENCIAS) {
            // Unlike most entries, this one uses the localized string as its key as well as its
            // label, so the key changes with the device language.
            opcionesMenu.add(new OpcionMenu(context.getString(R.string.opcion_congreso), context.getString(R.string.opcion_congreso), R.drawable.ic_conferencias, SelectorClasificacionConferenciasFragment.class, 0, false, app.URLConferencias, " "));
        }
        if (TIENE_PONENTES) {
            opcionesMenu.add(new OpcionMenu("Ponentes", context.getString(R.string.opcion_ponentes), R.drawable.ic_ponentes, ListadoPonentesFragment.class, 0, false, app.URLPonentes));
        }
        if (ACTIVIDADES_OFICIAL) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("filtro_sector", false);
            bundle.putBoolean("actividades_oficial", ACTIVIDADES_OFICIAL);
            // Filter fragment with spaces on both sides so it can be appended to an existing
            // condition. With IdAgendaOficial equal to 5 it reads " and actividad.idexpositor=5 ".
            String filtro = " and actividad.idexpositor=" + app.IdAgendaOficial + " ";
            opcionesMenu.add(new OpcionMenu("Agenda", context.getString(R.string.opcion_agenda), R.drawable.ic_talleres, ListadoExpositorFragment.class, 0, false, app.URLAgenda, filtro, bundle));
        }

        // Added with no switch, so this entry is present whatever the configuration.
        opcionesMenu.add(new OpcionMenu("Nuestros_Partners", context.getString(R.string.opcion_nuestros_partners), R.drawable.ic_sponsors, WebViewFragment.class, 0, false, app.URLPatrocinadores, ""));

        if (TIENE_EXPOSITORES) {
            Bundle bundle = new Bundle();
            // When TIENE_FILTRO_SECTOR_EXPOSITORES is true, nothing is put and the bundle stays
            // empty. Absent keys are then left to the fragment's own defaults.
            if (!TIENE_FILTRO_SECTOR_EXPOSITORES) {
                bundle.putBoolean("filtro_sector", false);
                bundle.putBoolean("filtro_sector_texto", false);
            }
            // Shares ListadoExpositorFragment with Agenda, Actividades and Noticias. Only the
            // entries with tipo=2 are selected by this filter.
            opcionesMenu.add(new OpcionMenu("Expositores", context.getString(R.string.opcion_expositores), R.drawable.ic_expositor, ListadoExpositorFragment.class, 0, false, app.URLExpositores, " and expositor.tipo=2 ", bundle));
        }
        if (TIENE_PRODUCTOS) {
            opcionesMenu.add(new OpcionMenu(context.getString(R.string.opcion_productos), context.getString(R.string.opcion_productos), R.drawable.ic_producto, ListadoProductosFragment.class, 1, false, app.URLProductos, " "));
        }
        if (TIENE_ACTIVIDADES) {
            Bundle bundle = new Bundle();
            // Actividades and Noticias are also controlled by the expositores sector-filter
            // switch, not by a switch of their own.
            if (!TIENE_FILTRO_SECTOR_EXPOSITORES) {
                bundle.putBoolean("filtro_sector", false);
            }
            opcionesMenu.add(new OpcionMenu("Actividades", context.getString(R.string.opcion_actividades), R.drawable.ic_networking, ListadoExpositorFragment.class, 1, false, app.URLActividades, "", bundle));
        }
        if (TIENE_NOTICIAS) {
            Bundle bundle = new Bundle();
            if (!TIENE_FILTRO_SECTOR_EXPOSITORES) {
                bundle.putBoolean("filtro_sector", false);
            }
            // Put whether or not the sector filter is off, so this bundle always carries
            // noticias_oficial.
            bundle.putBoolean("noticias_oficial", NOTICIAS_OFICIAL);
            opcionesMenu.add(new OpcionMenu("Noticias", context.getString(R.string.opcion_noticias), R.drawable.ic_noticias, ListadoExpositorFragment.class, 1, false, app.URLNoticias, "", bundle));
        }
        if (!PLANO_OCULTO && TIENE_PLANO) {
            if (PLANO_IMAGEN) {
                String URLPlano = Config.URL_PLANO_IMAGEN;
                // Config.URL_PLANO_IMAGEN wins only when it is non-empty and app has no usable
                // URLPlano. For example, URL_PLANO_IMAGEN "x" with app.URLPlano "" gives "x".
                if (!Config.URL_PLANO_IMAGEN.equals("") && (app == null || app.URLPlano == null || app.URLPlano.equals(""))) {
                    opcionesMenu.add(new OpcionMenu("Plano", context.getString(R.string.opcion_plano), R.drawable.ic_plano, PlanoImagenFragment.class, 0, false, Config.URL_PLANO_IMAGEN));
                } else {
                    if (app != null && app.URLPlano != null) {
                        // Here a non-null app.URLPlano replaces the configured one, even when it
                        // is empty. With both strings empty, the entry gets "".
                        URLPlano = app.URLPlano;
                    }
                    opcionesMenu.add(new OpcionMenu("Plano", context.getString(R.string.opcion_plano), R.drawable.ic_plano, PlanoImagenFragment.class, 0, false, URLPlano));
                }
            } else {
                // The drawn map uses PlanoFragment and reads app.URLPlano directly, with none of
                // the fallbacks of the image branch.
                opcionesMenu.add(new OpcionMenu("Plano", context.getString(R.string.opcion_plano), R.drawable.ic_plano, PlanoFragment.class, 0, false, app.URLPlano));
            }
        }
        if (TIENE_REDES) {
            opcionesMenu.add(new OpcionMenu("Redes", context.getString(R.string.opcion_redes_sociales), R.drawable.ic_twitter, RedesViewPagerFragment.class, 0, false, app.URLRedesSociales));
        }

        // Always added, with no URL and only the grupo filter, so its content comes from the
        // filtered data alone.
        opcionesMenu.add(new OpcionMenu("Contacto", context.getString(R.string.opcion_contacto), R.drawable.ic_contacto, FichaFragment.class, 0, false, "", " and lower(grupo)='contacto' "));

        if (TIENE_FICHA) {
            // Informacion is the only entry here with a null class, so selecting it opens no
            // fragment through this list.
            opcionesMenu.add(new OpcionMenu("Informacion", context.getString(R.string.opcion_informacion), R.drawable.ic_ficha, null, 0, false, "", ""));
            opcionesMenu.add(new OpcionMenu("Horarios", context.getString(R.string.opcion_horarios), R.drawable.ic_horario, FichaFragment.class, 1, false, urlFicha, " and lower(grupo)='horario' "));
            opcionesMenu.add(new OpcionMenu("Como_llegar", context.getString(R.string.opcion_como_llegar), R.drawable.ic_como_llegar, FichaFragment.class, 1, false, urlFicha, " and lower(grupo)='como_llegar' "));
            opcionesMenu.add(new OpcionMenu("Restauracion", context.getString(R.string.opcion_restauracion), R.drawable.ic_restaurante, FichaFragment.class, 1, false, app.URLMenu1, " and lower(grupo)='restauracion' "));
            opcionesMenu.add(new OpcionMenu("SeguridadHigiene", context.getString(R.string.opcion_seguridad_higiene), R.drawable.ic_ficha, WebViewFragment.class, 1, false, app.URLMenu2, " "));
        }

        if (TIENE_COMITE) {
            opcionesMenu.add(new OpcionMenu("Comite", context.getString(R.string.opcion_comite), R.drawable.ic_comite, FichaFragment.class, 0, false, app.URLComite, " and lower(grupo)='comite' "));
        }
        // The Networking entry and its sub-entries are added only under TIENE_NETWORKING. Perfil
        // and Novedades each need their own switch as well.
        if (TIENE_NETWORKING) {
            opcionesMenu.add(new OpcionMenu("Networking", context.getString(R.string.opcion_networking), R.drawable.ic_networking, ListadoParticipantesFragment.class, 0, true, ""));
            if (TIENE_PERFIL)
                opcionesMenu.add(new OpcionMenu("Perfil", context.getString(R.string.opcion_perfil), R.drawable.ic_perfil, PerfilFragment.class, 1, true, ""));
            opcionesMenu.add(new OpcionMenu("Participantes", context.getString(R.string.opcion_participantes), R.drawable.ic_participantes, ListadoParticipantesFragment.class, 1, true, ""));
            opcionesMenu.add(new OpcionMenu("Conversaciones", context.getString(R.string.opcion_conversaciones), R.drawable.ic_conversaciones, ConversacionesParticipantesFragment.class, 1, true, ""));
            if (TIENE_NOVEDADES) {
                opcionesMenu.add(new OpcionMenu("Novedades", context.getString(R.string.opcion_novedades), R.drawable.ic_bombilla, NovedadesFragment.class, 1, true, ""));
            }
        }

        if (TIENE_ACREDITACION) {
            opcionesMenu.add(new OpcionMenu("Acreditacion", context.getString(R.string.opcion_acreditacion), R.drawable.ic_acreditacion, AcreditacionFragment.class, 0, false, ""));
        }

        if (TIENE_MENSAJES) {
            opcionesMenu.add(new OpcionMenu("Mensajes", context.getString(R.string.opcion_mensajes), R.drawable.ic_campana, NotificacionesFragment.class, 0, false, app.URLMensajes));
        }

        if (TIENE_DOCS) {
            opcionesMenu.add(new OpcionMenu("Docs", context.getString(R.string.opcion_docs), R.drawable.ic_documentos, DocsFragment.class, 0, false, app.URLDocumentos));
        }
        if (TIENE_COMO_LLEGAR_MENU) {
            opcionesMenu.add(new OpcionMenu("ComoLlegar", context.getString(R.string.como_llegar), R.drawable.ic_mapa_small, AccionMenuComoLlegar.class, 0, false, ""));
        }
        if (TIENE_DESCONECTAR) {
            opcionesMenu.add(new OpcionMenu("cerrar_sesion", context.getString(R.string.opcion_cerrar_sesion), R.drawable.ic_desconectar, AccionMenuDesconectar.class, 0, false, ""));
        }
        if (TIENE_CONFIGURACION) {
            // An Activity class is passed in the same slot the other entries use for fragments.
            opcionesMenu.add(new OpcionMenu("Configuracion", context.getString(R.string.opcion_configuracion), R.drawable.ic_configuracion, SettingsActivity.class, 0, false, ""));
        }
    }

    /**
     * Points the existing Cita, Participante, Conversacion and MatchMakingCheck entries at URLs
     * built from the current email, password and rentadorCode, and sets hayQueActualizar on each.
     * Entries are changed in place and none are added, so a table left out by cargaEntidades stays
     * absent.
     */
    public static void actualizaEntidadesConLogin(Context context) {

        String extra="";
        // extra is only appended in the password form of the citas URL below.
        if (TIENE_SOLO_CITAS_ACEPTADAS) extra="&soloaceptadas=1";

        // Uri.encode percent-escapes reserved characters, so an email or password containing & or
        // = cannot break the query. For example, a&b becomes a%26b.
        String urlParticipantes = WS_NETW_URL + "/DameParticipantes/?clave=" + WS_CLAVE + "&user=" + Uri.encode(email) + "&password=" + Uri.encode(password);
        String urlConversaciones = WS_NETW_URL + "/DameConversaciones/?clave=" + WS_CLAVE + "&user=" + Uri.encode(email) + "&password=" + Uri.encode(password);


        // The code form, built from rentadorCode and email, is the default. A non-empty password
        // replaces it with the email, passext and extra form.
        String urlCitas = Config.WS_CITA + "?xeriacode=" + Uri.encode(rentadorCode) + "&email=" + Uri.encode(email);
        // Always built, but only used if a MatchMakingCheck entry exists. cargaEntidades adds that
        // entry only when TIENE_NETWORKING_CHECK_CITAS is set.
        String urlCheckCitas = Config.WS_CHECK_CITAS + "?email=" + Uri.encode(email) + "&passext=" + Uri.encode(password);
        if (!password.equals("")) {
            urlCitas = Config.WS_CITA + "?email=" + Uri.encode(email) + "&passext=" + Uri.encode(password) + extra;
        }


        for (DbHelper.Entidad Entidad : DbHelper.Entidades) {
            // isAssignableFrom is true when the entry's table class is Cita itself or a supertype
            // of it. The four checks are independent ifs, so one entry could match more than one.
            if (Entidad.tabla.getClass().isAssignableFrom(Cita.class)) {
                Entidad.URL = urlCitas;
                Entidad.hayQueActualizar = true;
            }
            if (Entidad.tabla.getClass().isAssignableFrom(Participante.class)) {
                Entidad.URL = urlParticipantes;
                Entidad.hayQueActualizar = true;
            }
            if (Entidad.tabla.getClass().isAssignableFrom(Conversacion.class)) {
                Entidad.URL = urlConversaciones;
                Entidad.hayQueActualizar = true;
            }
            if (Entidad.tabla.getClass().isAssignableFrom(MatchMakingCheck.class)) {
                Entidad.URL = urlCheckCitas;
                Entidad.hayQueActualizar = true;
            }
        }

    }

    /**
     * Replaces DbHelper.Entidades with a fresh list of table entries. The final constructor
     * argument combines each table's feature switch with ActualizaTablas or ActualizaExpoyPlano,
     * and per-user tables get URLs only when the session fields needed for them are non-empty.
     */
    public static void cargaEntidades(Context context) {
        DbHelper db = new DbHelper(context);
        db.copiaBD = false;
        // The entries go into a local list first and are published only at the end, so
        // DbHelper.Entidades never points at a partly filled list.
        List<DbHelper.Entidad> Entidades = new ArrayList<>();
        // App and AppString get true with no switch attached.
        Entidades.add(new DbHelper.Entidad(new App(), "", "", "", true));
        Entidades.add(new DbHelper.Entidad(new AppString(), "", "", "", true));
        String extra="";
        if (TIENE_SOLO_CITAS_ACEPTADAS) extra="&soloaceptadas=1";

        String urlParticipantes = WS_NETW_URL + "/DameParticipantes/?clave=" + WS_CLAVE + "&user=" + Uri.encode(email) + "&password=" + Uri.encode(password);
        String urlConversaciones = WS_NETW_URL + "/DameConversaciones/?clave=" + WS_CLAVE + "&user=" + Uri.encode(email) + "&password=" + Uri.encode(password);
        // Both email and password must be non-empty. If either is empty, the two tables get empty
        // URLs and false.
        if (!password.equals("") && !email.equals("")) {
            Entidades.add(new DbHelper.Entidad(new Participante(), "", urlParticipantes, "", true));
            Entidades.add(new DbHelper.Entidad(new Conversacion(), "", urlConversaciones, "", true));
        } else {
            Entidades.add(new DbHelper.Entidad(new Participante(), "", "", "", false));
            Entidades.add(new DbHelper.Entidad(new Conversacion(), "", "", "", false));
        }
        // ParticipanteFavorito, ValoracionEvento, the favourite and visited tables, MiAgenda,
        // Perfil and ConversacionEliminada are always added with empty strings and false.
        Entidades.add(new DbHelper.Entidad(new ParticipanteFavorito(), "", "", "", false));

        // Without this switch the table has no entry at all, which is why
        // actualizaEntidadesConLogin may find no MatchMakingCheck.
        if (TIENE_NETWORKING_CHECK_CITAS) {
            Entidades.add(new DbHelper.Entidad(new MatchMakingCheck(), "", WS_CHECK_CITAS + "?email=" + Uri.encode(email) + "&passext=" + Uri.encode(password), "", true));
        }

        // The URL goes in the fourth argument here, not the third. The flag needs both TIENE_METEO
        // and ActualizaTablas, so with the initial values it is false.
        Entidades.add(new DbHelper.Entidad(new Meteo(), "", "", WS_METEO + Uri.encode(context.getString(R.string.ciudad)), TIENE_METEO && ActualizaTablas));


        // With ActualizaTablas at its initial false, this and every entry that ANDs with it gets
        // false, whatever its TIENE_ switch says.
        Entidades.add(new DbHelper.Entidad(new AppImage(), "", "", "", ActualizaTablas));
        Entidades.add(new DbHelper.Entidad(new AppSponsor(), "", "", "", ActualizaTablas));
        Entidades.add(new DbHelper.Entidad(new Agenda(), "", "", "", TIENE_AGENDA && ActualizaTablas));
        Entidades.add(new DbHelper.Entidad(new Doc(), "", "", "", TIENE_DOCS && ActualizaTablas));
        Entidades.add(new DbHelper.Entidad(new Notificacion(), "FechaModificacion", "", "", TIENE_MENSAJES && ActualizaTablas));
        Entidades.add(new DbHelper.Entidad(new Actividad(), "Modificada", "", "", TIENE_ACTIVIDADES && ActualizaTablas));
        Entidades.add(new DbHelper.Entidad(new Actividad(), "Modificada", "", "", TIENE_ACTIVIDADES && ActualizaTablas));
        // The map and exhibitor tables follow ActualizaExpoyPlano instead, which starts true. With
        // their switches on, ElementoDibujo, Expositor and Modulo get true even while
        // ActualizaTablas is false.
        Entidades.add(new DbHelper.Entidad(new ElementoDibujo(), "", "", "", TIENE_PLANO && ActualizaExpoyPlano));
        Entidades.add(new DbHelper.Entidad(new Expositor(), "FechaModificacion", "", "", TIENE_EXPOSITORES && ActualizaExpoyPlano));
        Entidades.add(new DbHelper.Entidad(new Contacto(), "FechaModificacion", "", "", TIENE_PONENTES && ActualizaTablas));
        // Evento is the only entry given a sixth argument, IdEvent.
        Entidades.add(new DbHelper.Entidad(new Evento(), "Modificado", "", "", TIENE_CONFERENCIAS && ActualizaTablas, "IdEvent"));
        Entidades.add(new DbHelper.Entidad(new ValoracionEvento(), "", "", "", false));
        Entidades.add(new DbHelper.Entidad(new EventosContacto(), "", "", "", TIENE_PONENTES && ActualizaTablas));
        Entidades.add(new DbHelper.Entidad(new Modulo(), "", "", "", TIENE_PLANO && ActualizaExpoyPlano));
        Entidades.add(new DbHelper.Entidad(new Noticia(), "Modificada", "", "", TIENE_NOTICIAS && ActualizaTablas));

        // Product downloads depend on TIENE_EXPOSITORES, not TIENE_PRODUCTOS.
        DbHelper.Entidad entidadProducto = new DbHelper.Entidad(new Producto(), "Modificado", "", "", TIENE_EXPOSITORES && ActualizaTablas);
        // usarTransaccion is cleared on the same object before it is added, so the published entry
        // carries the change.
        entidadProducto.usarTransaccion = false;
        Entidades.add(entidadProducto);

        Entidades.add(new DbHelper.Entidad(new ContactoExpositor(), "FechaModificacion", "", "", TIENE_EXPOSITORES && ActualizaTablas));
        Entidades.add(new DbHelper.Entidad(new Sector(), "", "", "", ActualizaTablas));
        Entidades.add(new DbHelper.Entidad(new ExpositorFavorito(), "", "", "", false));
        Entidades.add(new DbHelper.Entidad(new ExpositorVisitado(), "", "", "", false));
        Entidades.add(new DbHelper.Entidad(new SectorFavorito(), "", "", "", false));


        Entidades.add(new DbHelper.Entidad(new MiAgenda(), "", "", "", false));
        Entidades.add(new DbHelper.Entidad(new ExpositorDestacado(), "", "", "", TIENE_EXPOSITORES && ActualizaTablas));
        Entidades.add(new DbHelper.Entidad(new Perfil(), "", "", "", false));
        Entidades.add(new DbHelper.Entidad(new ConversacionEliminada(), "", "", "", false));
        // Both rentadorCode and email must be non-empty, even when the password form is used. With
        // rentadorCode "" the citas table gets no URL and false, whatever the password holds.
        if (!rentadorCode.equals("") && !email.equals("")) {
            // The password form sends passext and email, and the other form sends xeriacode and
            // email. Both append extra when TIENE_SOLO_CITAS_ACEPTADAS is set.
            if (TIENE_LOGIN_CON_PASSWORD) {
                Entidades.add(new DbHelper.Entidad(new Cita(), "", WS_CITA + "?passext=" + Uri.encode(password) + "&email=" + Uri.encode(email)+extra, "", true));
            } else {
                Entidades.add(new DbHelper.Entidad(new Cita(), "", WS_CITA + "?xeriacode=" + Uri.encode(rentadorCode) + "&email=" + Uri.encode(email)+extra, "", true));
            }
        } else {
            Entidades.add(new DbHelper.Entidad(new Cita(), "", "", "", false));
        }

        // Replaces the shared list in one assignment. Entries from a previous call, including URLs
        // and flags set by actualizaEntidadesConLogin, are discarded.
        DbHelper.Entidades = Entidades;


    }


}
