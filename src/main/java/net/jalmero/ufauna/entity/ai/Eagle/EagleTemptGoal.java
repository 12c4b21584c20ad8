/*
 * Lets an adult eagle follow a player holding a tempting item, using the vanilla TemptGoal
 * behaviour with the given speed, item test and scare setting; babies are excluded.
 */
package net.jalmero.ufauna.entity.ai.Eagle;

import java.util.function.Predicate;

import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;

public class EagleTemptGoal extends TemptGoal {
    private Animal eagle;
    public EagleTemptGoal(Animal entity, double speed, Predicate<ItemStack> temptItemPredicate, boolean canBeScared) {
        super(entity, speed, temptItemPredicate, canBeScared);
        eagle = entity;
    }

    @Override
    public boolean canUse() {
        return super.canUse() && !eagle.isBaby();
    }
}
