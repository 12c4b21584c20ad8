/*
 * Accessors for an object that may carry a chameleon on its head: get/set pairs for presence, a
 * nullable name, the baby flag and the variant, plus a setter for a cooldown.
 */
package net.jalmero.ufauna.entity.custom;

import org.jetbrains.annotations.Nullable;

public interface ChameleonHolder {
    boolean cubeanimals$hasChameleonOnHead();
    void cubeanimals$setChameleonOnHead(boolean hasChameleon);

    @Nullable
    String cubeanimals$getChameleonName();
    void cubeanimals$setChameleonName(@Nullable String name);

    void cubeanimals$setChameleonCooldown(int cooldown);

    boolean cubeanimals$isBabyChameleon();
    void cubeanimals$setBabyChameleon(boolean babyChameleon);

    int cubeanimals$getChameleonVariant();
    void cubeanimals$setChameleonVariant(int variant);
}
