/*
 * One favourite stand per row; PlanoFragment adds Stand to the plan's standsFavoritos list.
 */
package es.rentador.infarma.model;

public class ExpositorFavorito {
    public String Stand;
}
