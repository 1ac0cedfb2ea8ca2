/*
 * Holds one menu entry in public fields. MainActivity reads clase to start an Activity, show a
 * Fragment or do nothing, and it passes url, filtro and bundle to fragments as arguments.
 */
package es.rentador.infarma;

import android.os.Bundle;

/**
 * Una entrada del menú: su pantalla (un Fragment, una Activity o ninguna) y lo que se le pasa.
 */
public class OpcionMenu {

    public String nombre;
    public String titulo;
    public int icono;
    public Class<?> clase;
    public int nivel;
    public boolean necesitaLogin;
    public String url;
    public String filtro;
    /**
     * Extra fragment arguments; MainActivity copies them and writes url and filtro on top.
     */
    public Bundle bundle;

    /**
     * Chains to the full constructor with filtro and bundle null; the eight-argument form leaves
     * only bundle null.
     */
    public OpcionMenu(String nombre, String titulo, int icono, Class<?> clase, int nivel, boolean necesitaLogin, String url) {
        this(nombre, titulo, icono, clase, nivel, necesitaLogin, url, null);
    }

    public OpcionMenu(String nombre, String titulo, int icono, Class<?> clase, int nivel, boolean necesitaLogin, String url, String filtro) {
        this(nombre, titulo, icono, clase, nivel, necesitaLogin, url, filtro, null);
    }

    public OpcionMenu(String nombre, String titulo, int icono, Class<?> clase, int nivel, boolean necesitaLogin, String url, String filtro, Bundle bundle) {
        this.nombre = nombre;
        this.titulo = titulo;
        this.icono = icono;
        this.clase = clase;
        this.nivel = nivel;
        this.necesitaLogin = necesitaLogin;
        this.url = url;
        this.filtro = filtro;
        this.bundle = bundle;
    }
}
