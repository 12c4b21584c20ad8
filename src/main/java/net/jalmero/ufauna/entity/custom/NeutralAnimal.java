/*
 * Declares an empty interface with no methods, constants or type parameters.
 */
package net.jalmero.ufauna.entity.custom;

public interface NeutralAnimal {
}
