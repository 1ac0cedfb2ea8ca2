/*
 * One visited stand per row; PlanoFragment adds Stand to the plan's standsVisitados list.
 */
package es.rentador.infarma.model;

public class ExpositorVisitado {
    public String Stand;
}
