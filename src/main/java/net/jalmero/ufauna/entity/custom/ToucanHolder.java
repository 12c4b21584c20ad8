/*
 * Per-player toucan storage: carried flag, optional name, baby flag, pickup cooldown and a join
 * hook. ToucanEntity casts the Player to this interface for pickup.
 */
package net.jalmero.ufauna.entity.custom;

import org.jetbrains.annotations.Nullable;

public interface ToucanHolder {
    boolean cubeanimals$hasToucan();
    void cubeanimals$setToucan(boolean hasToucan);
    @Nullable
    String cubeanimals$getToucanName();
    void cubeanimals$setToucanName(@Nullable String name);
    void cubeanimals$setCooldown(int cooldown);
    void cubeanimals$setBabyToucan(boolean baby);
    boolean cubeanimals$isBabyToucan();
    void cubeanimals$handleJoin();
}
