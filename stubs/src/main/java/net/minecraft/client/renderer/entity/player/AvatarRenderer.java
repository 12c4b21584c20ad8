// Stand-in for Minecraft's AvatarRenderer: the player renderer, with armor and held-item layers.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EquipmentSlot;

public class AvatarRenderer extends LivingEntityRenderer<Avatar, AvatarRenderState, PlayerModel> {
    private static final Identifier SKIN = Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png");
    private final ItemModelResolver itemModelResolver;

    public AvatarRenderer(EntityRendererProvider.Context context) {
        // The model is baked from an empty 64 by 64 mesh, not from the player model layer as in
        // Minecraft.
        super(context, new PlayerModel(LayerDefinition.create(new MeshDefinition(), 64, 64).bakeRoot()), 0.5F);
        this.itemModelResolver = context.getItemModelResolver();
        addLayer(new HumanoidArmorLayer<>(this));
        addLayer(new ItemInHandLayer<>(this));
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public void extractRenderState(Avatar entity, AvatarRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.id = entity.getId();
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, itemModelResolver);
        state.headEquipment = entity.getItemBySlot(EquipmentSlot.HEAD).copy();
        state.chestEquipment = entity.getItemBySlot(EquipmentSlot.CHEST).copy();
        state.legsEquipment = entity.getItemBySlot(EquipmentSlot.LEGS).copy();
        state.feetEquipment = entity.getItemBySlot(EquipmentSlot.FEET).copy();
    }

    @Override
    public Identifier getTextureLocation(AvatarRenderState state) {
        // Always the default wide skin here; Minecraft returns the player's own skin from the
        // state.
        return SKIN;
    }
}
