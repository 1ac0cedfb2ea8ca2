/*
 * Model class with no public fields, so a table for it holds only _id.
 */
package es.rentador.infarma.model;

public class Notificacion {
}
