/*
 * Catches non-aggressive water animals with the net and stores them in an empty animal transporter
 * held in either hand. The data uses the same layout as AnimalTransporterItem, the entity data
 * plus "id" and "TransporterSleeping", so the transporter's useOn can release the catch. The main
 * hand is checked before the off hand. Each capture costs the net one point of durability. Without
 * a transporter, the player gets a message and nothing happens.
 */
package net.jalmero.ufauna.item;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.fish.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.storage.TagValueOutput;
import net.jalmero.ufauna.entity.custom.AggresiveAnimal;
import net.jalmero.ufauna.entity.custom.NeutralAnimal;
import net.jalmero.ufauna.entity.custom.Sleepable;
import net.jalmero.ufauna.entity.custom.TameableAnimal;

public class LandingNetItem extends Item {
    public LandingNetItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack itemStack, Player player, LivingEntity target, InteractionHand hand) {
        // The passed stack is replaced by the stack in the given hand, which is the net that gets
        // damaged below.
        itemStack = player.getItemInHand(hand);

        // Only water animals qualify, and aggressive ones are refused.
        if (!(target instanceof WaterAnimal) || target instanceof AggresiveAnimal) {return InteractionResult.PASS;}

        if (target instanceof TameableAnimal ta && ta.isTamed()) {
            UUID ownerUuid = ta.getOwnerUuid();
            // A tamed animal with no recorded owner is refused as well as one owned by someone
            // else.
            if (ownerUuid == null || !ownerUuid.equals(player.getUUID())) {
                return InteractionResult.PASS;
            }
        }

        // The client only reports success, and capture and damage happen on the server.
        if (player.level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // One of these two stacks is the net itself, so the transporter is found in whichever hand
        // is not using the net.
        ItemStack mhi = player.getMainHandItem();
        ItemStack ohi = player.getOffhandItem();

        if (mhi.is(ModItems.ANIMAL_TRANSPORTER)) {
            // A full transporter in the main hand stops the attempt without using the off hand or
            // damaging the net.
            if (mhi.has(DataComponents.CUSTOM_DATA)) {return InteractionResult.PASS;}

            TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, target.level().registryAccess());
            target.saveWithoutId(output);
            CompoundTag entityTag = output.buildResult();
            Identifier entityId = BuiltInRegistries.ENTITY_TYPE.getKey(target.getType());
            entityTag.putString("id", entityId.toString());

            if (target instanceof Sleepable se && se.isSleeping()) {
                entityTag.putBoolean("TransporterSleeping", true);
            }

            mhi.set(DataComponents.CUSTOM_DATA, CustomData.of(entityTag));

            // The model value here is 6 for neutral animals and 5 otherwise, separate from the
            // values 1 to 3 that AnimalTransporterItem sets.
            if (target instanceof NeutralAnimal) {
                mhi.set(DataComponents.CUSTOM_MODEL_DATA,
                        new CustomModelData(List.of(6f), List.of(), List.of(), List.of()));
            } else {
                mhi.set(DataComponents.CUSTOM_MODEL_DATA,
                        new CustomModelData(List.of(5f), List.of(), List.of(), List.of()));
            }

            // The animal is removed after its data is on the transporter, then the net in the
            // interacting hand loses one durability.
            target.discard();
            itemStack.hurtAndBreak(1, player, hand);
            return InteractionResult.SUCCESS;
        }

        // This mirrors the main-hand branch, writing to the off-hand transporter instead.
        if (ohi.is(ModItems.ANIMAL_TRANSPORTER)) {
            if (ohi.has(DataComponents.CUSTOM_DATA)) {return InteractionResult.PASS;}

            TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, target.level().registryAccess());
            target.saveWithoutId(output);
            CompoundTag entityTag = output.buildResult();
            Identifier entityId = BuiltInRegistries.ENTITY_TYPE.getKey(target.getType());
            entityTag.putString("id", entityId.toString());

            if (target instanceof Sleepable se && se.isSleeping()) {
                entityTag.putBoolean("TransporterSleeping", true);
            }

            ohi.set(DataComponents.CUSTOM_DATA, CustomData.of(entityTag));

            if (target instanceof NeutralAnimal) {
                ohi.set(DataComponents.CUSTOM_MODEL_DATA,
                        new CustomModelData(List.of(6f), List.of(), List.of(), List.of()));
            } else {
                ohi.set(DataComponents.CUSTOM_MODEL_DATA,
                        new CustomModelData(List.of(5f), List.of(), List.of(), List.of()));
            }

            target.discard();
            itemStack.hurtAndBreak(1, player, hand);
            return InteractionResult.SUCCESS;
        }

        // Reached only when neither hand holds a transporter, because a full transporter returns
        // earlier.
        player.sendSystemMessage(Component.translatable("message.cubeanimals.you_need_at"));
        return InteractionResult.PASS;
    }
}
