/*
 * Registered entity without public fields, so its table holds only _id.
 */
package es.rentador.infarma.model.networking;

public class Conversacion {
}
