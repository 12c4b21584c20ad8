/*
 * Declares four getter and setter pairs, three boolean and one int, each name prefixed with
 * cubeanimals$, so any implementing class can store and expose these values.
 */
package net.jalmero.ufauna.entity.custom;

public interface ChameleonRenderStateAccess {
    // Chameleon sitting on head
    boolean cubeanimals$hasChameleonOnHead();
    void cubeanimals$setChameleonOnHead(boolean value);

    // Baby flag
    boolean cubeanimals$isChameleonBaby();
    void cubeanimals$setChameleonBaby(boolean value);

    // Helmet presence
    boolean cubeanimals$hasHelmet();
    void cubeanimals$setHasHelmet(boolean value);

    // Variant
    int cubeanimals$getChameleonVariant();
    void cubeanimals$setChameleonVariant(int variant);

}
