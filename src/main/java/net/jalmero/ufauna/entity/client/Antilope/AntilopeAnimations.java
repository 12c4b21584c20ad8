/*
 * Declares an empty class with no fields or methods.
 */
package net.jalmero.ufauna.entity.client.Antilope;

public class AntilopeAnimations {
}
