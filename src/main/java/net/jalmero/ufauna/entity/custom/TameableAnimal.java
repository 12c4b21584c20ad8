package net.jalmero.ufauna.entity.custom;

import java.util.UUID;

//Interface used to apply different goals and behaviour based on the entity having a owner or not
public interface TameableAnimal {
    /**
     * Lets goals and target checks tell apart tamed animals and same-owner pets.
     */
    boolean isTamed();
    void setTamed(boolean tamed);

    UUID getOwnerUuid();
    void setOwner(UUID owner);
}
