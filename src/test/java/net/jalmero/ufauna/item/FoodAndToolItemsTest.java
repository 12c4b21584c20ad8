/*
 * Exercises the mod's food, a saw sword and the piranha bucket through the test player in a live
 * level. One test checks which enchantments the diamond saw sword accepts. Others check the bones
 * that bird legs give back, random poison from raw meat and the food points of hardtack. The last
 * scoops up a piranha with a water bucket and pours it out again. Every meal goes through the
 * private eat helper, which uses a food stack from the main hand.
 */
package net.jalmero.ufauna.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.item.v1.EnchantingContext;
import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.PiranhaEntity;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class FoodAndToolItemsTest extends ModTest {
    /** The player eats one of a stack of two (so the hand never empties). */
    private void eat(Item food) {
        ItemStack stack = new ItemStack(food, 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The stack goes through the server game mode's useItem, the handler that a player's use
        // action reaches.
        player.gameMode.useItem(player, level, stack, InteractionHand.MAIN_HAND);
    }

    @Test
    void aSawSwordTakesSwordAndAxeEnchantmentsButNotArmourOnes() {
        // The Enchantments constants are registry keys, so each one is looked up in this level's
        // enchantment registry first.
        Registry<Enchantment> enchantments = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        ItemStack saw = new ItemStack(ModItems.DIAMOND_SAW_SWORD);
        // Sharpness is a sword enchantment, efficiency and silk touch are tool ones, and mending
        // fits any item that takes damage; all four must be accepted in the primary context.
        for (var fits : List.of(Enchantments.SHARPNESS, Enchantments.EFFICIENCY, Enchantments.SILK_TOUCH, Enchantments.MENDING)) {
            assertTrue(saw.canBeEnchantedWith(enchantments.getOrThrow(fits), EnchantingContext.PRIMARY), fits.toString());
        }
        // Protection, an armour enchantment, must be refused.
        assertFalse(saw.canBeEnchantedWith(enchantments.getOrThrow(Enchantments.PROTECTION), EnchantingContext.PRIMARY));
        // The mod's camouflage enchantment has no key constant, so it is looked up by identifier,
        // and it is only required under ACCEPTABLE, the anvil-style context, not PRIMARY.
        assertTrue(saw.canBeEnchantedWith(enchantments.get(Identifier.fromNamespaceAndPath("cubeanimals", "camouflage")).orElseThrow(), EnchantingContext.ACCEPTABLE));
    }

    @Test
    void birdLegsGiveBackABoneAndOnlyTheRawOneSometimesPoisons() {
        eat(ModItems.COOKED_BIRD_LEG);
        // A cooked leg gives back exactly one bone and does not poison.
        assertEquals(1, inInventory(Items.BONE));
        assertFalse(player.hasEffect(MobEffects.POISON));

        // Poison comes at random, so the raw leg is eaten until it appears, at most 200 times; if
        // it never does, getEffect gives null and the next line fails.
        for (int i = 0; i < 200 && !player.hasEffect(MobEffects.POISON); i++) eat(ModItems.RAW_BIRD_LEG);
        // The raw leg's poison lasts 100 ticks, which is five seconds.
        assertEquals(100, player.getEffect(MobEffects.POISON).getDuration());
        // More than one bone counts the cooked leg's bone plus at least one from the raw legs.
        assertTrue(inInventory(Items.BONE) > 1);
    }

    @Test
    void rawMeatSometimesPoisonsAndHardtackFeeds() {
        // Starting at 10 of the maximum 20 leaves room to see the whole gain.
        player.getFoodData().setFoodLevel(10);
        eat(ModItems.HARDTACK_WITH_HONEY);
        // Hardtack with honey adds 6 food points, so 10 becomes 16.
        assertEquals(16, player.getFoodData().getFoodLevel());

        // This is the same capped retry as for raw legs, and here only the presence of poison is
        // checked.
        for (int i = 0; i < 200 && !player.hasEffect(MobEffects.POISON); i++) eat(ModItems.RAW_VENISON);
        assertTrue(player.hasEffect(MobEffects.POISON));
    }

    @Test
    void aWaterBucketScoopsAPiranhaIntoTheBucketOfPiranhaWhichPoursItOutWithWater() {
        PiranhaEntity piranha = spawn(ModItems.PIRANHA_SPAWN_EGG, PiranhaEntity.class);
        ItemStack water = new ItemStack(Items.WATER_BUCKET);
        // Scooping must consume the action, remove the piranha from the world and replace the held
        // water bucket with a bucket of piranha.
        assertTrue(use(piranha, water).consumesAction());
        assertFalse(piranha.isAlive());
        assertTrue(player.getMainHandItem().is(ModItems.BUCKET_OF_PIRANHA));

        // Pouring onto the ground block puts water in the block above it and leaves an empty
        // bucket in the hand.
        useOn(GROUND, player.getMainHandItem());
        assertTrue(level.getBlockState(GROUND.above()).is(Blocks.WATER));
        assertTrue(player.getMainHandItem().is(Items.BUCKET));
        PiranhaEntity released = newest(PiranhaEntity.class);
        // The released piranha is the newest one; it must carry the from-bucket flag and sit in
        // the same block as the poured water.
        assertTrue(released.fromBucket());
        assertEquals(GROUND.above(), released.blockPosition());
    }
}
