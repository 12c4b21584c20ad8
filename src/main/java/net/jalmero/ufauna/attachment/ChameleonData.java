/*
 * Holds the chameleon state kept on an attachment holder: a presence flag, a cooldown, a baby
 * flag, a variant number and an optional name. The same five fields travel two ways: through
 * STREAM_CODEC when the attachment syncs to clients, and through serialize and deserialize when it
 * is saved and loaded.
 */
package net.jalmero.ufauna.attachment;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.util.ValueIOSerializable;

import org.jetbrains.annotations.Nullable;

public class ChameleonData implements ValueIOSerializable {
    public boolean hasChameleon = false;
    public int cooldown = 0;
    public boolean babyChameleon = false;
    public int variant = 0;
    @Nullable public String chameleonName = null;

    public static final StreamCodec<ByteBuf, ChameleonData> STREAM_CODEC = StreamCodec.of(
            (buf, data) -> {
                // The decoder below reads fields in exactly this order, so adding or moving a
                // field means changing both lambdas together.
                ByteBufCodecs.BOOL.encode(buf, data.hasChameleon);
                ByteBufCodecs.VAR_INT.encode(buf, data.cooldown);
                ByteBufCodecs.BOOL.encode(buf, data.babyChameleon);
                ByteBufCodecs.VAR_INT.encode(buf, data.variant);

                String name = data.chameleonName == null ? "" : data.chameleonName;
                ByteBufCodecs.STRING_UTF8.encode(buf, name);
            },
            buf -> {
                ChameleonData data = new ChameleonData();
                data.hasChameleon = ByteBufCodecs.BOOL.decode(buf);
                data.cooldown = ByteBufCodecs.VAR_INT.decode(buf);
                data.babyChameleon = ByteBufCodecs.BOOL.decode(buf);
                data.variant = ByteBufCodecs.VAR_INT.decode(buf);

                String name = ByteBufCodecs.STRING_UTF8.decode(buf);
                // An empty string turns back into null, so a name set to the empty string also
                // arrives as null on the client.
                data.chameleonName = name.isEmpty() ? null : name;
                return data;
            }
    );

    @Override
    public void serialize(ValueOutput output) {
        output.putBoolean("HasChameleonOnHead", this.hasChameleon);
        output.putInt("Cooldown", this.cooldown);
        output.putBoolean("ChameleonBaby", this.babyChameleon);
        output.putInt("ChameleonVariant", this.variant);
        // No name means no key at all, which deserialize then reads back as null through the
        // getStringOr default.
        if (this.chameleonName != null) {
            output.putString("ChameleonName", this.chameleonName);
        }
    }

    @Override
    public void deserialize(ValueInput input) {
        // Each key missing from the saved data loads as that field's initial value.
        this.hasChameleon = input.getBooleanOr("HasChameleonOnHead", false);
        this.cooldown = input.getIntOr("Cooldown", 0);
        this.babyChameleon = input.getBooleanOr("ChameleonBaby", false);
        this.variant = input.getIntOr("ChameleonVariant", 0);
        this.chameleonName = input.getStringOr("ChameleonName", null);
    }
}
