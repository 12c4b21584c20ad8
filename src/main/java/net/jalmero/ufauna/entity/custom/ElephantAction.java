/*
 * Gives each elephant action a fixed integer id so it can be stored as a number.
 */
package net.jalmero.ufauna.entity.custom;

public enum ElephantAction {
    NONE(0),
    EAT_HAY(1),
    EAT_MELON(2),
    SPLASH_TOP(3),
    SPLASH_BOTTOM(4);

    private final int id;

    ElephantAction(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Unknown ids map to NONE.
     */
    public static ElephantAction byId(int id) {
        for (ElephantAction action : values()) {
            if (action.id == id) return action;
        }
        return NONE;
    }
}
