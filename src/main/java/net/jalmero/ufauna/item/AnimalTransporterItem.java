/*
 * Captures an animal into a single item by saving its entity data onto the stack and removing it
 * from the world, then rebuilds it beside a clicked block. interactLivingEntity handles capture:
 * it refuses a stack that already holds data, filters targets by tameness, owner and sleep state,
 * stores the saved data with its type id and a sleep flag, and picks a model value by animal
 * category. useOn handles release: it recreates the entity from that data on the server, restores
 * sleep, places it on the clicked face and clears both components. Whether the custom data
 * component is present decides whether the transporter is full or empty.
 */
package net.jalmero.ufauna.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntitySpawnRequest;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.fish.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.jalmero.ufauna.entity.custom.AggresiveAnimal;
import net.jalmero.ufauna.entity.custom.FennecEntity;
import net.jalmero.ufauna.entity.custom.NeutralAnimal;
import net.jalmero.ufauna.entity.custom.Sleepable;
import net.jalmero.ufauna.entity.custom.TameableAnimal;
import net.jalmero.ufauna.entity.custom.TigerEntity;

public class AnimalTransporterItem extends Item {
    public AnimalTransporterItem(Properties settings) {
        // Each stack holds a single transporter, because the captured animal lives in the stack's
        // components and a stack carries only one set of them.
        super(settings.stacksTo(1));
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack itemStack, Player player, LivingEntity target, InteractionHand hand) {
        // The stack passed in is replaced by the one actually in the given hand, and every later
        // read and write goes to that stack.
        itemStack = player.getItemInHand(hand);
        // Custom data means an animal is already inside, and capturing again would overwrite it,
        // so the call fails instead.
        if (itemStack.has(DataComponents.CUSTOM_DATA)) {
            return InteractionResult.FAIL;
        }

        // Non-aggressive water animals only trigger a chat message here, and execution continues;
        // a water animal that is not also an Animal ends at the final PASS.
        if (target instanceof WaterAnimal && !(target instanceof AggresiveAnimal)) {
            player.sendSystemMessage(Component.translatable("message.cubeanimals.use_ln"));
        }

        // Only Animal instances can be captured; any other living entity falls through to PASS.
        if (target instanceof Animal animal) {
            // Tigers may be taken when tamed or asleep, while other tameables must be tamed. Any
            // tamed one must then belong to this player. A wild sleeping tiger passes both checks,
            // because the owner check applies only when isTamed() is true.
            if (animal instanceof TameableAnimal tameable) {
                if (tameable instanceof TigerEntity tiger) {
                    if (!tiger.isTamed() && !tiger.isSleeping()) {
                        return InteractionResult.PASS;
                    }
                } else if (!tameable.isTamed()) {
                    return InteractionResult.PASS;
                }
                if (tameable.isTamed() && !player.getUUID().equals(tameable.getOwnerUuid())) {
                    return InteractionResult.PASS;
                }
            } else if (!(animal instanceof Sleepable)) {
                return InteractionResult.PASS;
            }

            // The client returns SUCCESS before any change, so saving, stack edits and discarding
            // happen only on the server.
            if (player.level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            // Sleepables other than fennecs and tigers must be sleeping
            if (!(animal instanceof FennecEntity) && !(animal instanceof TigerEntity) && animal instanceof Sleepable se) {
                if (!se.isSleeping()) return InteractionResult.PASS;
            }

            // Problems during saving are discarded rather than reported, and saveWithoutId leaves
            // out the type. The "id" key is added by hand so EntityType.create in useOn can
            // resolve the type again.
            TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, animal.level().registryAccess());
            animal.saveWithoutId(output);
            CompoundTag entityTag = output.buildResult();
            Identifier entityId = BuiltInRegistries.ENTITY_TYPE.getKey(animal.getType());
            entityTag.putString("id", entityId.toString());

            // The sleep state is stored under a separate key so useOn can put the recreated animal
            // back to sleep.
            if (animal instanceof Sleepable se && se.isSleeping()) {
                entityTag.putBoolean("TransporterSleeping", true);
            }

            // From here on the stack counts as full, both for the check at the top of this method
            // and for LandingNetItem.
            itemStack.set(DataComponents.CUSTOM_DATA, CustomData.of(entityTag));

            // The model value is chosen in order: 3 for aggressive animals, 2 for neutral ones, 1
            // otherwise. An animal that implements both interfaces gets 3, because the aggressive
            // check comes first.
            if (animal instanceof AggresiveAnimal) {
                itemStack.set(DataComponents.CUSTOM_MODEL_DATA,
                        new CustomModelData(List.of(3f), List.of(), List.of(), List.of()));
            } else if (animal instanceof NeutralAnimal) {
                itemStack.set(DataComponents.CUSTOM_MODEL_DATA,
                        new CustomModelData(List.of(2f), List.of(), List.of(), List.of()));
            } else {
                itemStack.set(DataComponents.CUSTOM_MODEL_DATA,
                        new CustomModelData(List.of(1f), List.of(), List.of(), List.of()));
            }

            // The animal is removed only after its data is on the stack, so it then exists solely
            // inside the item.
            animal.discard();
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level world = context.getLevel();
        ItemStack stack = context.getItemInHand();
        // The client reports success at once, and the entity is built only on the server.
        if (world.isClientSide()) return InteractionResult.SUCCESS;

        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        // An empty transporter has nothing to release.
        if (customData == null) return InteractionResult.FAIL;
        CompoundTag nbt = customData.copyTag();

        if (!(world instanceof ServerLevel serverLevel)) return InteractionResult.FAIL;

        // EntityType.create reads the stored "id" to choose the type. If the id is missing or
        // unknown, the result is empty, the call fails, and the stack keeps its data.
        TagValueInput input = (TagValueInput) TagValueInput.create(ProblemReporter.DISCARDING, serverLevel.registryAccess(), nbt);
        Optional<Entity> optionalEntity = EntityType.create(input, serverLevel, new EntitySpawnRequest(EntitySpawnReason.SPAWN_ITEM_USE, true));
        if (optionalEntity.isEmpty()) return InteractionResult.FAIL;

        Entity entity = optionalEntity.get();
        // The flag defaults to false when absent, so stacks filled without it release an awake
        // animal. Tigers are also forced asleep, with a sleep time of 1200.
        if (entity instanceof Sleepable se && nbt.getBooleanOr("TransporterSleeping", false)) {
            se.setSleeping(true);
            if (entity instanceof TigerEntity tiger) {
                tiger.setSleepForced(true);
                tiger.setSleepTime(1200);
            }
        }

        // The entity goes into the block next to the clicked face. Clicking the top of the block
        // at (10, 64, -3) gives (10, 65, -3), and the entity is placed at (10.5, 65, -2.5), the
        // centre of that block.
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        world.addFreshEntity(entity);

        // Removing both components returns the transporter to its empty state, so it can capture
        // again.
        stack.remove(DataComponents.CUSTOM_DATA);
        stack.remove(DataComponents.CUSTOM_MODEL_DATA);

        return InteractionResult.SUCCESS;
    }
}
