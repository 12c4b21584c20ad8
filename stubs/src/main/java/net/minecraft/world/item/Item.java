// Stand-in for Minecraft's Item: its properties (stack size, durability, food, spawn egg, tool stats) and the use hooks items override.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.item.v1.EnchantingContext;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize, maxDamage, enchantability;
    private final FoodProperties food;
    private final EntityType<?> spawnEggType;
    private final float attackDamage, attackSpeed;
    /** The components every new stack of this item starts with. */
    final Map<DataComponentType<?>, Object> components;

    public Item(Properties p) {
        this.components = Map.copyOf(p.components);
        this.maxStackSize = p.maxDamage > 0 ? 1 : p.maxStackSize;
        this.maxDamage = p.maxDamage;
        this.enchantability = p.enchantability;
        this.food = p.food;
        this.spawnEggType = p.spawnEggType;
        this.attackDamage = p.attackDamage;
        this.attackSpeed = p.attackSpeed;
    }

    /** The item registered for a block (BlockItem fills this), or air. */
    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }
    static void registerBlockItem(Block block, Item item) { BY_BLOCK.putIfAbsent(block, item); }

    @Override public Item asItem() { return this; }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public EntityType<?> getSpawnEggType() { return spawnEggType; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public Holder<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(this); }

    /** Right click on a block; items that do something there override this. */
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    /** Right click in the air: a food item is eaten at once (the stand-in has no eating time). */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (food == null) return InteractionResult.PASS;
        player.setItemInHand(hand, player.getItemInHand(hand).finishUsingItem(level, player));
        return InteractionResult.CONSUME;
    }

    /** Done using: food feeds a player and one item is used up. Returns what stays in the hand. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (food != null) {
            if (entity instanceof Player player) {
                player.getFoodData().eat(food);
                if (!player.isCreative()) stack.shrink(1);
            } else stack.shrink(1);
        }
        return stack;
    }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> builder, TooltipFlag flag) {
    }

    /** Fabric's hook: an enchantment fits when its supported items hold this stack. */
    public boolean canBeEnchantedWith(ItemStack stack, Holder<Enchantment> enchantment, EnchantingContext context) {
        return enchantment.value().canEnchant(stack);
    }

    @Override public String toString() {
        var key = BuiltInRegistries.ITEM.getKey(this);
        return key == null ? "unregistered item" : key.toString();
    }

    /** Builder for an item's settings, as the mod's register helpers chain them. */
    public static class Properties {
        ResourceKey<Item> id;
        int maxStackSize = 64, maxDamage, enchantability;
        FoodProperties food;
        EntityType<?> spawnEggType;
        float attackDamage, attackSpeed;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public Properties stacksTo(int max) { this.maxStackSize = max; return this; }
        public Properties durability(int damage) { this.maxDamage = damage; this.maxStackSize = 1; return this; }
        public Properties food(FoodProperties food) { this.food = food; return this; }
        public Properties spawnEgg(EntityType<?> type) { this.spawnEggType = type; return this; }
        public Properties enchantable(int value) { this.enchantability = value; return this; }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        /** Axe settings: the material's durability and bonus damage plus the given damage and speed. */
        public Properties axe(ToolMaterial material, float damage, float speed) {
            this.attackDamage = damage + material.attackDamageBonus();
            this.attackSpeed = speed;
            this.enchantability = material.enchantmentValue();
            return durability(material.durability());
        }
    }

    /** What a tooltip is built in (registries, tick rate...); nothing here reads it. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
