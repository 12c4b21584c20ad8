/*
 * Registers the toucan and chameleon attachment types in a deferred register under the cubeanimals
 * namespace.
 */
package net.jalmero.ufauna.attachment;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "cubeanimals");

    /**
     * Each type builds a fresh object from the no-argument constructor, saves through its
     * ValueIOSerializable methods, syncs with that class's stream codec and is carried over to a
     * player's new body after death.
     */
    public static final Supplier<AttachmentType<ToucanData>> TOUCAN_DATA = ATTACHMENT_TYPES.register(
            "toucan_data", () -> AttachmentType.serializable(ToucanData::new)
                    .sync(ToucanData.STREAM_CODEC)
                    .copyOnDeath()
                    .build()
    );

    public static final Supplier<AttachmentType<ChameleonData>> CHAMELEON_DATA = ATTACHMENT_TYPES.register(
            "chameleon_data", () -> AttachmentType.serializable(ChameleonData::new)
                    .sync(ChameleonData.STREAM_CODEC)
                    .copyOnDeath()
                    .build()
    );
}
