/*
 * Holds the toucan state kept on an attachment holder: a presence flag, a guide flag, a cooldown,
 * a baby flag and an optional name. STREAM_CODEC carries these to clients, and serialize and
 * deserialize save and load them. lastHealth stays outside both paths, so any freshly built
 * instance, including each decoded one, starts at -1.
 */
package net.jalmero.ufauna.attachment;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.util.ValueIOSerializable;

import org.jetbrains.annotations.Nullable;

public class ToucanData implements ValueIOSerializable {
    public boolean hasToucan = false;
    public boolean gotGuide = false;
    public int cooldown = 0;
    public boolean babyToucan = false;
    @Nullable public String toucanName = null;

    // Not saved or synced; -1 means no value recorded yet
    public float lastHealth = -1.0F;

    // Tell the game how to send this data over the network
    public static final StreamCodec<ByteBuf, ToucanData> STREAM_CODEC = StreamCodec.of(
            (buf, data) -> {
                // Write order must match the read order in the decoder lambda, field for field.
                ByteBufCodecs.BOOL.encode(buf, data.hasToucan);
                ByteBufCodecs.BOOL.encode(buf, data.gotGuide);
                ByteBufCodecs.VAR_INT.encode(buf, data.cooldown);
                ByteBufCodecs.BOOL.encode(buf, data.babyToucan);

                // Handle the @Nullable name safely
                String name = data.toucanName == null ? "" : data.toucanName;
                // The decoder maps the empty string back to null, so an empty name and no name
                // look the same after sync.
                ByteBufCodecs.STRING_UTF8.encode(buf, name);
            },
            buf -> {
                ToucanData data = new ToucanData();
                data.hasToucan = ByteBufCodecs.BOOL.decode(buf);
                data.gotGuide = ByteBufCodecs.BOOL.decode(buf);
                data.cooldown = ByteBufCodecs.VAR_INT.decode(buf);
                data.babyToucan = ByteBufCodecs.BOOL.decode(buf);

                String name = ByteBufCodecs.STRING_UTF8.decode(buf);
                data.toucanName = name.isEmpty() ? null : name;
                return data;
            }
    );

    @Override
    public void serialize(ValueOutput output) {
        output.putBoolean("HasToucan", this.hasToucan);
        output.putBoolean("GotGuide", this.gotGuide);
        output.putInt("Cooldown", this.cooldown);
        output.putBoolean("BabyToucan", this.babyToucan);
        // Leaving the key out keeps a missing name null on load, since deserialize falls back to
        // null.
        if (this.toucanName != null) {
            output.putString("ToucanName", this.toucanName);
        }
    }

    @Override
    public void deserialize(ValueInput input) {
        // Missing keys load as the field initial values, for example false for HasToucan and 0 for
        // Cooldown.
        this.hasToucan = input.getBooleanOr("HasToucan", false);
        this.gotGuide = input.getBooleanOr("GotGuide", false);
        this.cooldown = input.getIntOr("Cooldown", 0);
        this.babyToucan = input.getBooleanOr("BabyToucan", false);
        this.toucanName = input.getStringOr("ToucanName", null);
    }
}
