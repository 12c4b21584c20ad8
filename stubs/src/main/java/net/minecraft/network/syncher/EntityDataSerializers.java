// Stand-in for Minecraft's EntityDataSerializers: the value kinds the mod's synched data uses.
package net.minecraft.network.syncher;

import net.minecraft.core.Direction;

/**
 * Unlike Minecraft's, these serializers are bare names without stream codecs or ids.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>("boolean");
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>("byte");
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>("int");
    public static final EntityDataSerializer<Long> LONG = new EntityDataSerializer<>("long");
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>("float");
    public static final EntityDataSerializer<Direction> DIRECTION = new EntityDataSerializer<>("direction");

    private EntityDataSerializers() {}
}
