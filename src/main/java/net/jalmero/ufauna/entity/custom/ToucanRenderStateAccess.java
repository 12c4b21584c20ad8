package net.jalmero.ufauna.entity.custom;

/**
 * Per-entity render flags that let a player model draw a carried toucan, adult or baby.
 */
public interface ToucanRenderStateAccess {
    // whether THIS player entity (per-entity render state) has a toucan
    boolean cubeanimals$hasToucan();
    void cubeanimals$setToucan(boolean has);

    // whether the stored toucan will be a baby
    boolean cubeanimals$isToucanBaby();
    void cubeanimals$setToucanBaby(boolean baby);
}
