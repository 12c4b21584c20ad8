// Stand-in for Minecraft's EntityEvent: byte codes sent with Level.broadcastEntityEvent.
package net.minecraft.world.entity;

public final class EntityEvent {
    public static final byte DEATH = 3;
    public static final byte TAMING_FAILED = 6;
    public static final byte TAMING_SUCCEEDED = 7;
    public static final byte IN_LOVE_HEARTS = 18;

    private EntityEvent() {}
}
