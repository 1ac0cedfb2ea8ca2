/*
 * Plain holder of the app's server URLs and official agenda id, with no logic of its own.
 */
package es.rentador.infarma.model;

public class App {
    public String URLInicio;
    public String URLFicha;
    /**
     * The tests expect this URL under the default locale and URLFicha under "es".
     */
    public String URLFichaEn;
    public String URLConferencias;
    public String URLPonentes;
    public String URLAgenda;
    public String URLPatrocinadores;
    public String URLExpositores;
    public String URLProductos;
    public String URLActividades;
    public String URLNoticias;
    public String URLPlano;
    public String URLRedesSociales;
    public String URLMenu1;
    public String URLMenu2;
    public String URLComite;
    public String URLMensajes;
    public String URLDocumentos;
    public int IdAgendaOficial;
}
