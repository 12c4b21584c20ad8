// Stand-in for Minecraft's Player: inventory, abilities and game-mode flags, sneaking, messages, open menu, interacting with entities, shoulder slot, team.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.scores.PlayerTeam;

public abstract class Player extends Avatar implements ContainerUser {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private boolean creative, spectator, shiftKeyDown;
    private final List<Component> systemMessages = new ArrayList<>();
    /** The menu the player has open, or null. */
    public AbstractContainerMenu containerMenu;
    private int containerCounter;
    private Optional<CompoundTag> shoulderParrotLeft = Optional.empty();
    private PlayerTeam team;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED);
    }

    // The mod's mixins inject into the next five methods, so Player declares each itself.
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        // Only the selected slot and the inventory are saved here; Minecraft also saves abilities,
        // food, experience and score.
        out.putInt("SelectedItemSlot", inventory.getSelectedSlot());
        NonNullList<ItemStack> items = NonNullList.withSize(inventory.getContainerSize(), ItemStack.EMPTY);
        for (int i = 0; i < items.size(); i++) items.set(i, inventory.getItem(i));
        ContainerHelper.saveAllItems(out.child("Inventory"), items);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        inventory.setSelectedSlot(in.getIntOr("SelectedItemSlot", 0));
        in.child("Inventory").ifPresent(inv -> {
            NonNullList<ItemStack> items = NonNullList.withSize(inventory.getContainerSize(), ItemStack.EMPTY);
            ContainerHelper.loadAllItems(inv, items);
            for (int i = 0; i < items.size(); i++) inventory.setItem(i, items.get(i));
        });
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        super.remove(reason);
    }

    // ---- identity, modes ----
    @Override public Component getName() { return Component.literal(name); }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public boolean isCreative() { return creative; }
    @Override public boolean isSpectator() { return spectator; }
    /** Creative mode: instant building, invulnerable. */
    public void setCreative(boolean creative) {
        this.creative = creative;
        abilities.instabuild = abilities.invulnerable = creative;
        if (creative) spectator = false;
    }
    @Override public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }
    /**
     * Follows the shift key directly here; in Minecraft crouching is the crouching pose, which the
     * shift key only asks for.
     */
    @Override public boolean isCrouching() { return shiftKeyDown; }
    @Override public LivingEntity getLivingEntity() { return this; }
    /**
     * Always null here, as nothing sets team; Minecraft looks the player's team up on the
     * scoreboard.
     */
    public PlayerTeam getTeam() { return team; }
    public Optional<CompoundTag> getShoulderParrotLeft() { return shoulderParrotLeft; }

    // ---- items ----
    /** The main hand is the selected hotbar slot. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }
    @Override
    public void setItemBySlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setSelectedItem(stack);
        else super.setItemBySlot(slot, stack);
    }
    /** Puts the stack into the inventory; false (the rest stays in the stack) when it does not all fit. */
    public boolean addItem(ItemStack stack) { return inventory.add(stack); }

    // ---- chat, menus ----
    public void sendSystemMessage(Component message) { systemMessages.add(message); }
    /** Every system message sent to this player, oldest first. */
    public List<Component> getSystemMessages() { return systemMessages; }

    /** Opens the provider's menu: it becomes containerMenu. Empty when the provider makes none. */
    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        // Base Player in Minecraft opens nothing and returns empty; this numbers menus like a
        // server player, ids running 1 to 100 and wrapping.
        int id = containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(id, inventory, this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        return OptionalInt.of(id);
    }
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        // Leaves no menu open here; Minecraft instead falls back to the player's own inventory
        // menu, so containerMenu there is never null.
        containerMenu = null;
    }

    // ---- interaction ----
    /**
     * A right click on an entity: the entity's own interaction first; if that does not consume the
     * click and the entity is living, the held item's interaction with it.
     */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        if (spectator) return InteractionResult.PASS;
        ItemStack stack = getItemInHand(hand);
        InteractionResult result = entity.interact(this, hand, entity.position());
        if (result.consumesAction()) return result;
        if (!stack.isEmpty() && entity instanceof LivingEntity living) {
            InteractionResult itemResult = stack.interactLivingEntity(this, living, hand);
            if (itemResult.consumesAction()) return itemResult;
        }
        return InteractionResult.PASS;
    }

    // ---- living ----
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Blocks every damage source here, unlike Minecraft, where sources that bypass
        // invulnerability still hurt.
        if (abilities.invulnerable) return false;
        return super.hurtServer(level, source, amount);
    }

    @Override
    public void aiStep() {
        setSpeed((float) getAttributeValue(Attributes.MOVEMENT_SPEED));
        super.aiStep();
    }
}
