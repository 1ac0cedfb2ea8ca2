/*
 * Empty class with no fields, no methods and no declared supertype.
 */
package es.rentador.infarma;

public class AccionMenuComoLlegar {
}
