/*
 * Marks entities with a sex, where isOppositeSex compares the female flags of two.
 */
package net.jalmero.ufauna.entity.custom;

public interface HasSexes {
    boolean isFemale();

    void setFemale(boolean female);

    default boolean isOppositeSex(HasSexes other) {
        return this.isFemale() != other.isFemale();
    }
}
