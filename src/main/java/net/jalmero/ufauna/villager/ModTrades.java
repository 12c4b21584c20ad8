/*
 * Static holder for trade registration; the private constructor blocks instances.
 */
package net.jalmero.ufauna.villager;

public final class ModTrades {
    private ModTrades() {}

    public static void registerTrades() {
    }
}
