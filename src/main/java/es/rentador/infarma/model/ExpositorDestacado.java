/*
 * One featured stand per row; PlanoFragment adds Stand to the plan's standsDestacados list.
 */
package es.rentador.infarma.model;

public class ExpositorDestacado {
    public String Stand;
}
