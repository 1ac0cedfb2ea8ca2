/*
 * Empty class that adds nothing beyond what Object already provides.
 */
package es.rentador.infarma;

public class AccionMenuDesconectar {
}
