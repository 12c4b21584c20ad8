package net.jalmero.ufauna.entity.custom;

/**
 * Marker interface with no members, for animals that attack players; the animal transporter and
 * the landing net refuse them.
 */
public interface AggresiveAnimal {
}
